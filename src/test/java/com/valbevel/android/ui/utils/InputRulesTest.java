package com.valbevel.android.ui.utils;

import static org.junit.Assert.assertEquals;

import android.text.Editable;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the price and quantity fields let through, and how the card fields format what is typed (at the cursor). */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

    private static EditText field(InputFilter... filters) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(filters);
        return field;
    }

    /** Types each character at the cursor, as a keyboard does. */
    private static String type(EditText field, String keys) {
        for (char c : keys.toCharArray()) {
            field.getText().insert(field.getSelectionStart(), String.valueOf(c));
        }
        return field.getText().toString();
    }

    private static String backspace(EditText field) {
        Editable text = field.getText();
        int at = field.getSelectionStart();
        text.delete(at - 1, at);
        return text.toString();
    }

    @Test
    public void priceKeepsTwoDecimalsAndStaysInRange() {
        // as PostDetailsFragment, EditFragment, RequestsCreateFragment and ChangePriceView set the price field
        EditText price = field(new DecimalDigitsInputFilter(2), new MinMaxInputFilter(0, 9999999));
        assertEquals(".", type(price, "."));
        price.setText("");
        assertEquals("12.34", type(price, "12.345"));
        assertEquals("12.34", type(price, ".")); // a second point makes no number
        price.getText().insert(3, "9");           // a third decimal in the middle
        assertEquals("12.34", price.getText().toString());
        price.getText().insert(0, "5");           // digits before the point are free up to the maximum
        assertEquals("512.34", price.getText().toString());
        price.setText("");
        assertEquals("9999999", type(price, "99999999"));
        assertEquals("", type(field(new MinMaxInputFilter(0, 9999)), "-x"));
    }

    @Test
    public void cardNumberIsGroupedInFours() {
        EditText card = field();
        card.addTextChangedListener(new FourDigitCardFormatWatcher());
        assertEquals("4242 4", type(card, "42424"));
        assertEquals("4242", backspace(card)); // the space left at the end goes too
        assertEquals("4242 4242 4242 4242", type(card, "-4242 42424242"));
        card.setText("378282246310005");
        assertEquals("3782 8224 6310 005", card.getText().toString());
    }

    @Test
    public void expiryIsMonthSlashYear() {
        EditText expiry = field();
        expiry.addTextChangedListener(new CreditCardExpiryFormatWatcher());
        assertEquals("12", type(expiry, "12"));
        assertEquals("12/2", type(expiry, "2"));
        assertEquals("12", backspace(expiry)); // deleting back over the slash
        assertEquals("12/25", type(expiry, "259")); // at most four digits
        expiry.setText("1a2/2b5");
        assertEquals("12/25", expiry.getText().toString());
    }
}
