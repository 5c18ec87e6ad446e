/*
 * Sets its image once, in the inflation constructor, from a drawable that ManagementImage finds by
 * file name; the view shows a later change to that file only after it is recreated.
 */
package raltabex.tunt.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import raltabex.tunt.data.ConstantDefinition;
import raltabex.tunt.image.ManagementImage;

/**
 * House ad: shows the downloaded icon of another app ("dvdg.png").
 */
public class CustomAds extends ImageView {
	public CustomAds(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImageDrawable(new ManagementImage(context).getDrawablebyName(ConstantDefinition.URL_IMGITEMIC[1]));
	}
}
