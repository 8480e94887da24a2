/*
 * Draws a header over the list on every frame, after the rows are drawn. onDrawOver finds the
 * adapter position of the top visible row, asks the listener for its section header, and inflates
 * and binds a fresh view for it. Because that view is never attached, it is measured and laid out
 * by hand. If a header row is crossing the pinned header's bottom edge, the pinned one is drawn
 * shifted up by the overlap; otherwise it sits at the top. fixLayoutSize() writes
 * mStickyHeaderHeight before getChildInContact() reads it, so that order must hold.
 */
package com.cyvafen.fision.ui.stickyHeader;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pins the header of the section at the top of the list over the rows. The adapter says which
 * rows are headers and binds the pinned copy; the next header pushes the pinned one up.
 */
public class StickHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderInterface mListener;
    private int mStickyHeaderHeight;

    public StickHeaderItemDecoration(@NonNull StickyHeaderInterface listener) {
        mListener = listener;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        View topChild = parent.getChildAt(0);
        // Empty list: nothing to pin.
        if (topChild == null) {
            return;
        }
        int topChildPosition = parent.getChildAdapterPosition(topChild);
        // The top child can have no position, for example while animating out; this frame then
        // draws no header.
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPos = mListener.getHeaderPositionForItem(topChildPosition);
        View currentHeader = getHeaderViewForItem(headerPos, parent);
        fixLayoutSize(parent, currentHeader);
        // The pinned header is laid out at 0, so its bottom is also its height in list
        // coordinates.
        int contactPoint = currentHeader.getBottom();
        View childInContact = getChildInContact(parent, contactPoint, headerPos);
        // Only a header row pushes; an ordinary row under the edge leaves the pinned header in
        // place.
        if (childInContact != null && mListener.isHeader(parent.getChildAdapterPosition(childInContact))) {
            moveHeader(c, currentHeader, childInContact);
            return;
        }
        drawHeader(c, currentHeader);
    }

    private View getHeaderViewForItem(int headerPosition, RecyclerView parent) {
        int layoutResId = mListener.getHeaderLayout(headerPosition);
        // Passing parent with attachToRoot false gives the view layout params, which
        // fixLayoutSize() reads, without adding it to the list.
        View header = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        mListener.bindHeaderData(header, headerPosition);
        return header;
    }

    private void drawHeader(Canvas c, View header) {
        c.save();
        c.translate(0, 0);
        header.draw(c);
        c.restore();
    }

    private void moveHeader(Canvas c, View currentHeader, View nextHeader) {
        c.save();
        // Example: with the next header's top at 30 and a pinned height of 80, the pinned header
        // is drawn from -50, so its bottom meets the next header.
        c.translate(0, nextHeader.getTop() - currentHeader.getHeight());
        currentHeader.draw(c);
        c.restore();
    }

    // The row that crosses the bottom edge of the pinned header, skipping the header's own row.
    private View getChildInContact(RecyclerView parent, int contactPoint, int currentHeaderPos) {
        View childInContact = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            int heightTolerance = 0;
            View child = parent.getChildAt(i);
            if (currentHeaderPos != i) {
                boolean isChildHeader = mListener.isHeader(parent.getChildAdapterPosition(child));
                if (isChildHeader) {
                    // A header row shorter than the pinned one is treated as reaching further
                    // down: with a pinned height of 80 and a row of 60, the tolerance is 20.
                    heightTolerance = mStickyHeaderHeight - child.getHeight();
                }
            }
            // The tolerance applies only to rows whose top is below 0; a row already partly
            // scrolled off uses its real bottom.
            int childBottomPosition = child.getTop() > 0 ? child.getBottom() + heightTolerance : child.getBottom();
            // The first child whose top is at or above contactPoint and whose bottom is past it is
            // chosen.
            if (childBottomPosition > contactPoint && child.getTop() <= contactPoint) {
                childInContact = child;
                break;
            }
        }
        return childInContact;
    }

    private void fixLayoutSize(ViewGroup parent, View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        // Width is forced to the list's width; height is UNSPECIFIED, so a wrap_content header
        // takes its natural height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);
        view.measure(childWidthSpec, childHeightSpec);
        // Lays the view out at the origin; the assignment records the measured height for
        // getChildInContact().
        view.layout(0, 0, view.getMeasuredWidth(), mStickyHeaderHeight = view.getMeasuredHeight());
    }

    /**
     * Every position passed to these methods comes from getChildAdapterPosition() or from
     * getHeaderPositionForItem().
     */
    public interface StickyHeaderInterface {

        int getHeaderPositionForItem(int itemPosition);

        int getHeaderLayout(int headerPosition);

        void bindHeaderData(View header, int headerPosition);

        boolean isHeader(int itemPosition);
    }
}
