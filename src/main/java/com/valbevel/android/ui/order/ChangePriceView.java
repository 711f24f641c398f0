/*
 * A vertical compound widget for editing a price as a decimal amount in an EditText, with lower
 * and higher images that step it by one whole unit, and a separate total label. Prices come in
 * through either setPrice overload and are formatted by MoneyFormatter into the text field. They
 * go out by parsing that text back: getCurrentPrice returns hundredths, while step clicks report a
 * rounded whole value to the registered OnValueChangeListener. The text field is the only place
 * the current value is held, so every read goes through getCurrentValue.
 */
package com.valbevel.android.ui.order;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.MoneyFormatter;
import com.valbevel.android.ui.utils.DecimalDigitsInputFilter;
import com.valbevel.android.ui.utils.MinMaxInputFilter;

public class ChangePriceView extends LinearLayout {

    @Bind(R.id.change_price_etxt) EditText etxtPrice;
    @Bind(R.id.change_price_prefix) TextView txtPricePrefix;

    @Bind(R.id.change_price_lower) ImageView imgLowerPrice;
    @Bind(R.id.change_price_higher) ImageView imgHigherPrice;

    @Bind(R.id.change_price_header) LinearLayout layoutHeader;
    @Bind(R.id.change_price_total) TextView txtPriceTotal;


    /**
     * Read once from the first styleable attribute in the constructor and used only to enable or
     * disable the text field.
     */
    private boolean enableEditText;

    private OnValueChangeListener listener;

    public ChangePriceView(Context context) {
        this(context, null);
    }

    public ChangePriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangePriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.v_change_price, this,  true);
        // Binding must follow the inflate, because the bound views exist only once the layout is
        // attached to this view.
        ButterKnife.bind(this);

        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.ChangePriceView, 0, 0);

        try {
            // When the XML does not set the attribute, the default is true, so the field is
            // editable. The finally block recycles the TypedArray even if reading it throws.
            enableEditText = ta.getBoolean(0, true);
        } finally {
            ta.recycle();
        }

        etxtPrice.setEnabled(enableEditText);

        // The filters are built with a two-digit argument and a range of 0 to 9999999 and apply to
        // every edit of the field.
        etxtPrice.setFilters(new InputFilter[] {
                new DecimalDigitsInputFilter(2),
                new MinMaxInputFilter(0, 9999999)
        });
    }

    @OnClick(R.id.change_price_lower)
    public void lowerPrice() {
        // Example: with "0.50" in the field, 0.50 - 1 = -0.5 is clamped to 0 by
        // setPriceForEditText. The value is then parsed again from the text, so the listener gets
        // the value as displayed.
        setPriceForEditText(getCurrentValue() - 1);
        notifyListener(getCurrentValue());
    }

    @OnClick(R.id.change_price_higher)
    public void increasePrice() {
        setPriceForEditText(getCurrentValue() + 1);
        notifyListener(getCurrentValue());
    }

    private void notifyListener(double value) {
        if (listener != null) {
            // Adding 0.5 before truncating rounds half up for non-negative values: 12.5 gives 13
            // and 12.49 gives 12. The listener therefore gets whole units, not hundredths as
            // getCurrentPrice returns.
            listener.onValueChanged((long) (value + 0.5));
        }
    }

    private double getCurrentValue() {
        double value = 0;
        try {
            // Empty or non-numeric text, such as a cleared field, counts as 0 instead of throwing.
            value = Double.parseDouble(etxtPrice.getText().toString());
        } catch (NumberFormatException e) {
            value = 0;
        }
        return value;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private long getLongForDouble(double amountDouble) {
        // Example: 12.345 becomes 1234.5 + 0.5, which truncates to 1235. The 0.5 also absorbs
        // binary error, so 0.29 * 100 = 28.999999999999996 still yields 29.
        return (long) (amountDouble * 100 + 0.5);
    }

    public void showHeader(boolean visible) {
        layoutHeader.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showPricePrefix() {
        txtPricePrefix.setVisibility(View.VISIBLE);
    }

    /**
     * Fills both the total label and the field, then puts the cursor after the last character.
     */
    public void setPrice(long price) {
        txtPriceTotal.setText(MoneyFormatter.toString(price, true));
        etxtPrice.setText(MoneyFormatter.toString(price, true, false));
        etxtPrice.setSelection(etxtPrice.getText().length());
    }

    public long getCurrentPrice() {
        return getLongForDouble(getCurrentValue());
    }

    /**
     * The negative-to-zero clamp applies only to the edit field; the total label shows the price
     * as given.
     */
    public void setPrice(Double price) {
        setPriceForEditText(price);
        txtPriceTotal.setText(MoneyFormatter.toString(price, true));
    }

    /**
     * Negative input is shown as 0, and the cursor is moved to the end so typing continues after
     * the number.
     */
    private void setPriceForEditText(double price) {
        if (price < 0) {
            price = 0;
        }
        etxtPrice.setText(MoneyFormatter.toString(price, true, false));
        etxtPrice.setSelection(etxtPrice.getText().length());
    }


    /**
     * Receives the rounded whole value produced by notifyListener, called only from the two step
     * buttons.
     */
    public interface OnValueChangeListener {
        void onValueChanged(long newValue);
    }
}
