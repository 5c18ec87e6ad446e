/*
 * A plain ImageView subclass with only the inflation constructor, so it can be declared in layout
 * XML and behaves exactly like ImageView.
 */
package raltabex.tunt.CustomImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view that shows the result screen's circles.
 */
public class CustomeImageView extends ImageView {
	public CustomeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
