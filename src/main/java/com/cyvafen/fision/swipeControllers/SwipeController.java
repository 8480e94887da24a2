/*
 * Turns ItemTouchHelper's swipe drawing into an open/closed toggle. During a drag, onChildDraw
 * only records in buttonShowedState whether the row went past the reveal width leftward or moved
 * right. Once the finger lifts, the following frames apply that record through open() or close().
 * currentItemViewHolder and swiped together record the open row, and close() resets the state
 * through setSwiped(false).
 */
package com.cyvafen.fision.swipeControllers;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;

/**
 * Swipe-to-reveal for message rows: a row swiped left far enough shows its delete layout
 * (R.id.mConsDeleteLayout) and becomes {@link #currentItemViewHolder}; the row never leaves the
 * list. Swiping it right, or opening another row, closes it. Taps and long presses are handled by
 * the screen's RecyclerItemClickListenerV2, which reads currentItemViewHolder.
 */
public class SwipeController extends ItemTouchHelper.Callback {

    /** The row whose delete layout is open, or null. */
    public RecyclerView.ViewHolder currentItemViewHolder;
    /**
     * Receives the position of each newly opened row; when it is null, open() only changes the
     * views.
     */
    private final SwipeControllerActions buttonsActions;
    /**
     * The decision of the last active drag, applied after the finger lifts.
     */
    private ButtonsState buttonShowedState = ButtonsState.GONE;
    private boolean swiped;

    public SwipeController(SwipeControllerActions buttonsActions, RecyclerView.Adapter<?> adapter,
                           RecyclerItemClickListener.OnItemClickListener listener) {
        this.buttonsActions = buttonsActions;
    }

    /**
     * Clearing also drops any pending RIGHT_VISIBLE, so a released drag cannot then open a row.
     */
    public void setSwiped(boolean swiped) {
        this.swiped = swiped;
        if (!swiped) {
            buttonShowedState = ButtonsState.GONE;
        }
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // No drag flags, so rows cannot be reordered; a right swipe is how an open row is closed.
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /** A swipe never completes: the row always springs back and only its delete layout changes. */
    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return Float.MAX_VALUE;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        return Float.MAX_VALUE;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            View deleteLayout = viewHolder.itemView.findViewById(R.id.mConsDeleteLayout);
            // Falls back to a quarter of the row when the layout is missing or has width 0, as it
            // does while GONE: a 1080-pixel row gives 270.
            float buttonWidth = deleteLayout != null && deleteLayout.getWidth() > 0 ? deleteLayout.getWidth()
                    : viewHolder.itemView.getWidth() / 4f;
            if (isCurrentlyActive) {
                // dX is negative to the left. With a 270 reveal width, -300 marks the row to open,
                // -100 keeps the earlier decision, and any positive dX marks it to close.
                if (dX <= -buttonWidth) {
                    buttonShowedState = ButtonsState.RIGHT_VISIBLE;
                } else if (dX > 0) {
                    buttonShowedState = ButtonsState.GONE;
                }
            } else if (buttonShowedState == ButtonsState.RIGHT_VISIBLE && currentItemViewHolder != viewHolder) {
                open(viewHolder);
            } else if (buttonShowedState == ButtonsState.GONE && currentItemViewHolder == viewHolder) {
                close();
            }
            // The drawn offset stops at the reveal width: dX -500 with width 270 draws at -270.
            dX = Math.max(dX, -buttonWidth);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /** Keeps the open row's delete layout showing when the list redraws. */
    public void onDraw(Canvas c) {
        // Not an override, so this runs only when other code calls it.
        if (currentItemViewHolder != null && swiped) {
            View deleteLayout = currentItemViewHolder.itemView.findViewById(R.id.mConsDeleteLayout);
            if (deleteLayout != null && deleteLayout.getVisibility() != View.VISIBLE) {
                deleteLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void open(RecyclerView.ViewHolder viewHolder) {
        if (currentItemViewHolder != null) {
            close();
            // close() left the state at GONE. Without restoring it, the next frame would see GONE
            // with this row current and close the row again.
            buttonShowedState = ButtonsState.RIGHT_VISIBLE;
        }
        View deleteLayout = viewHolder.itemView.findViewById(R.id.mConsDeleteLayout);
        if (deleteLayout != null) {
            deleteLayout.setVisibility(View.VISIBLE);
        }
        currentItemViewHolder = viewHolder;
        swiped = true;
        if (buttonsActions != null) {
            buttonsActions.onRightClicked(viewHolder.getAbsoluteAdapterPosition());
        }
    }

    private void close() {
        View deleteLayout = currentItemViewHolder.itemView.findViewById(R.id.mConsDeleteLayout);
        if (deleteLayout != null) {
            deleteLayout.setVisibility(View.GONE);
        }
        currentItemViewHolder = null;
        setSwiped(false);
    }
}
