package com.valbevel.android.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valbevel.android.BaseActivity;
import com.valbevel.android.R;
import com.valbevel.android.models.BankAccount;
import com.valbevel.android.models.CreditCard;
import com.valbevel.android.models.DebitCard;
import com.valbevel.android.models.User;
import com.valbevel.android.ui.home.HomeActivity;
import com.valbevel.android.ui.home.MessagesFragment;
import com.valbevel.android.ui.home.OnExploreClickListener;
import com.valbevel.android.ui.main.LikesFragment;
import com.valbevel.android.ui.main.PayoutsTabView;
import com.valbevel.android.ui.main.PromotionsFragment;
import com.valbevel.android.ui.payment.CreditCardEntryFragment;
import com.valbevel.android.ui.profiles.EditProfileFragment;

/**
 * Settings host. Each start helper opens one screen directly; without a screen extra the settings
 * menu (SettingsHomeFragment) is shown. Screens opened from another screen are pushed on the back
 * stack, and a screen that is done pops itself, or closes the activity when it was the first.
 */
public class SettingsActivity extends BaseActivity implements SettingsHomeFragment.OnSettingsHomeListener,
        SettingsPaymentFragment.Callbacks,
        CreditCardEntryFragment.OnCreditCardEntryListener,
        SettingsUSCheckingFragment.Callbacks,
        SettingsUSDebitFragment.Callbacks,
        SettingsLinkedAccountsFragment.OnFacebookClickListener,
        SettingsFacebookFragment.Callbacks,
        SettingsProfileFragment.Callbacks,
        EditProfileFragment.Callbacks,
        MessagesFragment.Callbacks,
        OnExploreClickListener {

    interface Extras {
        String screen = "SettingsActivity.screen";
        String user = "SettingsActivity.user";
    }

    interface Screens {
        String payouts = "SettingsActivity.Screens.payouts";
        String archivedMessages = "SettingsActivity.Screens.archivedMessages";
        String about = "SettingsActivity.Screens.about";
        String profile = "SettingsActivity.Screens.profile";
        String editProfile = "SettingsActivity.Screens.editProfile";
        String payment = "SettingsActivity.Screens.payment";
        String linkedAccounts = "SettingsActivity.Screens.linkedAccounts";
        String likes = "SettingsActivity.Screens.likes";
        String referral = "SettingsActivity.Screens.referral";
        String promotions = "SettingsActivity.Screens.promotions";
    }

    private static Intent getIntent(Context context, String screen) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra(Extras.screen, screen);
        return intent;
    }

    public static void startAboutFragment(Context context) {
        context.startActivity(getIntent(context, Screens.about));
    }

    public static void startArchivedMessagesFragment(Context context) {
        context.startActivity(getIntent(context, Screens.archivedMessages));
    }

    public static void startLikesFragment(Context context) {
        context.startActivity(getIntent(context, Screens.likes));
    }

    public static void startLinkedAccountsFragment(Context context) {
        context.startActivity(getIntent(context, Screens.linkedAccounts));
    }

    public static void startPaymentFragment(Context context) {
        context.startActivity(getIntent(context, Screens.payment));
    }

    public static void startPayoutFragment(Context context) {
        context.startActivity(getIntent(context, Screens.payouts));
    }

    public static void startProfileFragment(Context context) {
        context.startActivity(getIntent(context, Screens.profile));
    }

    /**
     * Opens the profile editor for the given user.
     */
    public static void startProfileFragment(Context context, User user) {
        Intent intent = getIntent(context, Screens.editProfile);
        intent.putExtra(Extras.user, user);
        context.startActivity(intent);
    }

    public static void startPromotionsFragment(Context context) {
        context.startActivity(getIntent(context, Screens.promotions));
    }

    public static void startReferral(Context context) {
        context.startActivity(getIntent(context, Screens.referral));
    }

    private Fragment createFragment(String screen) {
        switch (screen != null ? screen : "") {
            case Screens.archivedMessages:
                return MessagesFragment.newInstance(true);
            case Screens.about:
                return SettingsAboutFragment.newInstance();
            case Screens.profile:
                return SettingsProfileFragment.newInstance();
            case Screens.editProfile:
                return EditProfileFragment.newInstance((User) getIntent().getParcelableExtra(Extras.user));
            case Screens.payment:
                return SettingsPaymentFragment.newInstance();
            case Screens.linkedAccounts:
                return SettingsLinkedAccountsFragment.newInstance();
            case Screens.likes:
                return LikesFragment.newInstance();
            case Screens.referral:
                return SettingsReferralFragment.newInstance();
            case Screens.promotions:
                return PromotionsFragment.newInstance();
            default:
                return SettingsHomeFragment.newInstance();
        }
    }

    /**
     * Fragments are tagged with their class's simple name.
     */
    private void pushFragment(Fragment fragment) {
        String tag = fragment.getClass().getSimpleName();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_main_container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    private void popOrFinish() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    private SettingsPaymentFragment getPaymentFragment() {
        return (SettingsPaymentFragment) getSupportFragmentManager()
                .findFragmentByTag(SettingsPaymentFragment.class.getSimpleName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTheActionBar().setDisplayHomeAsUpEnabled(true);
        getTheActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow_black);

        String screen = getIntent().getStringExtra(Extras.screen);
        if (Screens.payouts.equals(screen)) {
            // The payout history is a view, not a fragment. Views are not restored, so it is added
            // on every creation.
            setToolbarTitle("Payouts");
            mFrameRoot.addView(new PayoutsTabView(this));
        } else if (savedInstanceState == null) {
            Fragment fragment = createFragment(screen);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_main_container, fragment, fragment.getClass().getSimpleName())
                    .commit();
        }
    }

    /**
     * The Twitter, Pinterest and Facebook logins of the linked-accounts screens report to the
     * activity. Their results are passed on to the screen shown; results of requests a fragment
     * started itself (marked in the upper 16 bits) already reach it through super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_main_container);
        if (fragment != null && (requestCode & 0xffff0000) == 0) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    // SettingsHomeFragment.OnSettingsHomeListener

    @Override
    public void onAboutClicked() {
        pushFragment(SettingsAboutFragment.newInstance());
    }

    @Override
    public void onLogoutClicked() {
        HomeActivity.logout();
        finish();
    }

    /**
     * The row shows its own notice.
     */
    @Override
    public void onNotificationsClicked() {

    }

    @Override
    public void onPaymentClicked() {
        pushFragment(SettingsPaymentFragment.newInstance());
    }

    @Override
    public void onProfileClicked() {
        pushFragment(SettingsProfileFragment.newInstance());
    }

    // SettingsPaymentFragment.Callbacks

    @Override
    public void onAddCreditCardClicked() {
        pushFragment(CreditCardEntryFragment.newInstance());
    }

    /**
     * Only US payout forms exist, a checking account and a debit card, so the user picks one of
     * them whatever the country.
     */
    @Override
    public void onChangeBankAccountClicked(String country) {
        new MaterialDialog.Builder(this)
                .items("Checking account", "Debit card")
                .itemsCallback((dialog, itemView, which, text) -> pushFragment(which == 0
                        ? SettingsUSCheckingFragment.newInstance()
                        : SettingsUSDebitFragment.newInstance()))
                .show();
    }

    // CreditCardEntryFragment.OnCreditCardEntryListener

    @Override
    public void onAddNewCardFinished(CreditCard card) {
        if (getPaymentFragment() != null) {
            getPaymentFragment().addCard(card);
        }
        popOrFinish();
    }

    // SettingsUSCheckingFragment.Callbacks

    @Override
    public void onBankAccountSaved(BankAccount bankAccount) {
        if (getPaymentFragment() != null) {
            getPaymentFragment().updateBankDisplayInfo(bankAccount);
        }
        popOrFinish();
    }

    // SettingsUSDebitFragment.Callbacks

    @Override
    public void onDebitCardSaved(DebitCard debitCard) {
        if (getPaymentFragment() != null) {
            getPaymentFragment().updateBankDisplayInfo(debitCard);
        }
        popOrFinish();
    }

    // SettingsLinkedAccountsFragment.OnFacebookClickListener

    @Override
    public void onFacebookClick() {
        pushFragment(SettingsFacebookFragment.newInstance());
    }

    // SettingsFacebookFragment.Callbacks

    @Override
    public void onAccountUnlinked() {
        popOrFinish();
    }

    // SettingsProfileFragment.Callbacks, EditProfileFragment.Callbacks

    @Override
    public void onProfileUpdated() {
        popOrFinish();
    }

    // MessagesFragment.Callbacks

    /**
     * The unread badge belongs to the home screen.
     */
    @Override
    public void resetMessagesFirebaseCount() {

    }

    // OnExploreClickListener

    /**
     * The archived list hides its explore button; should it be shown, explore lives on the home
     * screen, so this screen just closes.
     */
    @Override
    public void onExploreClicked() {
        finish();
    }
}
