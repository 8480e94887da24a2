/*
 * Wraps SimpleDatePickerDialog in a DialogFragment. getInstance stores the start year, the start
 * month and the min and max dates in the arguments bundle, and onCreateDialog reads them back to
 * build the dialog with whatever listener was set beforehand.
 */
package com.cyvafen.fision.util.widget;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Shows a SimpleDatePickerDialog from a fragment. getInstance keeps the start month and the
 * range in the arguments; the listener is set by the caller before show.
 */
public class SimpleDatePickerDialogFragment extends DialogFragment {

    private static final String KEY_YEAR = "year";
    private static final String KEY_MONTH = "month";
    private static final String KEY_MIN_DATE = "min_date";
    private static final String KEY_MAX_DATE = "max_date";

    /**
     * The listener lives only in this field, not in the arguments, so a fragment that the system
     * re-creates has no listener, and OK then reports nothing.
     */
    private SimpleDatePickerDialog.OnDateSetListener mOnDateSetListener;

    public static SimpleDatePickerDialogFragment getInstance(int year, int monthOfYear, long minDate, long maxDate) {
        SimpleDatePickerDialogFragment fragment = new SimpleDatePickerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_YEAR, year);
        bundle.putInt(KEY_MONTH, monthOfYear);
        bundle.putLong(KEY_MIN_DATE, minDate);
        bundle.putLong(KEY_MAX_DATE, maxDate);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnDateSetListener(SimpleDatePickerDialog.OnDateSetListener listener) {
        this.mOnDateSetListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Throws if the fragment was made without getInstance and so has no arguments.
        Bundle args = requireArguments();
        return new SimpleDatePickerDialog(requireContext(), mOnDateSetListener, args.getInt(KEY_YEAR),
                args.getInt(KEY_MONTH), args.getLong(KEY_MIN_DATE), args.getLong(KEY_MAX_DATE));
    }
}
