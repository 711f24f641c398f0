/*
 * Drives the order confirmation screen. It loads an order preview and the payment method to show,
 * then confirms payment by cash or by the chosen card. fetchPreview first redraws any cached
 * preview, then asks for a fresh one. In card mode that request is zipped with a lookup of the
 * default card; in cash mode only the preview is fetched. The card, the cash flag, the card list
 * and the latest preview are fields shared by the loading path, the setters the view calls, and
 * pay, which reads useCash and card to build the confirm request.
 */
package com.valbevel.android.ui.order;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.background.ClearCacheJob;
import com.valbevel.android.models.CreditCard;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.order.OrderPreview;
import com.valbevel.android.network.ErrorHandler;
import com.valbevel.android.network.requests.payment.ConfirmOrderRequest;
import com.valbevel.android.network.requests.payment.GetOrderPreviewRequest;
import com.valbevel.android.ui.BasePresenter;
import com.bugsnag.android.Bugsnag;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class OrderConfirmationPresenter extends BasePresenter<OrderConfirmationPresenter.View> {

  private OrderIdentifier identifier;

  private String defaultId = "";
  private List<CreditCard> cards = new ArrayList<>();
  /**
   * Card chosen for payment. It is null until setCard runs or a preview load finds a default card,
   * and pay will not pay by card while it is null.
   */
  private CreditCard card;
  /**
   * Only isCashEnabled has an explicit initializer; useCash starts at the boolean default false,
   * so a new presenter is in card mode.
   */
  private boolean useCash, isCashEnabled = false;
  private OrderPreview latestPreview;
  /**
   * Holds the most recent fetchPreview subscription; each call overwrites it, and onPause
   * unsubscribes it.
   */
  private Subscription sub;

  public OrderConfirmationPresenter(OrderIdentifier identifier) {
    this.identifier = identifier;
  }

  /**
   * Both branches store the preview in latestPreview inside the mapping function, so the cache is
   * updated on the emitting thread before observeOn moves delivery to the main thread. In cash
   * mode resp.card is the current field and may be null; the subscriber ignores it because
   * resp.useCash is true.
   */
  private Observable<PreviewResponse> getPreviewsRx(boolean cashOnly) {
    GetOrderPreviewRequest orderPreviewRequest = new GetOrderPreviewRequest(ApplicationController.getInstance().getUserId_2(),
        identifier.getStoreId(), identifier.type);
    if (cashOnly) {
      return getPaymentApi().getOrderPreviewRx(orderPreviewRequest).map(preview -> {
        latestPreview = preview;
        PreviewResponse resp = new PreviewResponse();
        resp.card = card;
        resp.preview = latestPreview;
        resp.useCash = true;
        return resp;
      });
    } else {
      // zip pairs one card with one preview. The card may be null when no default is found, and an
      // error from either source fails the whole stream.
      return Observable.zip(getUserCardRx(),
          getPaymentApi().getOrderPreviewRx(orderPreviewRequest), (card, preview) -> {
            latestPreview = preview;
            PreviewResponse resp = new PreviewResponse();
            resp.card = card;
            resp.preview = latestPreview;
            resp.useCash = false;
            return resp;
          });
    }
  }

  /**
   * A card already chosen skips the network lookup. Otherwise the card list and default id are
   * cached in cards and defaultId as a side effect, which is the only way getCards gets a filled
   * list.
   */
  private Observable<CreditCard> getUserCardRx() {
    if (card != null) {
      return Observable.just(card);
    }
    // Emit the user's default card, or null when none matches
    return getPaymentApi().getCreditCardsRx()
        .flatMap(cardsResponse -> {
          defaultId = cardsResponse.default_card;
          cards = cardsResponse.cards;
          // Example: with default_card "b" and cards a, b, c, the result is card b; with an empty
          // list the default null is emitted.
          return Observable.from(cards);
        }).firstOrDefault(null, card -> defaultId != null && defaultId.equals(card.id));
  }

  private boolean shouldUsePromotions(OrderPreview orderPreview) {
    // Example: availableCredit 0, or cash chosen, gives false; this value reaches the view as
    // paidInFull.
    return !useCash && orderPreview.availableCredit > 0;
  }

  public void fetchPreview() {
    // A cached preview is drawn at once so the screen is not blank during the refresh; the loader
    // shows only when nothing is cached yet.
    if (latestPreview != null) {
      view.showPreview(latestPreview, shouldUsePromotions(latestPreview));
      if (useCash) {
        view.showCash();
      } else {
        if (card == null) {
          view.showNoCreditCard();
        } else {
          view.showCard(card);
        }
      }
    } else {
      view.showLoader(true);
    }
    // The refresh runs even when a cache exists. Since getUserCardRx returns the current card when
    // one is set, the default card can replace card only while card is null.
    sub = getPreviewsRx(useCash)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(resp -> {
          view.showLoader(false);
          view.showPreview(resp.preview, shouldUsePromotions(resp.preview));
          // Updated only by a successful preview, so isCashEnabled stays false until one arrives.
          isCashEnabled = resp.preview.isCashEnabled;
          if (resp.useCash) view.showCash();
          else if (resp.card == null) {
            view.showNoCreditCard();
          } else {
            view.showCard(resp.card);
            card = resp.card;
          }
        }, throwable -> {
          Logger.d(throwable.toString(), new Object[0]);
          Bugsnag.notify(throwable);
          view.showErrorLoadingPreview();
        });
  }

  public List<CreditCard> getCards() {
    return cards;
  }

  public OrderIdentifier getIdentifier() {
    return identifier;
  }

  public int getStoreId() {
    return identifier.getStoreId();
  }

  public boolean isCashEnabled() {
    return isCashEnabled;
  }

  @Override
  public void onPause() {
    super.onPause();
    if (sub != null) {
      sub.unsubscribe();
    }
  }

  public void pay() {
    if (!useCash && card == null) {
      view.alertPaymentMethodNeeded();
    } else {
      // The confirm request takes the buyer id from the identifier, whereas the preview request
      // uses the app's stored user id.
      final ConfirmOrderRequest.Builder builder = new ConfirmOrderRequest.Builder(identifier.getBuyerId(),
          identifier.getStoreId(), identifier.type);
      final ConfirmOrderRequest confirmOrderRequest =
          useCash ? builder.payWithCash().build() : builder.payWithCard(card.id).build();
      view.showPaymentProcessing();
      getPaymentApi()
          .payForOrder((confirmOrderRequest))
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(res -> {
            view.showPaymentComplete();
            // Cached orders are cleared in a background job only after the view has been told the
            // payment completed.
            getJobManager().addJobInBackground(new ClearCacheJob.Builder().clearOrders()
                .build());
          }, throwable -> {
            // ErrorHandler tries to turn the throwable into a message for the failure alert.
            String errorMessage = ErrorHandler.tryParseRetrofitError(throwable);
            view.alertPaymentFailed(errorMessage);
            Bugsnag.notify(throwable);
          });
    }
  }

  /**
   * Choosing a card also leaves cash mode. setCash leaves card as it is. Neither setter refetches;
   * the next fetchPreview or pay uses the change.
   */
  public void setCard(CreditCard card) {
    this.card = card;
    useCash = false;
  }

  public void setCash() {
    useCash = true;
  }

  /**
   * Pairs a preview with the card and the cash flag it was fetched for; the subscriber reads
   * useCash from here, not from the field.
   */
  public class PreviewResponse {

    public OrderPreview preview;
    public CreditCard card;
    public boolean useCash;
  }

  public interface View {

    void showCash();

    void showLoader(boolean show);

    void showErrorLoadingPreview();

    void showPreview(OrderPreview preview, boolean paidInFull);

    void showNoCreditCard();

    void showPaymentProcessing();

    void showPaymentComplete();

    void alertPaymentFailed(String message);

    void alertPaymentMethodNeeded();

    void showCard(CreditCard card);

    void alertError(String title, String message);
  }
}
