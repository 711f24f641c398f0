/*
 * Collects the details of a product post and hands them to the host activity: name, description,
 * price and quantity, plus the photos passed in, an optional video and sharing toggles for
 * Facebook, Twitter and Pinterest. Photo URIs arrive as arguments, are read in onCreate and shown
 * as thumbnails in onCreateView; updatePhotos replaces them later. Clicking a sharing toggle that
 * is off may first start a login or the board picker, and the result comes back through the SDK
 * callbacks or onActivityResult, which set the toggle. The footer click runs the validator;
 * success leads to submitPost, which parses the numbers and passes a PostDetails to the
 * PostDetailsFragmentListener that onAttach requires the activity to implement.
 */
package com.valbevel.android.ui.post;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.social.PinterestBoardsActivity;
import com.valbevel.android.ui.utils.DecimalDigitsInputFilter;
import com.valbevel.android.ui.utils.FacebookUtils;
import com.valbevel.android.ui.utils.GroupTextWatcher;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.valbevel.android.ui.utils.MinMaxInputFilter;
import com.valbevel.android.ui.utils.TwitterUtils;
import com.valbevel.android.ui.views.CameraThumbRowView;
import com.valbevel.android.ui.views.CameraThumbView;
import com.valbevel.android.ui.views.ToggleTextView;
import com.bugsnag.android.Bugsnag;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.orhanobut.logger.Logger;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.ArrayList;
import java.util.List;

public class PostDetailsFragment extends BaseFragment implements Validator.ValidationListener {

    public static final String TAG = "PostDetailsFragment";
    /**
     * Argument key under which newInstance stores the photo URI list and onCreate reads it back.
     */
    private static final String ARG_IMGURL = "imgUrl";

    protected @NotEmpty(messageResId = R.string.err_product_name_required, sequence = 1) @Bind(R.id.requests_etxt_name) MaterialEditText etxtName;

    protected @NotEmpty(messageResId = R.string.err_product_description_required, sequence = 2)
    @Bind(R.id.requests_etxt_description) MaterialEditText etxtDescription;

    protected @NotEmpty(messageResId = R.string.err_price_required, sequence = 3) @Bind(R.id.service_etxt_price) MaterialEditText
            etxtPrice;

    protected @NotEmpty(messageResId = R.string.err_quantity_required, sequence = 4)
    @Bind(R.id.requests_etxt_expiry) MaterialEditText etxtQuantity;

    protected @Bind(R.id.detailsThumbs) CameraThumbRowView thumbRowView;
    @Bind(R.id.edit_layout_photos) RelativeLayout mLayoutPhotos;

    @Bind(R.id.post_scrollview) ScrollView scrollParent;
    private Validator mValidator;

    @Bind(R.id.requests_txt_facebookIcon) ToggleTextView txtShareFacebook;
    @Bind(R.id.requests_txt_twitterIcon) ToggleTextView txtShareTwitter;
    @Bind(R.id.requests_txt_pinterest) ToggleTextView txtSharePinterest;

    @Bind(R.id.post_txt_next) TextView footer;

    /**
     * Pixel height by which the footer is translated down when any required field is empty.
     */
    @BindDimen(R.dimen.footer_height)
    int footerHeight;

    /**
     * Filled from the arguments in onCreate only while still null, so a list already set through
     * updatePhotos is kept.
     */
    private List<Uri> mPhotoUris;
    private PostDetailsFragmentListener mListener;
    private CallbackManager fbCallbackManager;
    private TwitterAuthClient twitterAuthClient;
    /**
     * Board id returned by the Pinterest picker; null while Pinterest sharing is off.
     */
    private String selectedPinterestBoard;
    /**
     * Set only by a successful video capture result and passed to PostDetails as is, so it may be
     * null.
     */
    private Uri videoUri;

    /**
     * Starts Twitter authorization. The Twitter toggle listener returns false before calling this,
     * and the toggle is set here only once the callback reports the outcome.
     */
    private void loginTwitter() {
        twitterAuthClient.authorize(getActivity(), new Callback<TwitterSession>() {
            @Override
            public void success(com.twitter.sdk.android.core.Result<TwitterSession> result) {
                txtShareTwitter.toggle(true);
            }

            @Override
            public void failure(TwitterException exception) {
                // A failed authorization is reported to Bugsnag and the toggle is forced off.
                Bugsnag.notify(exception);
                txtShareTwitter.toggle(false);
            }
        });

        txtShareTwitter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Stores the photo list under ARG_IMGURL; a null list is allowed because onCreate falls back
     * to an empty one.
     */
    public static PostDetailsFragment newInstance(ArrayList<Uri> photoes) {
        PostDetailsFragment fragment = new PostDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_IMGURL, photoes);
        fragment.setArguments(args);
        return fragment;
    }

    private void selectPinterestBoard() {
        PinterestBoardsActivity.startActivityForResult(this);
    }

    /**
     * Runs only after validation succeeds, so the fields are non-empty, but parsing can still
     * fail. For example, a price of "." makes Double.parseDouble throw, and a toast is shown with
     * nothing sent to the listener.
     */
    private void submitPost() {
        String name = etxtName.getText().toString();
        String description = etxtDescription.getText().toString();
        double price;
        int quantity;
        try {
            price = Double.parseDouble(etxtPrice.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.err_price_invalid), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            quantity = Integer.parseInt(etxtQuantity.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.err_quantity_invalid),
                                      Toast.LENGTH_SHORT).show();
            return;
        }
        // The Facebook and Twitter toggle states are read at submit time, while Pinterest sharing
        // is carried as the board id, which is null when off.
        PostDetails details = new PostDetails(name, description, price, quantity, txtShareFacebook.isOn(),txtShareTwitter.isOn(),selectedPinterestBoard);
        details.setVideoUri(videoUri);
        mListener.onPostDetailsSubmitted(details);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to both the Facebook callback manager and the Twitter client
        // so their login callbacks fire. Both objects are created in onCreateView, so they must
        // exist before any result arrives here.
        fbCallbackManager.onActivityResult(requestCode, resultCode, data);
        twitterAuthClient.onActivityResult(requestCode, resultCode, data);

        // Result of the Pinterest board picker
        if (requestCode == RequestCodes.PINTEREST_BOARD) {
            if (resultCode == Activity.RESULT_OK) {
                // The picked board id comes from the extras under this key, and only now is the
                // Pinterest toggle switched on.
                selectedPinterestBoard = data.getExtras().getString("PinterestBoardsActivity.boardId");
                txtSharePinterest.toggle(true);
            } else {
                // A cancelled or failed pick leaves the Pinterest toggle off.
                txtSharePinterest.toggle(false);
            }
        }

        // Result of the video capture
        if (requestCode == RequestCodes.RECORD_VIDEO && resultCode == Activity.RESULT_OK) {
            // A new recording replaces any earlier video URI.
            videoUri = data.getData();
            Logger.d("VIDEO TAKEN  " + videoUri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Failing this cast rethrows with a message saying the activity must implement the
            // listener, so a wrong host fails at attach time.
            mListener = (PostDetailsFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnPostDetailsFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps an existing list from being replaced by the arguments, and a
        // missing list becomes an empty one.
        if (getArguments() != null && mPhotoUris == null) {
            ArrayList<Uri> photoes = getArguments().getParcelableArrayList(ARG_IMGURL);
            mPhotoUris = photoes != null ? photoes : new ArrayList<Uri>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.f_post_details, container, false);
        // Fields must be bound before any of the setup below uses them; onDestroyView unbinds
        // them.
        ButterKnife.bind(this, view);

        // The validator checks the @NotEmpty fields of this fragment and reports to
        // onValidationSucceeded or onValidationFailed.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        // Both SDK helpers are recreated each time the view is created, and onActivityResult uses
        // them.
        fbCallbackManager = CallbackManager.Factory.create();
        twitterAuthClient = new TwitterAuthClient();

        thumbRowView.setOnChildrenChangedListener(new CameraThumbRowView.OnChildrenChangedListener() {
            @Override
            public void onMaxAdded() {
                // not important
            }

            @Override
            public void onThumbSelected(CameraThumbView view) {
                // Tapping a thumbnail asks the host for the camera, the same as tapping the photos
                // layout.
                startCamera();
            }

            @Override
            public void onChildDeleted(CameraThumbView view) {
                // not important here
            }
        });

        for (Uri photoUri : mPhotoUris) {
            thumbRowView.addThumb(photoUri);
        }

        // After a successful Facebook login the toggle is turned on, and a personal-timeline
        // account is saved if no Facebook account is linked yet.
        LoginManager.getInstance().registerCallback(fbCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                txtShareFacebook.toggle(true);
                if (!FacebookUtils.isFacebookLinked()) {
                    FacebookUtils.saveLinkedAccountPreferences(FacebookUtils.createPersonalTimelineAccount());
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(getActivity(), getResources().getString(R.string.err_fb_login_canceled), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(getActivity(), getResources().getString(R.string.err_fb_login), Toast.LENGTH_LONG).show();
                Bugsnag.notify(error);
            }


        });

        // When isOn is false and no Twitter session exists, loginTwitter starts and false is
        // returned; the authorization callback then sets the toggle.
        txtShareTwitter.setOnToggleClickListener(new ToggleTextView.OnToggleClickListener() {
            @Override
            public boolean onClicked(boolean isOn) {
                if (!isOn && !TwitterUtils.isLoggedIn()) {
                    loginTwitter();
                    return false;
                }
                return true;
            }
        });

        // A publish-permission login starts only when neither timeline nor pages publish
        // permission is held. Its result reaches the callback registered above through
        // fbCallbackManager in onActivityResult.
        txtShareFacebook.setOnToggleClickListener(new ToggleTextView.OnToggleClickListener() {
            @Override
            public boolean onClicked(boolean isOn) {
                if (!isOn) {
                    if (!FacebookUtils.hasPublishPermissions() && !FacebookUtils.hasPublishPagesPermissions()) {
                        LoginManager.getInstance().logInWithPublishPermissions(PostDetailsFragment.this,
                                new FacebookUtils.PermissionsBuilder()
                                        .publishTimeline()
                                        .build());
                        return false;
                    }
                }
                return true;
            }
        });

        // Turning Pinterest off clears the chosen board; turning it on opens the board picker and
        // waits for onActivityResult to set the toggle.
        txtSharePinterest.setOnToggleClickListener(new ToggleTextView.OnToggleClickListener() {
            @Override
            public boolean onClicked(boolean isOn) {
                if (isOn) {
                    selectedPinterestBoard = null;
                    return true;
                } else {
                    selectPinterestBoard();
                    return false;
                }
            }
        });

        // Quantity uses a filter with bounds 0 to 9999; price uses a two-decimal-digit filter and
        // bounds 0 to 9999999.
        etxtQuantity.setFilters(new InputFilter[]{ new MinMaxInputFilter(0, 9999)});
        etxtPrice.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new MinMaxInputFilter(0, 9999999)});

        // One watcher tracks all four required fields. When all are non-empty the footer slides to
        // translationY 0; when one is emptied it slides down by footerHeight.
        GroupTextWatcher groupTextWatcher = new GroupTextWatcher(etxtName, etxtDescription, etxtPrice, etxtQuantity);
        groupTextWatcher.setOnGroupTextChangedListener(new GroupTextWatcher.OnGroupTextChangedListener() {
            @Override
            public void onAllEditTextNotEmpty() {
                footer.animate().translationY(0).start();
                // The focused view is saved before fullScroll, because fullScroll can move focus,
                // and focus is restored afterwards.
                View focusedView = getActivity().getCurrentFocus();
                scrollParent.fullScroll(View.FOCUS_DOWN);
                if (focusedView != null) {
                    focusedView.requestFocus();
                }
            }

            @Override
            public void onEditTextEmptied() {
                footer.animate().translationY(footerHeight).start();
            }
        });
        etxtName.addTextChangedListener(groupTextWatcher);
        etxtDescription.addTextChangedListener(groupTextWatcher);
        etxtPrice.addTextChangedListener(groupTextWatcher);
        etxtQuantity.addTextChangedListener(groupTextWatcher);

        Logger.d((mPhotoUris == null) + "");
        // updatePhotos clears the thumbnail row before adding, so the thumbnails added above are
        // not doubled.
        if (mPhotoUris != null) {
            Logger.d(mPhotoUris.size() + "");
            updatePhotos(mPhotoUris);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind, which clears the view fields, so no view code may touch them
        // after this point.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cleared so the fragment keeps no reference to the detached activity.
        mListener = null;
    }

    @OnClick(R.id.post_txt_takeVideo)
    public void onTakeVideoClicked() {
        // The capture intent asks for quality 0, which is low quality, and a 5-second duration
        // limit. If no app can handle it, the click does nothing.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 5);
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivityForResult(intent, RequestCodes.RECORD_VIDEO);
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error is shown on its MaterialEditText; a toast is used only for other view types,
        // and all four annotated fields are MaterialEditText.
        for (ValidationError e : errors) {
            if (e.getView() instanceof MaterialEditText) {
                ((MaterialEditText) e.getView()).setError(e.getCollatedErrorMessage(getContext()));
            } else {
                Toast.makeText(getActivity(), e.getCollatedErrorMessage(getContext()), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        submitPost();
    }

    /**
     * Inner, non-static class, so every instance keeps a reference to the fragment that built it.
     */
    public class PostDetails {
        public String name;
        public String description;
        public double price;
        public int quantity;
        public boolean shareToFacebook;
        public boolean shareToTwitter;
        public String pinterestBoard;
        public Uri videoUri;

        public PostDetails(String name, String description, double price, int quantity, boolean shareToFacebook, boolean shareToTwitter, String pinterestBoard) {
            this.name = name;
            this.description = description;
            this.price = price;
            this.quantity = quantity;
            this.shareToFacebook = shareToFacebook;
            this.shareToTwitter = shareToTwitter;
            this.pinterestBoard = pinterestBoard;
        }

        public void setVideoUri(Uri videoUri) {
            this.videoUri = videoUri;
        }
    }

    @OnClick(R.id.edit_layout_photos)
    public void startCamera() {
        // Delegates to the host, which requires the fragment to be attached because mListener is
        // null otherwise.
        mListener.onCameraSelected();
    }

    @OnClick(R.id.post_txt_next)
    public void trySubmitting() {
        // The outcome arrives through the validation listener methods, and the keyboard is closed
        // whatever the result.
        mValidator.validate();
        KeyboardUtils.closeKeyboard(getActivity());
    }

    /**
     * Keeps the given list itself as mPhotoUris and rebuilds the thumbnails from it, so the view
     * must be bound when this is called.
     */
    public void updatePhotos(List<Uri> photoes) {
        Logger.d("update photoes 2");
        Logger.d("DERP " + photoes.size());
        mPhotoUris = photoes;
        thumbRowView.clear();
        for (Uri photoUri : mPhotoUris) {
            thumbRowView.addThumb(photoUri);
        }
    }

    public interface PostDetailsFragmentListener {
        void onCameraSelected();
        void onPostDetailsSubmitted(PostDetails postDetails);
    }
}
