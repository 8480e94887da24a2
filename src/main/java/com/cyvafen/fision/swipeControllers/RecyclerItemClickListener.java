/*
 * Only forwards the context and listener to RecyclerItemClickListenerV2, whose constructor takes
 * the OnItemClickListener nested here. Each callback receives a child view and an int position.
 */
package com.cyvafen.fision.swipeControllers;

import android.content.Context;
import android.view.View;

/**
 * Tap and long-press listener for RecyclerView rows; the work is done by
 * {@link RecyclerItemClickListenerV2}, which callers use. This keeps the callback interface both
 * share.
 */
public class RecyclerItemClickListener extends RecyclerItemClickListenerV2 {

    public interface OnItemClickListener {
        void onItemClick(View childView, int position);

        void onItemLongPress(View childView, int position);
    }

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        super(context, listener);
    }
}
