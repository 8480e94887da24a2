/*
 * Shows a progress dialog whose layout holds a text label and an animated GIF loaded through
 * Glide. The constructor stores the label text and onCreate applies it. SetTexttoProgressBar can
 * replace the text later, and dismiss clears the Glide load before closing the dialog.
 */
package com.cyvafen.fision.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvafen.fision.R;

/**
 * ProgressDialogUtils to Display Progress Bar with Text
 */
public class ProgressDialogwithTextUtils extends ProgressDialog {

    private ImageView loadingProgressBar;
    private TextView tv_progress;
    private final String progresstext;

    public ProgressDialogwithTextUtils(Context context, int theme, String progresstext) {
        super(context, theme);
        this.progresstext = progresstext;
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_layout_with_text);
        tv_progress = findViewById(R.id.tv_progress);
        tv_progress.setText(progresstext);
        if(this.getWindow() != null) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        loadingProgressBar = findViewById(R.id.loadingProgressbar);
        Glide.with(getContext())
                .asGif().load(R.drawable.loader_final).into(loadingProgressBar);
    }

    public void SetTexttoProgressBar(String progresstext) {
        // tv_progress stays null until onCreate runs, so a call made before the dialog is first
        // created is dropped and the constructor's text is shown instead.
        if (tv_progress != null) {
            tv_progress.setText(progresstext);
        }
    }

    public void dismiss() {
        if (loadingProgressBar != null) {
            Glide.with(getContext()).clear(loadingProgressBar);
        }
        super.dismiss();
    }

}
