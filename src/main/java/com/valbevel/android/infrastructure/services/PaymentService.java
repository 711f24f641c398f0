/*
 * Handles payment request events from an Otto bus. Reading the bank account, credit cards and
 * payout history are single PaymentApi calls, while adding a debit or credit card is a two-step
 * chain. For those two, the card from the event is first tokenized with Stripe, using a key read
 * from the app's string resources, and only the token id is sent to PaymentApi. Every path ends by
 * posting exactly one finished event of the matching type, and both card-creation paths call
 * Cache.bust only after the server accepts the card.
 */
package com.valbevel.android.infrastructure.services;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.payment.CreateDebitCardEvent;
import com.valbevel.android.infrastructure.events.api.payment.CreateDebitCardFinishedEvent;
import com.valbevel.android.infrastructure.events.api.payment.GetBankAccountEvent;
import com.valbevel.android.infrastructure.events.api.payment.GetBankAccountFinishedEvent;
import com.valbevel.android.infrastructure.events.api.payment.GetCreditCardsEvent;
import com.valbevel.android.infrastructure.events.api.payment.GetCreditCardsFinishedEvent;
import com.valbevel.android.infrastructure.events.api.payment.GetPayoutHistoryEvent;
import com.valbevel.android.infrastructure.events.api.payment.GetPayoutHistoryFinishedEvent;
import com.valbevel.android.infrastructure.events.api.payment.NewCreditCardEvent;
import com.valbevel.android.infrastructure.events.api.payment.NewCreditCardFinishedEvent;
import com.valbevel.android.models.DebitCard;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.ErrorHandler;
import com.valbevel.android.network.PaymentApi;
import com.valbevel.android.network.requests.NewCreditCardRequest;
import com.valbevel.android.network.requests.payment.CreateDebitCardRequest;
import com.valbevel.android.network.responses.GetCreditCardsResponse;
import com.valbevel.android.network.responses.NewCreditCardResponse;
import com.valbevel.android.network.responses.payment.GetBankAccountResponse;
import com.valbevel.android.network.responses.payment.GetPayoutHistoryResponse;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Token;
import com.stripe.exception.AuthenticationException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Payment Service
 */
public class PaymentService
{
    private PaymentApi mPaymentApi;
    private Bus mBus;

    /**
     * Initialize Payment Service
     *
     * @param paymentApi
     * @param bus
     */
    public PaymentService( PaymentApi paymentApi, Bus bus )
    {
        mPaymentApi = paymentApi;
        mBus = bus;
    }

    /**
     * Create debit card
     *
     * @param event
     */
    @Subscribe
    public void onCreateDebitCard( final CreateDebitCardEvent event )
    {
        // Declared outside the try so it stays in scope for createToken below; the early return in
        // the catch means it is always assigned by the time it is used.
        Stripe stripe;

        try
        {
            // Constructing Stripe with the resource key can throw AuthenticationException; the key
            // lookup relies on ApplicationController.getInstance() for a context.
            stripe = new Stripe( ApplicationController.getInstance().getApplicationContext().getResources().getString( R.string.stripe_key ) );
        }
        catch ( AuthenticationException authenticationException )
        {
            // A rejected key ends the flow here with a fail() event, so no tokenization or server
            // call happens.
            mBus.post( new CreateDebitCardFinishedEvent().fail() );
            return;
        }

        // Tokenization runs asynchronously; its callback decides whether the server is contacted
        // at all.
        stripe.createToken( event.card,
            new TokenCallback()
            {
                @Override
                public void onError( Exception error )
                {
                    mBus.post( new CreateDebitCardFinishedEvent().fail() );
                }

                @Override
                public void onSuccess( Token token )
                {
                    // Only the token id from Stripe goes into this request, not the card from the
                    // event.
                    CreateDebitCardRequest request = new CreateDebitCardRequest( token.getId() );
                    mPaymentApi.createDebitCard( request, new Callback<DebitCard>()
                    {
                        @Override
                        public void failure( RetrofitError error )
                        {
                            // Server and Stripe failures post the same fail() event.
                            mBus.post( new CreateDebitCardFinishedEvent().fail() );
                        }

                        @Override
                        public void success( DebitCard card, Response response )
                        {
                            mBus.post( new CreateDebitCardFinishedEvent().success( card ) );
                            // Runs only when the server returns the new card, after the success
                            // event is posted.
                            Cache.bust( "/account/payout/accounts" );
                        }
                    } );
                }
            }
        );
    }

    /**
     * Get Bank Account with event
     *
     * @param event
     */
    @Subscribe
    public void onGetBankAccount( final GetBankAccountEvent event )
    {
        // Only the event's arrival matters here; the bank account request takes no arguments from
        // it.
        mPaymentApi.getBankAccount( new Callback<GetBankAccountResponse>()
        {
            @Override
            public void failure( RetrofitError retrofitError )
            {
                mBus.post( new GetBankAccountFinishedEvent().fail() );
            }

            @Override
            public void success( GetBankAccountResponse getBankAccountResponse, Response response )
            {
                mBus.post( new GetBankAccountFinishedEvent().success( getBankAccountResponse ) );
            }
        } );
    }

    /**
     * Get Credit Card with event
     *
     * @param event
     */
    @Subscribe
    public void onGetCreditCards( final GetCreditCardsEvent event )
    {
        mPaymentApi.getCreditCards( new Callback<GetCreditCardsResponse>()
        {
            @Override
            public void failure( RetrofitError retrofitError )
            {
                // Failure posts the no-argument event; success unpacks cards and default_card from
                // the response into the event rather than passing the response itself.
                mBus.post( new GetCreditCardsFinishedEvent() );
            }

            @Override
            public void success( GetCreditCardsResponse getCardsResponse, Response response )
            {
                mBus.post( new GetCreditCardsFinishedEvent( getCardsResponse.cards, getCardsResponse.default_card ) );
            }
        } );
    }

    /**
     * Get payout history with event
     *
     * @param event
     */
    @Subscribe
    public void onGetPayoutHistory( final GetPayoutHistoryEvent event )
    {
        // Payout history follows the fail()/success(...) pattern, passing the whole response on
        // success.
        mPaymentApi.getPayoutHistory( new Callback<GetPayoutHistoryResponse>()
        {
            @Override
            public void failure( RetrofitError error )
            {
                mBus.post( new GetPayoutHistoryFinishedEvent().fail() );
            }

            @Override
            public void success( GetPayoutHistoryResponse getPayoutHistoryResponse, Response response )
            {
                mBus.post( new GetPayoutHistoryFinishedEvent().success( getPayoutHistoryResponse ) );
            }
        } );
    }

    /**
     * Create new credit card with event
     *
     * @param event
     */
    @Subscribe
    public void onNewCreditCard( final NewCreditCardEvent event )
    {
        // Mirrors the debit card path, but failures carry a message string: empty for Stripe
        // problems, and the parsed server error otherwise.
        Stripe stripe;
        try
        {
            stripe = new Stripe( ApplicationController.getInstance().getApplicationContext().getResources().getString( R.string.stripe_key ) );
        }
        catch ( AuthenticationException authenticationException )
        {
            // An empty message marks a Stripe setup failure; subscribers get no further detail.
            mBus.post( new NewCreditCardFinishedEvent("") );
            return;
        }

        stripe.createToken(
            event.card,
            new TokenCallback()
            {
                @Override
                public void onError( Exception error )
                {
                    mBus.post( new NewCreditCardFinishedEvent(""));
                }

                // token is final so the nested server callback can pass the whole Token, not just
                // its id, in the success event.
                @Override
                public void onSuccess( final Token token )
                {
                    NewCreditCardRequest creditCardRequest = new NewCreditCardRequest(token.getId());

                    mPaymentApi.newCreditCard( creditCardRequest, new Callback<NewCreditCardResponse>()
                    {
                        @Override
                        public void failure( RetrofitError error )
                        {
                            // ErrorHandler turns the Retrofit error into the message carried by
                            // the event.
                            String message = ErrorHandler.tryParseRetrofitError(error);
                            mBus.post(new NewCreditCardFinishedEvent(message));
                        }

                        @Override
                        public void success( NewCreditCardResponse newCreditCardResponse, Response response)
                        {
                            // Success carries both the Stripe token and the card the server
                            // returned; the cache call follows the post.
                            mBus.post(new NewCreditCardFinishedEvent( token,  newCreditCardResponse.card));
                            Cache.bust( "valbevel.com/account/cards" );
                        }

                    } );
                }
            });
    }
}
