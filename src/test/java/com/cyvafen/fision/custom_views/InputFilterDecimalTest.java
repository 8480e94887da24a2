/*
 * Checks InputFilterDecimal(9, 2) on a real EditText: type appends one character at a time so the
 * filter judges each keystroke, and each test reads what the field holds afterwards.
 */
package com.cyvafen.fision.custom_views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The pay-bill amount field (PaymentOptionFragment) uses InputFilterDecimal(9, 2). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputFilterDecimalTest {

    private EditText amount;

    @Before
    public void setUp() {
        amount = new EditText(RuntimeEnvironment.getApplication());
        amount.setFilters(new InputFilter[]{new InputFilterDecimal(9, 2)});
    }

    /**
     * Each append runs the field's filters on that one character; a refused character never
     * reaches the text.
     */
    private String type(String keys) {
        for (char c : keys.toCharArray()) {
            amount.getText().append(String.valueOf(c));
        }
        return amount.getText().toString();
    }

    @Test
    public void atMostTwoDigitsAfterThePoint() {
        assertEquals("45.50", type("45.509"));
    }

    @Test
    public void atMostNineDigitsBeforeThePoint() {
        assertEquals("123456789", type("1234567890"));
        // The field still holds 123456789, so ".99" completes it with two decimals.
        assertEquals("123456789.99", type(".99"));
    }

    @Test
    public void onlyOnePointAndNoLeadingPointOrLetters() {
        // A leading point, a letter and a minus are all dropped; in "7..5" only the second point
        // is dropped.
        assertEquals("", type(".a-"));
        assertEquals("7.5", type("7..5"));
    }

    @Test
    public void amountsSetByTheScreenAreKept() {
        amount.setText("0.00");
        assertEquals("0.00", amount.getText().toString());
        amount.setText("45.50");
        assertEquals("45.50", amount.getText().toString());
        // setText goes through the filter too; four decimals exceed the limit, so the whole new
        // text is refused and the field ends up empty.
        amount.setText("1234.5678");
        assertEquals("", amount.getText().toString());
    }
}
