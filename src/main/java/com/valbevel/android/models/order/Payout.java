/*
 * Holds one payout record and maps its free-text status onto the three STATES codes.
 */
package com.valbevel.android.models.order;

import com.valbevel.android.infrastructure.utils.StringUtils;

import java.util.Date;

public class Payout {

    public interface STATES {
        int PENDING = 0;
        int COMPLETED = 10;
        int ERRORED = 20;
    }

    public String amount;
    public int amountInCents;
    public String status;
    public String last4;
    public String currency;
    public Date date;

    public String getFormattedAmount() {
        // Always prefixes "$" and never consults currency, e.g. amount "12.50" gives "$12.50".
        return "$" + amount;
    }

    public int getState() {
        // ERRORED is the default: a null or empty status, or any unlisted string such as "failed"
        // or "Paid", returns 20.
        int state = STATES.ERRORED;
        if(StringUtils.isNotNullOrEmpty(this.status)) {
            switch(this.status) {
                case "new":
                case "pending":
                case "wait_for_claim":
                case "wait_for_request_approval":
                case "wait_for_bank_account_verification":
                case "in_progress":
                    state = STATES.PENDING;
                    break;
                case "completed":
                case "paid":
                    state = STATES.COMPLETED;
                    break;
            }
        }
        return state;
    }

}
