/*
 * Renders text into a newly allocated ARGB bitmap and sets that bitmap as an ImageView's image and
 * content description. Both public methods build a bold, centred Paint with MakeTextPaint, size
 * the bitmap from the measured text and fill a background shape. They then centre the text with
 * DrawText. Every call allocates a new bitmap, so each update creates one.
 */
package raltabex.tunt.CustomTextDrawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.ImageView;

/**
 * Draws a short text (a score, a count, a notice) into an ImageView, on a filled shape so that it
 * stays readable over any background. The text is also the view's content description.
 */
public class CustomTextContent {
	/**
	 * Fill of the round badge, dark enough for light text.
	 */
	private static final int ROUND_COLOR = 0xFFC62828;
	Context vContext;

	public CustomTextContent(Context pContext) {
		vContext = pContext;
	}

	private Paint MakeTextPaint(int pTextSize, int pTextColor) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(pTextSize);
		paint.setColor(pTextColor);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextAlign(Paint.Align.CENTER);
		return paint;
	}

	private void DrawText(Canvas pCanvas, String pText, Paint pPaint, int pWidth, int pHeight) {
		// For vertical centring, ascent is negative and descent positive, so subtracting their
		// mean moves the baseline down until the glyphs' middle sits at the bitmap's centre; x is
		// the centre because the paint aligns CENTER.
		pCanvas.drawText(pText, pWidth / 2f, pHeight / 2f - (pPaint.descent() + pPaint.ascent()) / 2f, pPaint);
	}

	/**
	 * pText in pTextColor at pTextSize on a rounded rectangle of pBackColor, at least pMinWidth
	 * wide and pHeight high, with pBound of margin and corner radius.
	 */
	public void MakeScoreRectBound(ImageView pImageView, String pText, int pMinWidth, int pTextSize, int pHeight, int pBound, int pTextColor, int pBackColor) {
		Paint textPaint = MakeTextPaint(pTextSize, pTextColor);
		// The width grows with the text: a 120 px text with pBound 10 gives 140 px, unless
		// pMinWidth is larger.
		int width = Math.max(pMinWidth, (int) textPaint.measureText(pText) + 2 * pBound);
		int height = Math.max(pHeight, pTextSize + 2 * pBound);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backPaint.setColor(pBackColor);
		canvas.drawRoundRect(new RectF(0, 0, width, height), pBound, pBound, backPaint);
		DrawText(canvas, pText, textPaint, width, height);
		pImageView.setImageBitmap(bitmap);
		pImageView.setContentDescription(pText);
	}

	/**
	 * pText, followed by pSubText when there is one, in pTextColor at pTextSize on a round badge,
	 * with pPadding around it.
	 */
	public void MakeScoreRound(ImageView pImageView, String pText, String pSubText, int pTextSize, int pPadding, int pTextColor) {
		// An empty pSubText leaves the text as it is, with no trailing space; a null pSubText
		// throws a NullPointerException from isEmpty.
		String vText = pSubText.isEmpty() ? pText : pText + " " + pSubText;
		Paint textPaint = MakeTextPaint(pTextSize, pTextColor);
		// The diameter is the larger of text width and text size, plus one text size and both
		// paddings: text 60 px, size 40 and padding 5 give 60 + 40 + 10 = 110.
		int size = (int) Math.max(textPaint.measureText(vText), pTextSize) + pTextSize + 2 * pPadding;
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backPaint.setColor(ROUND_COLOR);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, backPaint);
		DrawText(canvas, vText, textPaint, size, size);
		pImageView.setImageBitmap(bitmap);
		pImageView.setContentDescription(vText);
	}
}
