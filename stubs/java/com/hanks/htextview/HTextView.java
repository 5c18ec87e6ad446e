// Stand-in for the animated text view library (not served by any registry): a TextView that shows
// the text at once, without the effect.
package com.hanks.htextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HTextView extends TextView {
    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimateType(HTextViewType type) {
    }

    public void animateText(CharSequence text) {
        setText(text);
    }
}
