/*
 * Holds a balance and a currency as strings, together with the list of past payouts.
 */
package com.valbevel.android.network.responses.payment;

import com.valbevel.android.models.order.Payout;

import java.util.List;

public class GetPayoutHistoryResponse {
    public String balance;
    public String currency;

    public List<Payout> payouts;
}
