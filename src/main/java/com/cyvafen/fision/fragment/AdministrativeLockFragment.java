/*
 * Shows a lock screen whose explanatory text ends with the customer care number, and offers a
 * close button and a tappable number. Tapping the number opens a yes/cancel confirmation dialog,
 * but only when telephonyChecker reports the device can place calls. Choosing yes dismisses the
 * dialog and opens the dialer. Progress dialogs, the utility singleton and the activity reference
 * all come from BaseFragment.
 */
package com.cyvafen.fision.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyvafen.fision.R;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;

 public class AdministrativeLockFragment extends BaseFragment implements View.OnClickListener, DialogButtonClickListener {

    private static final String TAG = "AdministrativeLockFragm";

    /**
     * Id handed to createDialogNew and matched again in both button callbacks, so the callbacks
     * act only on this fragment's call-confirmation dialog and ignore any other id.
     */
    private final static int DIALOG_ID_CALL = 4;

    public AdministrativeLockFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.administrative_lock_screen, container, false);
        initViews(rootView);
        return rootView;
    }

    //Pre requisites to initialize right from the time control comes in this fragment
    private void initViews(View rootView) {

        TextView secondText = rootView.findViewById(R.id.app_off_second_text);
        Button btnClose = rootView.findViewById(R.id.btn_close);

        TextView txtCallNumber = rootView.findViewById(R.id.call_number);
        txtCallNumber.setOnClickListener(this);

        // The same "FORMAT_TYPE_BRACE" formatting is used here, in the explanatory text and in the
        // dialog message, so all three show the number the same way.
        txtCallNumber.setText(hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE"));
        String phoneNumber = getString(R.string.unable_to_update_second_txt);
        // Wrapping the number in a font tag lets Html.fromHtml below render it in a separate
        // colour from the leading sentence.
        String phoneNo = "<font color='#3399CC'>"+
                hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE")+"</font>";

        secondText.setText(Html.fromHtml(phoneNumber+" "+phoneNo));

        btnClose.setOnClickListener(this);
        // Clears any progress dialog still showing from earlier screens; hideProgressDialog checks
        // both progress dialogs and does nothing if neither is showing.
        hideProgressDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.call_number:
                // When telephonyChecker returns false the tap is silently ignored and no dialog
                // appears.
                if (hotwireUtil.telephonyChecker(activity)) {
                    hotwireUtil.createDialogNew(activity, DIALOG_ID_CALL, this,
                            activity.getString(R.string.open_dialer),
                            activity.getString(R.string.call_to_number_title)+" "+
                                    hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE"),
                            R.string.yes, R.string.cancel, true).show();
                }
                break;

            case R.id.btn_close:
                // Closing goes through the host activity's back handling, so the activity decides
                // what screen comes next.
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onPositiveButtonClick(int dialogId, DialogInterface dialog) {
        switch(dialogId) {
            case DIALOG_ID_CALL:
                dialog.dismiss();
                hotwireUtil.openDialer(activity);
                break;

            default:
                break;
        }
    }

    @Override
    public void onNegativeButtonClick(int dialogId, DialogInterface dialog) {
        switch(dialogId) {
            case DIALOG_ID_CALL:
                dialog.dismiss();
                break;

            default:
                break;
        }
    }
}
