/*
 * Reformats the whole field in afterTextChanged. All spaces are stripped, then one space is
 * inserted before every fourth character. Spaces the user types or deletes never survive, and the
 * grouping is rebuilt from scratch on each edit.
 */
package com.cyvafen.fision.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Groups a card number by four as it is typed or set: "4111111111111111" reads "4111 1111 1111 1111"
 * (19 characters), a 15-digit Amex number 18. Masked numbers ("xxxx...1111") are grouped the same way.
 */
public class FourDigitCardFormatWatcher implements TextWatcher {

    private static final char SPACE = ' ';

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String compact = s.toString().replace(String.valueOf(SPACE), "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < compact.length(); i++) {
            // i > 0 prevents a leading space; with 16 characters, spaces go before indices 4, 8
            // and 12.
            if (i > 0 && i % 4 == 0) {
                grouped.append(SPACE);
            }
            grouped.append(compact.charAt(i));
        }
        // Replacing calls this watcher again; the text is then already grouped and stays as it is.
        if (!grouped.toString().contentEquals(s)) {
            s.replace(0, s.length(), grouped);
        }
    }
}
