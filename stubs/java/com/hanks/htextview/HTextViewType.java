// Stand-in for the animated text view library (not served by any registry): the effects used.
package com.hanks.htextview;

public enum HTextViewType {
    RAINBOW, TYPER
}
