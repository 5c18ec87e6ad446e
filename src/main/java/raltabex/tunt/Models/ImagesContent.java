/*
 * A plain holder with public mutable fields. Cards count as the same image when their ImageId
 * values match, as the tests compare them, and not when their drawables match.
 */
package raltabex.tunt.Models;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One image of an item group: its index in the group, its file name and the drawable loaded from
 * internal storage. Copies of the same image keep the same ImageId.
 */
public class ImagesContent {
	public int ImageId;
	public String ImageName;
	public Drawable mDrawable;

	public ImagesContent(Context pContext, int pImageId, String pImageName, Drawable pDrawable) {
		ImageId = pImageId;
		ImageName = pImageName;
		mDrawable = pDrawable;
	}
}
