/*
 * Checks the UsPhoneNumberFormatter TextWatcher on a real EditText, both when keys are typed one
 * at a time and when whole text is set, appended or deleted. A fresh field and watcher are built
 * for each test.
 */
package com.cyvafen.fision.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;

/** The phone screens accept a number only when the field holds the 14-character "(555) 123-4567". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UsPhoneNumberFormatterTest {

    private EditText field;

    @Before
    public void setUp() {
        field = new EditText(RuntimeEnvironment.getApplication());
        // The watcher reaches the field only through a WeakReference, so the test keeps a strong
        // reference in its own field.
        field.addTextChangedListener(new UsPhoneNumberFormatter(new WeakReference<>(field)));
    }

    private void type(String keys) {
        for (char c : keys.toCharArray()) {
            // Each character is inserted at the cursor, so the watcher runs after every key just
            // as it would during typing.
            field.getText().insert(field.getSelectionEnd(), String.valueOf(c));
        }
    }

    @Test
    public void typedDigitsAreGroupedAsTheyComeIn() {
        type("555");
        assertEquals("555", field.getText().toString());
        type("1");
        // Grouping starts only at the fourth digit, and three digits stay bare.
        assertEquals("(555) 1", field.getText().toString());
        type("234567");
        assertEquals("(555) 123-4567", field.getText().toString());
        // The cursor ends after the last of the 14 characters.
        assertEquals(14, field.getSelectionEnd());
    }

    @Test
    public void prefilledNumberIsFormattedAndCappedAtTenDigits() {
        field.setText("5551234567");
        assertEquals("(555) 123-4567", field.getText().toString());
        field.getText().append("8");
        // An eleventh digit is dropped.
        assertEquals("(555) 123-4567", field.getText().toString());
    }

    @Test
    public void nonDigitsAreDroppedAndDeletingKeepsTheRuleShape() {
        field.setText("555-12a");
        // The hyphen and the letter are dropped, and the five remaining digits give (555) 12.
        assertEquals("(555) 12", field.getText().toString());
        field.getText().delete(field.getText().length() - 2, field.getText().length());
        // Removing the last two characters leaves the digits 555, which fall back to the bare
        // form.
        assertEquals("555", field.getText().toString());
    }
}
