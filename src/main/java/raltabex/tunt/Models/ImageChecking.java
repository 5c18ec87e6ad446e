/*
 * Pairs an image with a counter; usetime starts at 1, the count for an image that forms a single
 * group.
 */
package raltabex.tunt.Models;

/**
 * A target image of game mode 2. usetime counts the groups this image forms in the grid, so it
 * can be asked for that many times.
 */
public class ImageChecking {
	public ImagesContent imagesContent;
	public int usetime = 1;

	public ImageChecking(ImagesContent pImagesContent) {
		imagesContent = pImagesContent;
	}
}
