/*
 * Rewrites the whole field after each edit: afterTextChanged reformats the text with format,
 * counts the digits left of the cursor, replaces the content, then puts the cursor back after that
 * many digits with positionAfterDigits. The EditText is held weakly, so the cursor is only
 * restored while it is still reachable.
 */
package com.cyvafen.fision.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * Formats a US phone number while it is typed: only digits are kept, at most ten, grouped as
 * "(555) 123-4567" (14 characters, the length the screens check for). Up to three digits stay
 * bare ("555"), then "(555) 1", "(555) 123-4". The cursor stays after the same digit as before.
 */
public class UsPhoneNumberFormatter implements TextWatcher {

    private static final int MAX_DIGITS = 10;

    private final WeakReference<EditText> mWeakEditText;
    private boolean mFormatting;

    public UsPhoneNumberFormatter(WeakReference<EditText> weakEditText) {
        this.mWeakEditText = weakEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The replace below calls this watcher again; that nested call has nothing to do.
        if (mFormatting) {
            return;
        }
        String text = s.toString();
        String formatted = format(text);
        // Already in display form, so nothing is replaced.
        if (formatted.equals(text)) {
            return;
        }
        EditText editText = mWeakEditText.get();
        int cursor = editText != null ? editText.getSelectionEnd() : text.length();
        // The cursor is clamped to the text, and only digits are counted because punctuation
        // shifts when the text is rebuilt.
        int digitsBeforeCursor = countDigits(text.substring(0, Math.max(0, Math.min(cursor, text.length()))));
        mFormatting = true;
        s.replace(0, s.length(), formatted);
        mFormatting = false;
        if (editText != null) {
            // Typing 4 after "(555) 123" leaves "(555) 1234" with the cursor at 10 and 7 digits
            // before it; "(555) 123-4" puts it after the 7th digit, at 11.
            editText.setSelection(positionAfterDigits(formatted, digitsBeforeCursor));
        }
    }

    /** The display form of the digits in text, e.g. "5551234567" gives "(555) 123-4567". */
    static String format(CharSequence text) {
        StringBuilder digits = new StringBuilder();
        // Digits past the tenth are dropped, so extra typed or pasted digits vanish.
        for (int i = 0; i < text.length() && digits.length() < MAX_DIGITS; i++) {
            if (Character.isDigit(text.charAt(i))) {
                digits.append(text.charAt(i));
            }
        }
        int n = digits.length();
        if (n <= 3) {
            return digits.toString();
        }
        StringBuilder out = new StringBuilder("(").append(digits, 0, 3).append(") ");
        if (n <= 6) {
            return out.append(digits, 3, n).toString();
        }
        return out.append(digits, 3, 6).append('-').append(digits, 6, n).toString();
    }

    private static int countDigits(String text) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    private static int positionAfterDigits(String formatted, int digits) {
        // A cursor before all digits goes to the start, which also covers an empty result.
        if (digits == 0) {
            return 0;
        }
        int seen = 0;
        for (int i = 0; i < formatted.length(); i++) {
            if (Character.isDigit(formatted.charAt(i)) && ++seen == digits) {
                return i + 1;
            }
        }
        // Reached when fewer digits remain than stood before the cursor, as when digits past the
        // tenth were cut; the cursor goes to the end.
        return formatted.length();
    }
}
