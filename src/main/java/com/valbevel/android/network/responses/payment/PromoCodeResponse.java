/*
 * Maps a promo code reply to its numeric id and its credit string.
 */
package com.valbevel.android.network.responses.payment;

public class PromoCodeResponse {
    public int id;
    public String credit;
}
