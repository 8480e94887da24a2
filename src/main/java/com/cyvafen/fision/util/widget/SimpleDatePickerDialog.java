/*
 * Builds an AlertDialog holding two NumberPickers, month then year, where the allowed months
 * depend on the selected year. The constructor sets the year range from the min and max dates.
 * updateMonthRange then narrows the months to the part of the range that falls in the selected
 * year, and does so again whenever the year wheel moves. onClick passes both values to the
 * listener, on OK only.
 */
package com.cyvafen.fision.util.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Month and year picker (no day), e.g. for a card's expiry. The choice is kept between minDate
 * and maxDate; OK reports the year and the 0-based month.
 */
public class SimpleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {
        void onDateSet(int year, int monthOfYear);
    }

    private final OnDateSetListener mListener;
    private final NumberPicker mMonthPicker;
    private final NumberPicker mYearPicker;
    /**
     * Both limits are read through Calendar in the default time zone, so the year and month of a
     * boundary follow the device's zone.
     */
    private final Calendar mMin = Calendar.getInstance();
    private final Calendar mMax = Calendar.getInstance();

    public SimpleDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear,
                                  long minDate, long maxDate) {
        super(context);
        mListener = listener;
        mMin.setTimeInMillis(minDate);
        mMax.setTimeInMillis(maxDate);

        mMonthPicker = new NumberPicker(context);
        mYearPicker = new NumberPicker(context);
        mYearPicker.setMinValue(mMin.get(Calendar.YEAR));
        mYearPicker.setMaxValue(mMax.get(Calendar.YEAR));
        mYearPicker.setWrapSelectorWheel(false);
        mYearPicker.setValue(year);
        // Keeps the month the user had, clamped into the range of the new year.
        mYearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> updateMonthRange(mMonthPicker.getValue()));
        // Must run after the year is set, because it reads the year picker to choose the month
        // range.
        updateMonthRange(monthOfYear);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(mMonthPicker);
        layout.addView(mYearPicker);
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this);
    }

    /** In the first and last year only the months inside the range can be picked. */
    private void updateMonthRange(int month) {
        int year = mYearPicker.getValue();
        int from = year == mMin.get(Calendar.YEAR) ? mMin.get(Calendar.MONTH) : 0;
        int to = year == mMax.get(Calendar.YEAR) ? mMax.get(Calendar.MONTH) : 11;
        // The shown names are indexed from the minimum, so they are swapped with the range.
        mMonthPicker.setDisplayedValues(null);
        mMonthPicker.setMinValue(from);
        mMonthPicker.setMaxValue(to);
        mMonthPicker.setDisplayedValues(Arrays.copyOfRange(new DateFormatSymbols().getShortMonths(), from, to + 1));
        // Clamps the requested month: with the minimum in April (3), asking for February (1) in
        // that year gives April.
        mMonthPicker.setValue(Math.max(from, Math.min(to, month)));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && mListener != null) {
            mListener.onDateSet(mYearPicker.getValue(), mMonthPicker.getValue());
        }
    }
}
