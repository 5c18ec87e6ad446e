/*
 * Declares the listener for dragging grid items, with a callback at drag start, during the drag
 * and at drop, plus a per-position check; the view itself adds nothing to SpanVariableGridView.
 */
package raltabex.tunt.CustomGridView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The card grid of both games.
 */
public class CoolDragAndDropGridView extends SpanVariableGridView {

	/**
	 * Told of an item dragged from one position to another.
	 */
	public interface DragAndDropListener {
		void onDragItem(int from);

		void onDraggingItem(int from, int to);

		void onDropItem(int from, int to);

		boolean isDragAndDropEnabled(int position);
	}

	public CoolDragAndDropGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
