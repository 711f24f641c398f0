package com.valbevel.android.network;

import com.valbevel.android.models.DebitCard;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.order.OrderPreview;
import com.valbevel.android.network.requests.NewCreditCardRequest;
import com.valbevel.android.network.requests.NewOrderRequest;
import com.valbevel.android.network.requests.core.CreateReviewRequest;
import com.valbevel.android.network.requests.payment.ConfirmOrderRequest;
import com.valbevel.android.network.requests.payment.CreateBankRequest;
import com.valbevel.android.network.requests.payment.CreateDebitCardRequest;
import com.valbevel.android.network.requests.payment.GetOrderPreviewRequest;
import com.valbevel.android.network.requests.payment.UpdateCartRequest;
import com.valbevel.android.network.responses.EmptyResponse;
import com.valbevel.android.network.responses.GetCreditCardsResponse;
import com.valbevel.android.network.responses.NewCreditCardResponse;
import com.valbevel.android.network.responses.core.CreateReviewResponse;
import com.valbevel.android.network.responses.payment.GetBankAccountResponse;
import com.valbevel.android.network.responses.payment.GetPayoutHistoryResponse;
import com.valbevel.android.network.responses.payment.PromoCodeResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * Interface with synchronous and asynchronous methods to interact with the endpoints
 */
public interface PaymentApi {

    /**
     * Concatenated into annotation values, so it must stay a compile-time constant; "/v5" +
     * "/orders" gives "/v5/orders".
     */
    String API_VERSION = "/v5";

    /**
     * Gets a list of all available credit cards for the logged account in the server
     *
     * @return Http Response object
     */

    @GET(API_VERSION + "/account/cards")
    Observable<GetCreditCardsResponse> getCreditCardsRx();

    /**
     * Gets a list of all available credit cards for the logged account in the server
     *
     * @param callback Callback with the request
     */

    @GET(API_VERSION + "/account/cards")
    void getCreditCards(Callback<GetCreditCardsResponse> callback);

    /**
     * Add a new credit card to the logged user
     *
     * @param request  post object with all the needed information to add the card
     * @param callback Callback with the request
     */
    @POST(API_VERSION + "/account/cards")
    void newCreditCard(@Body NewCreditCardRequest request, Callback<NewCreditCardResponse> callback);

    /**
     * Deletes the credit card identified by the argument
     *
     * @param stripeToken Identifier of the card to be deleted
     * @return Http Response object
     */
    @DELETE(API_VERSION + "/account/cards/{card}")
    EmptyResponse deleteCreditCard(@Path("card") String stripeToken);

    /**
     * Creates an order for the logged user
     *
     * @param request Post object with all the needed information to create the order
     * @return Http Response object
     */
    @POST(API_VERSION + "/orders")
    Observable<OrderIdentifier> createOrderRx(@Body NewOrderRequest request);

    /**
     * Synchronous; blocks the calling thread until the review is created.
     */
    @POST(API_VERSION + "/orders/review")
    CreateReviewResponse createReview(@Body CreateReviewRequest request);

    /**
     * Pays for the order previously created
     *
     * @param request Confirm order post object with all the needed information to pay for the order
     * @return Http Response object
     */
    @PUT(API_VERSION + "/orders/confirm")
    Observable<EmptyResponse> payForOrder(@Body ConfirmOrderRequest request);

    @PUT(API_VERSION + "/orders/update")
    Observable<EmptyResponse> updateCart(@Body UpdateCartRequest request);

    /**
     * The preview is read through PUT so the request can carry a body.
     */
    @PUT(API_VERSION + "/orders/preview")
    Observable<OrderPreview> getOrderPreviewRx(@Body GetOrderPreviewRequest request);

    /**
     * Asynchronous; the created card comes back through the callback as a DebitCard.
     */
    @POST(API_VERSION + "/account/payout/debit")
    void createDebitCard(@Body CreateDebitCardRequest request, Callback<DebitCard> callback);

    /**
     * Synchronous; blocks until the bank account is created and returns the account response.
     */
    @POST(API_VERSION + "/account/payout/bnkacc")
    GetBankAccountResponse createCanadaBank(@Body CreateBankRequest bankAccountRequest);

    /**
     * Same endpoint as getBankAccountSync; this one delivers the result through the callback
     * instead of blocking.
     */
    @GET(API_VERSION + "/account/payout/accounts")
    void getBankAccount(Callback<GetBankAccountResponse> callback);

    @GET(API_VERSION + "/account/payout/accounts")
    GetBankAccountResponse getBankAccountSync();

    /**
     * The time=year filter is fixed in the path; callers cannot pass another period.
     */
    @GET(API_VERSION + "/account/payout/tx?time=year")
    void getPayoutHistory(Callback<GetPayoutHistoryResponse> callback);

    /**
     * The code goes in the query, as in "/v5/coupon/claim?code=ABC"; the call blocks the calling
     * thread.
     */
    @GET(API_VERSION + "/coupon/claim")
    PromoCodeResponse claimPromo(@Query("code") String promoCode);

}
