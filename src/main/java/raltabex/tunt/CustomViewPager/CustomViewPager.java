/*
 * Measures the page passed to measureCurrentView with an unbounded height, then forces the pager
 * to exactly that height. Until measureCurrentView is called with the page now shown, the pager
 * measures like a normal ViewPager.
 */
package raltabex.tunt.CustomViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager as tall as the page it shows, so pages of any height fit.
 */
public class CustomViewPager extends ViewPager {
	private View mCurrentView;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mCurrentView != null) {
			mCurrentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(mCurrentView.getMeasuredHeight(), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void measureCurrentView(View pCurrentView) {
		mCurrentView = pCurrentView;
		requestLayout();
	}
}
