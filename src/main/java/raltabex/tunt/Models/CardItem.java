/*
 * Spans and grid coordinates are fixed at construction. Only mImagesContent and mButton are public
 * and mutable, and mButton is null until it is assigned.
 */
package raltabex.tunt.Models;

import android.widget.ImageView;

/**
 * One card of the grid at row x and column y. mButton is the view that shows it, set by the
 * adapter once the view is inflated.
 */
public class CardItem {
	public ImagesContent mImagesContent;
	public ImageView mButton;
	private int vSpans;
	private int vX;
	private int vY;

	public CardItem(ImagesContent pImagesContent, int pSpans, int pX, int pY) {
		mImagesContent = pImagesContent;
		vSpans = pSpans;
		vX = pX;
		vY = pY;
	}

	public int getSpans() {
		return vSpans;
	}

	public int getX() {
		return vX;
	}

	public int getY() {
		return vY;
	}
}
