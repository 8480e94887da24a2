/*
 * An InputFilter that checks every edit by building the text the field would hold afterwards. It
 * matches that text in full against a regex compiled once per instance.
 */
package com.cyvafen.fision.custom_views;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Accepts an edit only if the whole field stays an amount with at most digitsBeforePoint digits
 * before the point and digitsAfterPoint after it, e.g. (9, 2) takes "123456789.99" and rejects
 * "1.234". A point needs a digit before it, so a non-empty field always parses as a double.
 */
public class InputFilterDecimal implements InputFilter {

    private final Pattern mPattern;

    public InputFilterDecimal(int digitsBeforePoint, int digitsAfterPoint) {
        // For (9, 2) the pattern is an optional group of 1 to 9 digits, optionally followed by a
        // point and 0 to 2 digits. The outer optional lets the field be empty.
        mPattern = Pattern.compile("(\\d{1," + digitsBeforePoint + "}(\\.\\d{0," + digitsAfterPoint + "})?)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The would-be text is the part before the replaced range, then the new characters, then
        // the part after it. For example, dest "12.3" with "4" typed at position 4 gives "12.34".
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // null keeps the edit as typed; returning the replaced text undoes it (typing or deleting).
        return mPattern.matcher(result).matches() ? null : dest.subSequence(dstart, dend);
    }
}
