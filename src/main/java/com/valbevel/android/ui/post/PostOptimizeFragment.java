/*
 * Collects the last options for a listing and hands them to the host activity as an
 * OptimizeDetails: a category, free-text tags, and whether to share to Facebook, Twitter and
 * Pinterest. The host must implement Callbacks; onAttach stores it and onDetach clears it. A tap
 * on the category row asks the host to choose, and the host answers through setCategory, which
 * unlocks and shows the footer; a footer tap then submits. Share toggles that need a login or a
 * board start that flow and refuse the change. Results return through onActivityResult, which
 * forwards them to the Facebook and Twitter SDKs and handles the Pinterest board picker itself.
 */
package com.valbevel.android.ui.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.social.PinterestBoardsActivity;
import com.valbevel.android.ui.utils.FacebookUtils;
import com.valbevel.android.ui.utils.HashtagTextWatcher;
import com.valbevel.android.ui.utils.TwitterUtils;
import com.valbevel.android.ui.views.ToggleTextView;
import com.bugsnag.android.Bugsnag;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.orhanobut.logger.Logger;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class PostOptimizeFragment extends BaseFragment {

    public static String TAG = PostOptimizeFragment.class.getSimpleName();

    @Bind(R.id.post_txt_category)
    protected TextView txtCategory;

    @Bind(R.id.requests_txt_facebookIcon) ToggleTextView txtShareFacebook;

    @Bind(R.id.requests_txt_twitterIcon) ToggleTextView txtShareTwitter;

    @Bind(R.id.requests_txt_pinterest) ToggleTextView txtSharePinterest;

    @Bind(R.id.post_etxt_tags) protected MaterialEditText etxtTags;

    @Bind(R.id.requests_card_share) protected LinearLayout layoutShare;

    @Bind(R.id.footer) TextView footer;

    @BindDimen(R.dimen.footer_height) int footerHeight;

    @BindColor(R.color.grey) int colorGrey;

    /**
     * Starts false and is set only by setCategory. onFooterClick refuses to submit while it is
     * false.
     */
    protected boolean hasCategory;

    private static final String COMMA = ",";

    /**
     * Created in setupSocialMedia and given every activity result, so the Facebook login callback
     * registered there can fire.
     */
    private CallbackManager fbCallbackManager;
    private TwitterAuthClient twitterAuthClient;

    private Callbacks listener;
    /**
     * Board id returned by PinterestBoardsActivity; null means no board is chosen. Switching the
     * Pinterest toggle off resets it to null, and it is passed unchanged into OptimizeDetails.
     */
    private String selectedPinterestBoard;

    /**
     * The authorization result comes back through onActivityResult, which hands it to
     * twitterAuthClient, and that then calls one of these callbacks. A failure is reported to
     * Bugsnag and forces the toggle off; success turns it on.
     */
    private void loginTwitter() {
        twitterAuthClient.authorize(getActivity(), new Callback<TwitterSession>() {
            @Override
            public void failure(TwitterException exception) {
                Bugsnag.notify(exception);
                txtShareTwitter.toggle(false);
                Logger.d("TWITTER LOGGED IN FAILURE "+ exception.toString());
            }

            @Override
            public void success(com.twitter.sdk.android.core.Result<TwitterSession> result) {
                txtShareTwitter.toggle(true);
                Logger.d("HELLO LOGGED IN SUCCESSS");
            }
        });
    }

    /**
     * The argument bundle is empty; no state is passed in at creation.
     */
    public static PostOptimizeFragment newInstance() {
        PostOptimizeFragment fragment = new PostOptimizeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts the board picker for a result, which onActivityResult handles under
     * RequestCodes.PINTEREST_BOARD.
     */
    private void selectPinterestBoard() {
        PinterestBoardsActivity.startActivityForResult(PostOptimizeFragment.this);
    }

    /**
     * Uses the bound toggle views, so it must run after ButterKnife.bind.
     */
    private void setupSocialMedia() {
        twitterAuthClient = new TwitterAuthClient();

        fbCallbackManager = CallbackManager.Factory.create();
        // The callback is registered on the shared LoginManager and is reached only through
        // fbCallbackManager. It covers both the publish-permission request below and any other
        // login started through LoginManager.
        LoginManager.getInstance().registerCallback(fbCallbackManager,

                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onCancel() {
                        Toast.makeText(getActivity(),
                                getResources().getString(R.string.err_fb_login_canceled),
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.err_fb_login),
                                Toast.LENGTH_LONG).show();
                        Bugsnag.notify(error);
                    }

                    // Saves the personal timeline account only when nothing is linked yet, so an
                    // existing link is left as it is.
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        txtShareFacebook.toggle(true);
                        if (!FacebookUtils.isFacebookLinked()) {
                            FacebookUtils.saveLinkedAccountPreferences(FacebookUtils.createPersonalTimelineAccount());
                        }
                    }
                });

        // When on is false and there is no Twitter session, login starts and false is returned.
        // The toggle is then set by the login callback, not by this click.
        txtShareTwitter.setOnToggleClickListener(new ToggleTextView.OnToggleClickListener() {
            @Override
            public boolean onClicked(boolean on) {
                if (!on && !TwitterUtils.isLoggedIn()) {
                    loginTwitter();
                    return false;
                }
                return true;
            }
        });

        // When on is false and neither publish nor page-publish permission is held,
        // publish-timeline permission is requested from this fragment and false is returned;
        // onSuccess later turns the toggle on. If either permission is already held, the click
        // goes through.
        txtShareFacebook.setOnToggleClickListener(new ToggleTextView.OnToggleClickListener() {
            @Override
            public boolean onClicked(boolean on) {
                if (!on) {
                    if (!FacebookUtils.hasPublishPermissions() &&
                            !FacebookUtils.hasPublishPagesPermissions()) {
                        LoginManager.getInstance().logInWithPublishPermissions(PostOptimizeFragment.this,
                                new FacebookUtils.PermissionsBuilder().publishTimeline().build());
                        return false;
                    }
                }
                return true;
            }
        });

        // When on is true, the chosen board is dropped and the click goes through. Otherwise the
        // board picker opens and false is returned, leaving the toggle to the PINTEREST_BOARD
        // result.
        txtSharePinterest.setOnToggleClickListener(new ToggleTextView.OnToggleClickListener() {
            @Override
            public boolean onClicked(boolean on) {
                if (on) {
                    selectedPinterestBoard = null;
                    return true;
                }

                selectPinterestBoard();
                return false;
            }
        });
    }

    /**
     * Every result goes to both SDK handlers before the switch. Each SDK decides by request code
     * whether the result is its own, so the switch only has to handle the Pinterest picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fbCallbackManager.onActivityResult(requestCode, resultCode, data);
        twitterAuthClient.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case RequestCodes.PINTEREST_BOARD:
                // The extras key is built from the picker class's simple name plus ".boardId" and
                // has to match the key the picker writes. Any other result code, such as a cancel,
                // turns the toggle off.
                if (resultCode == Activity.RESULT_OK) {
                    Bundle b = data.getExtras();
                    selectedPinterestBoard = b.getString(PinterestBoardsActivity.class.getSimpleName() + "." + "boardId");
                    txtSharePinterest.toggle(true);
                } else {
                    txtSharePinterest.toggle(false);
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that doesn't implement Callbacks fails at attach time, not on the first click.
        if (context instanceof Callbacks) {
            listener = (Callbacks) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement Callbacks");
        }
    }

    /**
     * The host chooses the category and reports it back through setCategory.
     */
    @OnClick(R.id.post_txt_category)
    public void onCategoryClick() {
        listener.onChooseCategoryClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_post_optimize, container, false);
        // Binding has to come before setupSocialMedia, which sets listeners on the bound toggles.
        ButterKnife.bind(this, view);

        setupSocialMedia();

        // The tags field is plain text with suggestions off. HashtagTextWatcher sees every
        // edit after this.
        etxtTags.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        etxtTags.addTextChangedListener(new HashtagTextWatcher());

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Submits only after setCategory has run. The details take each toggle's current state, the
     * board id (possibly null) and the tag text as typed.
     */
    @OnClick(R.id.footer)
    public void onFooterClick() {
        if (hasCategory) {
            OptimizeDetails details = new OptimizeDetails(txtShareFacebook.isOn(), txtShareTwitter.isOn(), selectedPinterestBoard, etxtTags.getText().toString());
            listener.onListingSubmitted(details);
        } else {
            Toast.makeText(getContext(), "Please select a category", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs the view to be bound, since it writes txtCategory and animates footer.
     */
    public void setCategory(String category) {
        txtCategory.setText(category);
        hasCategory = true;
        showFooter();
    }

    /**
     * Animates translationY to 0, bringing the footer back to its laid-out position from any
     * offset it had.
     */
    protected void showFooter() {
        footer.animate().translationY(0).start();
    }

    /**
     * As a non-static inner class, each instance holds a reference to the enclosing fragment.
     */
    public class OptimizeDetails {

        public boolean shareToFacebook;
        public boolean shareToTwitter;
        public String pinterestBoard;
        public String tags;

        public OptimizeDetails(boolean shareToFacebook, boolean shareToTwitter, String pinterestBoard, String tags) {
            this.shareToFacebook = shareToFacebook;
            this.shareToTwitter = shareToTwitter;
            this.pinterestBoard = pinterestBoard;
            this.tags = tags;
        }
    }

    /**
     * Must be implemented by the hosting activity, as onAttach enforces.
     */
    public interface Callbacks {
        void onListingSubmitted(OptimizeDetails details);
        void onChooseCategoryClicked();
    }
}
