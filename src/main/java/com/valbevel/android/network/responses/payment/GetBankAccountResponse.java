/*
 * Maps the payout account reply: the active bank account, a nested object wrapping the debit card
 * list, and balance, credit and country as strings. getDebitCard pulls the first card out of that
 * nested list.
 */
package com.valbevel.android.network.responses.payment;

import com.valbevel.android.models.BankAccount;
import com.valbevel.android.models.DebitCard;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBankAccountResponse {
    @SerializedName("active_account")
    public BankAccount bankAccount;

    @SerializedName("cards")
    public DebitCardResponse debitCardResponse;

    public String balance;

    public String credit;

    public String country;

    /**
     * Non-static inner class mirroring the cards object, whose data array holds the cards.
     */
    public class DebitCardResponse {
        public List<DebitCard> data;
    }

    /**
     * Returns the first card, or null when cards is missing, its data list is null or the list is
     * empty; for example, a data list of size 0 gives null.
     */
    public DebitCard getDebitCard() {
        if (debitCardResponse != null && debitCardResponse.data != null && debitCardResponse.data.size() > 0) {
            return debitCardResponse.data.get(0);
        }
        return null;
    }
}
