/*
 * Compact row that shows a bank or card name with a masked account line. It inflates v_bank into
 * itself, binds its two TextViews through ButterKnife, and fills them from a BankAccount, a
 * DebitCard or plain strings. It also has show and hide methods.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.models.BankAccount;
import com.valbevel.android.models.DebitCard;

public class BankView extends RelativeLayout {

    @Bind(R.id.bank_txt_name)
    TextView txtBankName;

    @Bind(R.id.bank_txt_account)
    TextView txtAccount;

    public BankView(Context context) {
        this(context, null);
    }

    public BankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.v_bank, this, true);
        // Binding must come after inflation, because the bound ids exist only once v_bank is
        // attached.
        ButterKnife.bind(this);
    }

    public void hideBankInfo() {
        // GONE takes the view out of layout as well as out of drawing.
        setVisibility(GONE);
    }

    public void setAccountNumber(final String accountNumber) {
        this.txtAccount.setText(accountNumber);
    }

    public void setBankInfo(final BankAccount bank) {
        txtBankName.setText(bank.bankName);
        // Only last4 is shown, after a bullet prefix; for example "1234" is displayed as "•••
        // 1234".
        txtAccount.setText("••• " + bank.last4);
    }

    public void setBankName(final String bankName) {
        this.txtBankName.setText(bankName);
    }

    public void setDebitCard(final DebitCard debitCard) {
        txtBankName.setText(debitCard.brand);
        txtAccount.setText("••• " + debitCard.last4);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
