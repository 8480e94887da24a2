/*
 * An AlertDialog built from custom_alert_layout, whose two text views act as ok and cancel
 * buttons; each press reports which one was pressed to the optional DialogListener and then
 * dismisses the dialog. The title, message and button labels are set after construction through
 * initText and initButtonsText.
 */
package com.cyvafen.fision.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvafen.fision.R;

public class CustomAlertDialog extends AlertDialog {

    TextView title, messageTextView, okButton, cancelButton;
    /**
     * Read at click time, so a listener set at any point before a press is used; null means
     * presses only dismiss.
     */
    DialogListener dialogListener = null;

    public void setDialogListener(DialogListener listener) {
        this.dialogListener = listener;
    }

    public CustomAlertDialog(Context context) {
        super(context);
        Context mContext = context;

        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_alert_layout, null);

        title = view.findViewById(R.id.title_text_view);
        messageTextView = view.findViewById(R.id.message_text_view);
        cancelButton = view.findViewById(R.id.cancel_action);
        okButton = view.findViewById(R.id.ok_action);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss and gets true for the ok view, false for
                // cancel.
                if (dialogListener != null)
                    dialogListener.buttonClicked(true);

                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogListener != null)
                    dialogListener.buttonClicked(false);

                dismiss();
            }
        });
        setView(view);
    }

    public void initText(String titile, String message) {
        // Failures while setting text are printed, and the dialog is left as it was.
        try {
            title.setText(titile);
            messageTextView.setText(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initButtonsText(String addText, String cancelText) {
        try {
            okButton.setText(addText);
            cancelButton.setText(cancelText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface DialogListener {
        void buttonClicked(boolean isOkButtonClicked);
    }
}
