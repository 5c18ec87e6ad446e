/*
 * Shows a centered horizontal row of progress icons. Their count comes from the first GameProgress
 * styleable attribute, defaulting to StaticVariables.vNumofItems. The constructor builds all icons
 * once. SetProgress shows the first pValue icons and hides the rest, ReSetProgress shows all of
 * them, and both record the value in currentValue. Game2Activity passes the stored mistake count
 * to SetProgress.
 */
package raltabex.tunt.memorisegame;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import raltabex.tunt.CustomGridView.StaticVariables;
import raltabex.tunt.image.ManagementImage;

import java.util.ArrayList;

public class GameProgress extends LinearLayout {

	private int numofItems = StaticVariables.vNumofItems;
	/**
	 * This is computed from the static default before the constructor reads the attribute, so it
	 * can differ from numofItems - 1 until a setter runs.
	 */
	private int currentValue = numofItems - 1;
	private ArrayList<ImageView> Items = new ArrayList<ImageView>();

	public GameProgress(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GameProgress, 0, 0);
		try {
			// Index 0 of the GameProgress styleable gives the icon count; without that attribute,
			// the static default stays.
			numofItems = typedArray.getInteger(0, StaticVariables.vNumofItems);
		} finally {
			typedArray.recycle();
		}
		
		setOrientation(HORIZONTAL);
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER);
		
		ManagementImage mnImage = new ManagementImage(context);
		mnImage.SetViewBackground(this, 5);
		
		for (int i = 0; i < numofItems; i++) {
			ImageView img = new ImageView(context);
			img.setImageDrawable(context.getResources().getDrawable(R.drawable.mem_item_progess));
			img.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			addView(img);
			Items.add(img);
		}
	}

	private void SetBackground() {
		
	}

	/**
	 * Example with 5 icons: pValue 3 shows icons 0 to 2 and hides 3 and 4; a value of 0 or less
	 * hides all, and 5 or more shows all.
	 */
	public void SetProgress(int pValue) {
		currentValue = pValue;
		for (int i = 0; i < numofItems; i++) {
			ImageView img = this.Items.get(i);
			if (i < pValue)
				img.setVisibility(View.VISIBLE);
			else
				img.setVisibility(View.GONE);
			img.invalidate();
		}
	}

	public void ReSetProgress() {
		currentValue = numofItems;
		for (int i = 0; i < numofItems; i++) {
			ImageView img = this.Items.get(i);
			img.setVisibility(View.VISIBLE);
			img.invalidate();
		}
	}

	/**
	 * Does not add or remove views, so the count is held to the views built, which SetProgress and
	 * ReSetProgress index up to this count.
	 */
	public void setNumofItems(int pValue) {
		numofItems = Math.min(pValue, Items.size());
	}

	public int getNumofItems() {
		return numofItems;
	}

	public int getCurrentValue() {
		return currentValue;
	}
}
