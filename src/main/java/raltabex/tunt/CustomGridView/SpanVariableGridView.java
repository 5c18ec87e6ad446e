/*
 * Lays out every adapter item as a child view in a grid of equal square cells. setAdapter moves
 * the DataSetObserver to the new adapter and calls FillChildren, which rebuilds all children and
 * reuses old child i as the convert view for position i; the observer calls FillChildren again on
 * every data change. onMeasure sizes the cells from the width, and from the height when it is
 * bounded. onLayout recomputes the cell from the final bounds, centres the grid horizontally and
 * reports each child's row and column to an adapter that implements CalculateChildrenPosition.
 */
package raltabex.tunt.CustomGridView;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A grid that holds a view for every item of its adapter and fits them all in its bounds, in
 * android:numColumns columns of square cells. A view given back by the adapter for a position is
 * handed to it again for that position when the data changes.
 */
public class SpanVariableGridView extends AdapterView<ListAdapter> {

	/**
	 * Told the row and column of each child after layout.
	 */
	public interface CalculateChildrenPosition {
		void onCalculatePosition(View child, int position, int row, int column);
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public int span = 1;

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}

	private ListAdapter mAdapter;
	private int vColumns;
	/**
	 * Both callbacks rebuild every child, so any adapter change redraws the whole grid.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			FillChildren();
		}

		@Override
		public void onInvalidated() {
			FillChildren();
		}
	};

	public SpanVariableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.numColumns});
		// A missing numColumns falls back to 4, and zero or negative values are clamped to 1, so
		// the later divisions by vColumns never divide by zero.
		vColumns = Math.max(1, typedArray.getInt(0, 4));
		typedArray.recycle();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter pAdapter) {
		// Unregistering the previous adapter keeps its later changes from rebuilding this grid
		// after it is replaced.
		if (mAdapter != null)
			mAdapter.unregisterDataSetObserver(mObserver);
		mAdapter = pAdapter;
		if (mAdapter != null)
			mAdapter.registerDataSetObserver(mObserver);
		FillChildren();
	}

	private void FillChildren() {
		// Children are copied out before removal so the adapter can recycle the view that last
		// held the same position.
		View[] oldChildren = new View[getChildCount()];
		for (int i = 0; i < oldChildren.length; i++)
			oldChildren[i] = getChildAt(i);
		removeAllViewsInLayout();
		int count = (mAdapter == null) ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			// Only positions below the old child count get a convert view; later positions get
			// null and the adapter must inflate a view.
			View child = mAdapter.getView(i, i < oldChildren.length ? oldChildren[i] : null, this);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			// preventRequestLayout is true, so adding children triggers no layout pass each time;
			// the single requestLayout below covers them all.
			addViewInLayout(child, i, lp != null ? lp : generateDefaultLayoutParams(), true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Ceiling division: 12 children in 4 columns give 3 rows and 13 give 4; with no children
		// rows stays 1, so the height division below is safe.
		int rows = Math.max(1, (getChildCount() + vColumns - 1) / vColumns);
		int cell = width / vColumns;
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED)
			cell = Math.min(cell, height / rows);
		int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(cellSpec, cellSpec);
		// Only an EXACTLY height is kept; otherwise the view reports exactly the rows' total
		// height.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
			height = rows * cell;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int rows = Math.max(1, (getChildCount() + vColumns - 1) / vColumns);
		// The cell is recomputed from the final bounds, which can differ from the measure specs.
		int cell = Math.min((right - left) / vColumns, (bottom - top) / rows);
		// Leftover width is split evenly on both sides: width 800, cell 150 and 4 columns give
		// (800 - 600) / 2 = 100.
		int offset = ((right - left) - cell * vColumns) / 2;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int row = i / vColumns;
			int column = i % vColumns;
			child.layout(offset + column * cell, row * cell, offset + (column + 1) * cell, (row + 1) * cell);
			if (mAdapter instanceof CalculateChildrenPosition)
				((CalculateChildrenPosition) mAdapter).onCalculatePosition(child, i, row, column);
		}
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}
}
