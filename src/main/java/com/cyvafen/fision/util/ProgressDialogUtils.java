package com.cyvafen.fision.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvafen.fision.R;

/**
 * ProgressDialogUtils Overridden the dialog class to load a .gif image on top of the view
 * It will load the image as long as the progress dialog is visible
 */
public class ProgressDialogUtils extends ProgressDialog {

    private ImageView loadingProgressBar;

    /**
     * Construct a new {@link ProgressDialogUtils} with the given theme
     *
     * @param context
     * @param theme
     */
    public ProgressDialogUtils(Context context, int theme) {
        super(context, theme);

    }

    /**
     * The content view has to be set before findViewById, or the image lookup returns null and
     * Glide has no target.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_layout);
        loadingProgressBar = findViewById(R.id.loadingProgressbar);
        Glide.with(getContext())
                .asGif().load(R.drawable.loader_final).into(loadingProgressBar);

        // Clearing FLAG_DIM_BEHIND leaves the screen behind the loader undimmed. getWindow() can
        // return null, hence the check.
        if(this.getWindow() != null) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

    }

    /**
     * Clears the GIF request before dismissing. The null check covers dismiss() being called
     * before onCreate has run.
     */
    public void dismiss() {
        if (loadingProgressBar != null) {
            Glide.with(getContext()).clear(loadingProgressBar);
        }
        super.dismiss();
    }
}
