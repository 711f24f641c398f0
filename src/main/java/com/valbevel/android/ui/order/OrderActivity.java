package com.valbevel.android.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.BaseActivity;
import com.valbevel.android.R;
import com.valbevel.android.models.CreditCard;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.google.PointOfInterest;
import com.valbevel.android.repository.VisitRepository;
import com.valbevel.android.ui.main.PromotionsFragment;
import com.valbevel.android.ui.payment.CreditCardEntryFragment;
import com.valbevel.android.ui.payment.PurchasePaymentsFragment;
import com.firebase.client.Firebase;

import java.util.ArrayList;
import java.util.List;

/**
 * Order screen for one buyer–store conversation. The chat is the base screen; the cart, the
 * payment, the payment method, a new card, a promo code and the meetup location picker are pushed
 * over it on the back stack. As in ChatActivity, the content unfolds from the tapped row's y
 * position. The chat brings its own header, so the toolbar is hidden while the chat is shown.
 */
public class OrderActivity extends BaseActivity implements IOrderView,
        OrderChatFragment.Callbacks,
        OrderConfirmationFragment.Callbacks,
        PurchasePaymentsFragment.OnPurchasePaymentsListener,
        CreditCardEntryFragment.OnCreditCardEntryListener,
        ChatLocationFragment.Callbacks {

    interface Extras {
        String identifier = "OrderActivity.identifier";
        String animationY = "OrderActivity.animationY";
        String ownAvatarUrl = "OrderActivity.ownAvatarUrl";
        String otherAvatarUrl = "OrderActivity.otherAvatarUrl";
        String ownName = "OrderActivity.ownName";
        String otherName = "OrderActivity.otherName";
    }

    private OrderIdentifier identifier;
    private OrderPresenter presenter;

    /**
     * On-screen y from which the intro unfolds; 0 when the extra is absent.
     */
    private int yStart;

    public static Intent getIntent(Context context, OrderIdentifier identifier) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra(Extras.identifier, identifier);
        return intent;
    }

    public static void start(Context context, OrderIdentifier identifier, int animationY) {
        Intent intent = getIntent(context, identifier);
        intent.putExtra(Extras.animationY, animationY);
        context.startActivity(intent);
    }

    /**
     * The own fields describe the current user's side of the conversation, the other fields the
     * counterpart shown in the chat header.
     */
    public static void start(Context context, String ownAvatarUrl, String otherAvatarUrl, String ownName,
                             String otherName, OrderIdentifier identifier, int animationY) {
        Intent intent = getIntent(context, identifier);
        intent.putExtra(Extras.ownAvatarUrl, ownAvatarUrl);
        intent.putExtra(Extras.otherAvatarUrl, otherAvatarUrl);
        intent.putExtra(Extras.ownName, ownName);
        intent.putExtra(Extras.otherName, otherName);
        intent.putExtra(Extras.animationY, animationY);
        context.startActivity(intent);
    }

    private void pushFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_main_container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    private Fragment findFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTheActionBar().setDisplayHomeAsUpEnabled(true);
        getTheActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow_black);

        // Without the identifier extra (an older notification carries only an order id), the
        // presenter finds no room and the screen closes with a notice.
        identifier = getIntent().getParcelableExtra(Extras.identifier);
        yStart = getIntent().getIntExtra(Extras.animationY, 0);

        presenter = new OrderPresenter(this, new Firebase("https://chat-store.example"), identifier);
        presenter.attachView(this);

        // After recreation the fragment manager restores the chat and anything pushed over it.
        if (savedInstanceState == null) {
            overridePendingTransition(0, 0);
            presenter.fetchOrder();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    // IOrderView

    /**
     * Shows the chat of the given room, unfolding from yStart.
     */
    @Override
    public void animateContent(String roomId) {
        if (roomId == null) {
            alertOrderNotFound();
            return;
        }

        boolean isBuyer = identifier.getBuyerId() == ApplicationController.getInstance().getUserId_2();
        OrderChatFragment chatFragment = OrderChatFragment.newInstance(roomId, identifier, isBuyer,
                getIntent().getStringExtra(Extras.ownAvatarUrl),
                getIntent().getStringExtra(Extras.otherAvatarUrl),
                getIntent().getStringExtra(Extras.ownName),
                getIntent().getStringExtra(Extras.otherName));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_main_container, chatFragment, OrderChatFragment.TAG)
                .commit();

        mFrameRoot.setPivotY(yStart);
        mFrameRoot.setScaleY(0.1f);
        mFrameRoot.animate()
                .scaleY(1)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    @Override
    public void alertOrderNotFound() {
        Toast.makeText(this, R.string.order_not_found, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void backToOrderList(boolean showAlert) {
        if (showAlert) {
            Toast.makeText(this, R.string.order_not_found, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    public void hideDownloadingLoader() {
        stopLoader();
    }

    @Override
    public void hideUploadingLoader() {
        stopUploadLoader();
    }

    @Override
    public void showDownloadingLoader() {
        startLoader();
    }

    @Override
    public void showUploadingLoader() {
        startUploadLoader();
    }

    // OrderChatFragment.Callbacks

    /**
     * The cart screen counts a product once per occurrence of its id.
     */
    @Override
    public void onAddProductClicked(List<Product.ProductChatDTO> items) {
        ArrayList<Integer> cartIds = new ArrayList<>();
        for (Product.ProductChatDTO item : items) {
            for (int i = 0; i < item.quantity; i++) {
                cartIds.add(item.id);
            }
        }
        pushFragment(ChangeCartFragment.newInstance(identifier, cartIds), ChangeCartFragment.class.getSimpleName());
    }

    @Override
    public void onAvatarReady(String avatarUrl) {

    }

    @Override
    public void onConfirmationClicked() {
        pushFragment(OrderConfirmationFragment.newInstance(identifier), OrderConfirmationFragment.TAG);
    }

    @Override
    public void onFirstTimeChatLoaded() {
        VisitRepository.setVisitedChat(true);
    }

    @Override
    public void onSendLocationClicked() {
        pushFragment(ChatLocationFragment.newInstance(null), ChatLocationFragment.TAG);
    }

    @Override
    public void onViewLoaded() {
        getTheActionBar().hide();
    }

    /**
     * Called when the chat's view goes away, that is when another screen is pushed over it.
     */
    @Override
    public void onRemoveAvatarImage() {
        getTheActionBar().show();
    }

    // ChatLocationFragment.Callbacks

    /**
     * The picker is popped at once, so the chat is resumed and registered on the bus when the
     * location event is posted.
     */
    @Override
    public void onLocationSelected(PointOfInterest pointOfInterest, int index) {
        getSupportFragmentManager().popBackStackImmediate();
        getBus().post(new OrderChatFragment.NewChatLocationEvent(pointOfInterest));
    }

    @Override
    public void onLocationViewDestroyed() {

    }

    @Override
    public void onLocationPickerResume() {

    }

    // OrderConfirmationFragment.Callbacks

    /**
     * The confirmation screen has already popped itself and opened the review screen.
     */
    @Override
    public void onPaymentConfirmed() {
        OrderChatFragment chatFragment = (OrderChatFragment) findFragment(OrderChatFragment.TAG);
        if (chatFragment != null) {
            chatFragment.setOrderCompleted();
        }
    }

    @Override
    public void onEnterPromoClicked() {
        pushFragment(PromotionsFragment.newInstance(), PromotionsFragment.TAG);
    }

    @Override
    public void onSelectPaymentMethodClicked(List<CreditCard> creditCards, boolean includeCash) {
        pushFragment(PurchasePaymentsFragment.newInstance(creditCards, includeCash), PurchasePaymentsFragment.TAG);
    }

    // PurchasePaymentsFragment.OnPurchasePaymentsListener

    @Override
    public void onAddNewCardClicked() {
        pushFragment(CreditCardEntryFragment.newInstance(), CreditCardEntryFragment.TAG);
    }

    @Override
    public void onCreditCardSelected(CreditCard card) {
        OrderConfirmationFragment confirmationFragment = (OrderConfirmationFragment) findFragment(OrderConfirmationFragment.TAG);
        if (confirmationFragment != null) {
            confirmationFragment.setCard(card);
        }
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onCashSelected() {
        OrderConfirmationFragment confirmationFragment = (OrderConfirmationFragment) findFragment(OrderConfirmationFragment.TAG);
        if (confirmationFragment != null) {
            confirmationFragment.setUseCash();
        }
        getSupportFragmentManager().popBackStack();
    }

    // CreditCardEntryFragment.OnCreditCardEntryListener

    @Override
    public void onAddNewCardFinished(CreditCard card) {
        PurchasePaymentsFragment paymentsFragment = (PurchasePaymentsFragment) findFragment(PurchasePaymentsFragment.TAG);
        if (paymentsFragment != null) {
            paymentsFragment.addCard(card);
        }
        getSupportFragmentManager().popBackStack();
    }
}
