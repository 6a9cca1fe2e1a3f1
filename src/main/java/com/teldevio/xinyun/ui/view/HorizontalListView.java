/*
 * Lays out every adapter item side by side, starting at the left padding edge, and scrolls the
 * whole row horizontally through the view's own scroll offset. A data-set callback or setAdapter
 * marks the row stale. The next onMeasure or onLayout then rebuilds the children in fillChildren,
 * offering the child already at each index to the adapter as its convertView. onLayout measures
 * each child to the inner height, places it after the previous one and records the total content
 * width. That width bounds both finger drags in the gesture listener and Scroller flings, which
 * computeScroll applies. The view takes every touch and turns a single tap into performItemClick
 * for the child under the tapped content position.
 */
package com.teldevio.xinyun.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向的ListView：所有item从左到右排开，可左右滑动，点击item回调OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	//数据改变后需要重新取item
	private boolean mDataChanged = false;
	//所有item的总宽度
	private int mContentWidth;
	/**
	 * Runs fling animations; onDown stops a running fling, and computeScroll copies the scroller's
	 * current x into the scroll offset.
	 */
	private Scroller mScroller;
	private GestureDetector mGesture;

	/**
	 * Both callbacks only flag the data as stale and ask for a new pass; the children are rebuilt
	 * lazily in fillChildren during measure or layout, not here.
	 */
	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			mDataChanged = true;
			requestLayout();
			invalidate();
		}
	};

	public HorizontalListView(Context context) {
		super(context);
		init();
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Every constructor calls this, so the scroller and gesture detector exist before any touch or
	 * scroll reaches the view.
	 */
	private void init() {
		mScroller = new Scroller(getContext());
		mGesture = new GestureDetector(getContext(), mOnGesture);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering from the previous adapter first stops its later changes from marking this
		// view stale.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// Dropping all children means the new adapter gets no convertViews made by the previous
		// one, since getChildCount is zero in the next fill; scroll also restarts at the left
		// edge.
		removeAllViewsInLayout();
		scrollTo(0, 0);
		mDataChanged = true;
		requestLayout();
	}

	/**
	 * Selection is not supported: no view is ever reported as selected, and setSelection ignores
	 * the position.
	 */
	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * 按adapter重新取得所有item
	 */
	private void fillChildren() {
		// Both onMeasure and onLayout call this in the same pass, so the flag limits the rebuild
		// to once per data change.
		if (!mDataChanged) {
			return;
		}
		mDataChanged = false;
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			// The child at the same index is offered as convertView. For example, with 5 children
			// and a new count of 3, indices 0 to 2 reuse children 0 to 2, and the loop below
			// removes the last two.
			View old = i < getChildCount() ? getChildAt(i) : null;
			View child = mAdapter.getView(i, old, this);
			// If the adapter returns its convertView, the child stays in place; a different view
			// replaces the old one at index i. A child without layout params gets wrap-content
			// width and match-parent height here; measureItem later reads these params without a
			// null check.
			if (child != old) {
				if (old != null) {
					removeViewInLayout(old);
				}
				ViewGroup.LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, i, params, true);
			}
		}
		while (getChildCount() > count) {
			removeViewInLayout(getChildAt(getChildCount() - 1));
		}
	}

	/**
	 * Width is the child's exact pixel width when it is set, and unbounded otherwise, so
	 * wrap-content items take their natural width. A negative height asks for the natural height.
	 * For example, with height 100, a child of 60 px gets EXACTLY 60, match-parent gets EXACTLY
	 * 100 and wrap-content gets AT_MOST 100.
	 */
	private void measureItem(View child, int height) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		int widthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightSpec;
		if (height < 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		} else if (params.height >= 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
		} else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
			heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
		}
		child.measure(widthSpec, heightSpec);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		fillChildren();
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int height = heightSize;
		if (heightMode != MeasureSpec.EXACTLY) {
			// 高度为wrap_content时取最高的item
			int maxHeight = 0;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				measureItem(child, -1);
				maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
			}
			// For example, items 40 and 56 high with 8 px of top and bottom padding give 72; in
			// AT_MOST mode this is then capped at the parent's size.
			height = maxHeight + getPaddingTop() + getPaddingBottom();
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}
		// Width always follows the parent's spec; the content width is only known after layout, so
		// it plays no part in the measured width.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		fillChildren();
		int top = getPaddingTop();
		// Children are measured again against the final inner height, so match-parent items fill
		// it even though onMeasure may have measured them unbounded.
		int childHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		int left = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureItem(child, childHeight);
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
		// For example, padding of 10 on both sides and items 100 and 150 wide put the children at
		// 10 and 110, giving a content width of 270.
		mContentWidth = left + getPaddingRight();
		// After the data shrinks or the view widens, the current offset can exceed the new
		// maximum, so it is clamped back.
		if (getScrollX() > getMaxScrollX()) {
			scrollTo(getMaxScrollX(), 0);
		}
	}

	/**
	 * Zero when the content fits, so no scrolling is possible; for example, content 270 wide in a
	 * view 200 wide allows 70.
	 */
	private int getMaxScrollX() {
		return Math.max(0, mContentWidth - getWidth());
	}

	/**
	 * Reports at least the view's width, so a short row still gives a full-width scroll range.
	 */
	@Override
	protected int computeHorizontalScrollRange() {
		return Math.max(mContentWidth, getWidth());
	}

	@Override
	public void computeScroll() {
		// While a fling runs, each frame moves the offset to the scroller's x and schedules
		// another frame, until computeScrollOffset returns false.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	/**
	 * Returning true sends even touches that start on a child to onTouchEvent, so children never
	 * get their own clicks; item taps come only from onSingleTapUp.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 触摸事件都由本控件处理（滑动和点击item）
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always consumes the event, so the detector sees the whole gesture, including the up
		// event that ends a fling or a tap.
		mGesture.onTouchEvent(event);
		return true;
	}

	private GestureDetector.SimpleOnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			// A new touch stops any running fling where it is; returning true lets the detector
			// report the rest of the gesture.
			mScroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Once the finger drags, the parent is told not to intercept, so an enclosing
			// scrolling parent cannot take over the gesture.
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// distanceX is the old x minus the new x, so a leftward drag is positive and moves
			// toward the end. The result is clamped to the range 0 to getMaxScrollX().
			int x = getScrollX() + (int) distanceX;
			scrollTo(Math.max(0, Math.min(x, getMaxScrollX())), 0);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Velocity is negated because a leftward fling has negative velocity but must increase
			// the offset. The bounds 0 to getMaxScrollX() keep the fling inside the content, and
			// invalidate starts the computeScroll frames.
			mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, getMaxScrollX(), 0, 0);
			invalidate();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Touch x is in view coordinates while child bounds are in content coordinates, so the
			// scroll offset is added. For example, a tap at 50 with scrollX 120 hits a child
			// spanning 110 to 260.
			int x = (int) e.getX() + getScrollX();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (x >= child.getLeft() && x < child.getRight()) {
					// The child index equals the adapter position, because fillChildren keeps
					// exactly one child per position, in order.
					performItemClick(child, i, mAdapter.getItemId(i));
					return true;
				}
			}
			return false;
		}
	};
}
