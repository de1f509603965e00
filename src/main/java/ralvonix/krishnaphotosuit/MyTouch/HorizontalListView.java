/*
 * onLayout rebuilds every child from the adapter on each pass and places them left to right from x
 * 0, storing their total width in contentWidth. Scrolling only moves the view's scroll offset,
 * clamped by that width, and taps are matched against the children's content positions. One
 * GestureDetector, fed from onTouchEvent, handles both. There is no selection: getSelectedView
 * gives null and setSelection does nothing.
 */
package ralvonix.krishnaphotosuit.MyTouch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays its adapter's views out in a row, read anew at each layout, scrolls them sideways under a
 * finger and turns a tap into performItemClick for the tapped position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private int contentWidth;
    private final GestureDetector gesture;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down is what lets the detector go on to report scrolls and taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll stays within 0 to contentWidth minus width: for 50 items 128 wide in a
                // 1080-wide view, the limit is 5320. A finger moving left gives a positive
                // distanceX, which moves the content left.
                int max = Math.max(0, contentWidth - getWidth());
                scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) distanceX)), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children are placed in content coordinates, so the scroll is added back: a tap
                // at x 2 with scroll 384 lands on content x 386, inside the fourth 128-wide child,
                // at index 3, which is also its adapter position.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        return performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Each pass throws away all children and builds new ones with no view to reuse, so adapter
        // changes appear at the next layout.
        removeAllViewsInLayout();
        contentWidth = 0;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            addViewInLayout(child, -1, child.getLayoutParams(), true);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.AT_MOST));
            child.layout(contentWidth, 0, contentWidth + child.getMeasuredWidth(), child.getMeasuredHeight());
            contentWidth += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gesture.onTouchEvent(event);
    }
}
