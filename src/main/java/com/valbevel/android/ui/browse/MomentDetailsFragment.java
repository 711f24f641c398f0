/*
 * Shows one moment card in full. The presenter loads the card by id and hands it back through
 * showMoment, which fills the media viewer, author, description, tagged store, likes, comments and
 * timestamp. The fragment is created by newInstance and reads the id in onCreate; it binds views
 * and attaches itself to the presenter in onCreateView, refreshes on every onResume and on
 * pull-to-refresh, and unbinds in onDestroyView. Taps on like, follow, the menu, author, store and
 * comments either call the presenter or open another screen, and most are ignored until a card has
 * arrived. Tapping a gallery image enters a gallery mode that hides the text views and moves the
 * content down; the back key leaves it.
 */
package com.valbevel.android.ui.browse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.PopupMenu;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.models.Comment;
import com.valbevel.android.models.Moment;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.edit.EditActivity;
import com.valbevel.android.ui.home.MessagesActivity;
import com.valbevel.android.ui.order.OrderActivity;
import com.valbevel.android.ui.search.SearchDetailsActivity;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.utils.RoundedCornersTransformation;
import com.valbevel.android.ui.utils.ViewPagerSwipeRefreshListener;
import com.valbevel.android.ui.views.ImageControlToggleButton;
import com.valbevel.android.ui.views.MediaViewer;
import com.luseen.autolinklibrary.AutoLinkTextView;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Date;
import java.util.List;

public class MomentDetailsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MomentDetailsPresenter.View {

    public static final String TAG = MomentDetailsFragment.class.getName();
    /**
     * Bound views are set by the view binder in onCreateView and reset to null in onDestroyView,
     * so they may only be touched while the view exists.
     */
    @Bind(R.id.detail_swipe)
    SwipeRefreshLayout layoutRefresh;

    @Bind(R.id.card_media)
    MediaViewer mediaViewer;

    @Bind(R.id.card_details_menu)
    ImageView imgMenu;

    @Bind(R.id.card_txt_userName)
    TextView txtUserName;

    @Bind(R.id.card_img_avatar)
    ImageView imgAvatar;

    @Bind(R.id.card_img_like)
    ImageControlToggleButton imgLike;

    @Bind(R.id.card_btn_follow)
    ImageControlToggleButton btnFollow;

    @Bind(R.id.card_txt_totalLikes)
    TextView txtTotalLikes;

    @Bind(R.id.card_txt_description)
    AutoLinkTextView txtDescription;

    @Bind(R.id.card_txt_distance)
    TextView txtDistance;

    @Bind(R.id.card_ratings_store)
    AppCompatRatingBar storeRatings;

    @Bind(R.id.card_txt_timestamp)
    TextView txtTimestamp;

    @Bind(R.id.card_txt_tagged_store_name)
    TextView txtTaggedStoreName;

    @Bind(R.id.card_txt_view_comments)
    TextView txtViewComments;

    @Bind(R.id.card_txt_last_comment)
    TextView txtLastComment;

    @Bind(R.id.actor_data_layout)
    RelativeLayout actorLayout;

    @Bind(R.id.store_data_layout)
    RelativeLayout storeLayout;

    @Bind(R.id.like_layout)
    RelativeLayout likeLayout;

    private MomentDetailsPresenter presenter;
    /**
     * The card shown now. It is null until the presenter's first showMoment call, which is why
     * most click handlers return early on null.
     */
    private NewCard moment;
    /**
     * Read from the arguments in onCreate; it stays 0 if the fragment was built without arguments.
     * It is used to build the presenter and by the report and delete menu actions.
     */
    private int momentId;
    private long userId;
    private boolean isFollowing;
    private boolean isLiked;
    /**
     * True while gallery mode is active. It keeps startGallery from animating again and lets the
     * back key leave gallery mode instead of the screen.
     */
    private boolean isInGallery;
    private MaterialDialog loadingDialog;
    /**
     * Built once in onCreate with a 5dp corner radius and reused for every avatar load.
     */
    private RoundedCornersTransformation roundedCornersTransformation;

    /**
     * Compares the card author's user id with the signed-in user's id. moment must be set first,
     * which showMoment and the null check in showPopup ensure for these callers.
     */
    private boolean isOwnCard() {
        return moment.actor.getUserId() == ApplicationController.getInstance().getUserId_2();
    }

    /**
     * Stores the id in the arguments bundle so it survives fragment recreation; onCreate reads it
     * back under the same key.
     */
    public static MomentDetailsFragment newInstance(int momentId) {
        Bundle args = new Bundle();
        args.putInt(MomentDetailsFragment.Extras.MOMENT_ID, momentId);
        MomentDetailsFragment fragment = new MomentDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets up the description to highlight mentions and hashtags in the highlight color resource,
     * and to match words starting with a dollar sign through a custom pattern.
     */
    private void setLinkMethods(AutoLinkTextView textView) {
        textView.addAutoLinkMode(AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_HASHTAG);
        textView.setCustomRegex("\\$\\w+");
        textView.setMentionModeColor(getContext().getResources().getColor(R.color.kevin_red));
        textView.setHashtagModeColor(getContext().getResources().getColor(R.color.kevin_red));
        textView.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public void onAutoLinkTextClick(AutoLinkMode mode, String s) {
                // The matched text is trimmed first. A mention opens that user, a custom dollar
                // match does nothing, and any other mode (here the hashtags) opens search details
                // for the text.
                s = s.trim();
                if (mode.equals(AutoLinkMode.MODE_MENTION)) {
                    BrowseActivity.browseUser(getContext(), s);
                } else if (!mode.equals(AutoLinkMode.MODE_CUSTOM)) {
                    SearchDetailsActivity.startActivity(getContext(), s);
                }
            }

        });
    }


    /**
     * Zero or negative counts hide the label rather than showing 0; a count of 3, for example,
     * displays as "3".
     */
    private void setTotalLikes(int totalLikes) {
        if (totalLikes <= 0) {
            txtTotalLikes.setVisibility(View.GONE);
        } else {
            txtTotalLikes.setVisibility(View.VISIBLE);
            txtTotalLikes.setText(String.valueOf(totalLikes));
        }
    }

    /**
     * Any tap on a gallery page, whatever its position, switches the screen into gallery mode.
     */
    private void showGalleryImages(List<String> images) {
        mediaViewer.setImages(images);

        mediaViewer.setOnGalleryItemClickListener(new GalleryPagerAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                startGallery();
            }
        });
    }

    private void showVideo(String videoUrl, String thumbnailUrl) {
        mediaViewer.setVideo(videoUrl, thumbnailUrl, true);
    }

    /**
     * The text views are hidden on every call, but the shift runs only on entry. The offset is
     * half the gap between screen height and width: on a 1920 by 1080 screen, both the refresh
     * layout and the media move down by (1920 - 1080) / 2 = 420 px. reverseGallery moves them back
     * to 0.
     */
    private void startGallery() {
        showViews(false);
        if (!isInGallery) {
            int margin = (PixelUtil.getScreenHeight(getActivity()) - PixelUtil.getScreenWidth(getActivity())) / 2;
            layoutRefresh.animate().translationY(margin).start();
            mediaViewer.animate().translationY(margin).start();
            isInGallery = true;
        }
    }

    @Override
    public void goToOrder(OrderIdentifier orderIdentifier) {
        // The order screen receives half the screen height, for example 960 on a screen 1920 px
        // tall.
        OrderActivity.start(getContext(), orderIdentifier, PixelUtil.getScreenHeight(getActivity()) / 2);
    }

    @Override
    public void hideRefresh() {
        layoutRefresh.setRefreshing(false);
    }

    /**
     * Only a successful edit is handled here, and only the description is refreshed from the
     * returned moment; other results go to the base handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RequestCodes.EDIT_MOMENT && resultCode == Activity.RESULT_OK) {
            Moment newEditedMoment = data.getParcelableExtra("EditMomentFragment.editedMoment");
            txtDescription.setAutoLinkText(newEditedMoment.realmGet$description());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, momentId keeps its default of 0 and the presenter is built for that
        // id.
        if (getArguments() != null) {
            momentId = getArguments().getInt(Extras.MOMENT_ID);
        }
        // The presenter gets the moment id and the current user id up front. It must exist before
        // onCreateView, which attaches the view to it.
        userId = ApplicationController.getInstance().getUserId_2();
        presenter = new MomentDetailsPresenter(momentId, userId);
        roundedCornersTransformation = new RoundedCornersTransformation(PixelUtil.dpToPx(getContext(), 5), 0, RoundedCornersTransformation.CornerType.ALL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_moment_detail, container, false);
        // Binding must come before any field access below. Attaching the presenter afterwards
        // means its callbacks find bound views.
        ButterKnife.bind(this, view);
        presenter.attachView(this);
        getBaseActivity().getToolbar().setVisibility(View.GONE);

        layoutRefresh.setOnRefreshListener(this);
        layoutRefresh.setColorSchemeResources(R.color.primary, R.color.secondary, R.color.primary, R.color.secondary);
        // Both the resting and the end positions of the refresh spinner use the action bar height,
        // so the spinner settles at that distance from the top.
        layoutRefresh.setProgressViewEndTarget(false, PixelUtil.getActionBarHeight(getActivity()));
        layoutRefresh.setProgressViewOffset(false, 0, PixelUtil.getActionBarHeight(getActivity()));
        // Page changes of the gallery pager are reported to a ViewPagerSwipeRefreshListener that
        // holds the refresh layout.
        mediaViewer.getGalleryViewPager().addOnPageChangeListener(new ViewPagerSwipeRefreshListener(layoutRefresh));

        // An indeterminate loading dialog is built once; showErrorPurchasing hides it and
        // onDestroyView dismisses it.
        loadingDialog = new MaterialDialog.Builder(getContext())
                .content(R.string.loading)
                .progress(true, 0)
                .build();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. Then the presenter's onDestroy runs, and the dialog is
        // dismissed so it does not stay up after the view is gone.
        ButterKnife.unbind(this);
        presenter.onDestroy();
        loadingDialog.dismiss();
    }

    @OnClick(R.id.card_btn_follow)
    public void onFollowClicked(ImageControlToggleButton button) {
        // Guests are sent to sign in instead.
        if (!ApplicationController.getInstance().isLoggedIn()) {
            AuthActivity.startActivity(getContext());
        } else {
            if (moment == null) return;
            // The presenter gets the state the button is about to take, which is the inverse of
            // its current one. The button then flips locally without waiting for a reply, so an
            // unchecked button sends true and becomes checked.
            presenter.followUser(moment.actor.getUserId(), !button.isChecked());
            button.manualToggle();
        }
    }

    @OnClick(R.id.card_img_like)
    public void onLikeClicked(ImageControlToggleButton button) {
        if (!ApplicationController.getInstance().isLoggedIn()) {
            AuthActivity.startActivity(getContext());
        } else {
            if (moment == null) return;
            presenter.likeMoment(moment.data.id, !button.isChecked());
            button.manualToggle();
            // After the flip, the local count follows the new state. Liking a card with 4 likes
            // shows 5; unliking one with 1 like drops it to 0, which hides the label.
            if (button.isChecked()) {
                moment.data.totalLikes += 1;
                moment.data.isLiked = true;
            } else {
                moment.data.totalLikes -= 1;
                moment.data.isLiked = false;
            }
            setTotalLikes(moment.data.totalLikes);
        }
    }

    @OnClick(R.id.card_media)
    public void onMediaClicked() {
        if (moment == null) return;
        // Video cards open the detailed video for the whole card; all others open the detailed
        // image view.
        if (moment.hasVideo())
            mediaViewer.showDetailedVideo(moment);
        else
            mediaViewer.showDetailedImage();
    }

    @OnClick(R.id.card_details_menu)
    public void onMenuClicked() {
        showPopup(imgMenu);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
        // The back-key listener is removed while paused; onResume installs a new one each time.
        getView().setOnKeyListener(null);
    }

    @Override
    public void onRefresh() {
        presenter.refreshView();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // The card is reloaded on every resume, so changes made on other screens show when the
        // user returns.
        presenter.refreshView();

        // The root view must be focusable and focused to receive key events. Only the release of
        // back while in gallery mode is consumed, which leaves gallery mode; everything else
        // returns false so the activity handles back as usual.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && isInGallery) {
                    reverseGallery();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @OnClick(R.id.card_txt_tagged_store_name)
    public void onStoreClicked() {
        // Opens the tagged store by its id, also passing the store object and true. The label is
        // empty when the card has no tagged store.
        BrowseActivity.browseStore(getContext(), moment.data.taggedStore.realmGet$id(), moment.data.taggedStore, true);
    }

    @OnClick({R.id.card_txt_userName, R.id.card_img_avatar})
    public void onUserClicked() {
        if (moment == null) return;
        // Authors whose linked store is a business open that store's page. All others, including
        // cards without user data, open the actor's user profile.
        if (moment.data.user != null && moment.data.user.realmGet$store() != null &&
                moment.data.user.realmGet$store().isBusiness()) {
            BrowseActivity.browseStore(getContext(), moment.data.user.realmGet$store().realmGet$id());
        } else {
            BrowseActivity.browseUser(getContext(), moment.actor.getUserId());
        }
    }

    @OnClick({R.id.card_txt_view_comments, R.id.card_txt_last_comment})
    public void onViewCommentsClicked() {
        if (moment == null) return;
        BrowseActivity.browseMomentComments(getContext(), moment.data.id);
    }

    public void reverseGallery() {
        showViews(true);
        layoutRefresh.animate().translationY(0).start();
        mediaViewer.animate().translationY(0).start();
        isInGallery = false;
    }

    /**
     * The avatar URL is resized to a 48dp square through Resize, then Picasso fits and
     * center-crops it. The circular variant uses the circle loading shape and the rounded-corner
     * transform; the other uses the square loading shape, for both placeholder and error.
     */
    public void setAvatarUrl(String avatarUrl, boolean isCircular) {
        int size = PixelUtil.dpToPx(getContext(), 48);
        String url = Resize.of(avatarUrl).resize(size, size).build();
        RequestCreator requestCreator = Picasso.with(getContext())
                .load(url)
                .fit()
                .centerCrop();
        if (isCircular) {
            requestCreator.placeholder(R.drawable.shape_circle_loading).error(R.drawable.shape_circle_loading)
                    .transform(roundedCornersTransformation);
        } else {
            requestCreator.placeholder(R.drawable.shape_square_loading).error(R.drawable.shape_square_loading);
        }
        requestCreator.into(imgAvatar);
    }

    public void setUserName(String userName) {
        // The whole name is bolded; an empty name gives an empty span.
        SpannableString s = new SpannableString(userName);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtUserName.setText(s);
    }

    @Override
    public void showError() {
        Toast.makeText(getContext(), R.string.error_try_refreshing, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorPurchasing() {
        Toast.makeText(getActivity(), R.string.err_explore_buy, Toast.LENGTH_SHORT).show();
        // Hides the loading dialog along with showing the message.
        loadingDialog.hide();
    }

    /**
     * Chooses the video player for video cards and the image gallery for all others.
     */
    public void showMedia(NewCard newCard) {
        if (newCard.hasVideo()) {
            showVideo(newCard.data.videoUrl, newCard.data.videoThumbnail);
        } else {
            showGalleryImages(newCard.data.images);
        }
    }

    @Override
    public void showMoment(NewCard moment) {
        // Keeps the card for the click handlers and copies its like and follow flags.
        this.moment = moment;
        isLiked = moment.data.isLiked;
        isFollowing = moment.data.isFollowing;

        if (moment.hasVideo()) {
            mediaViewer.setVideo(moment.getVideoUrl(), moment.getThumbnailUrl(), true);
            mediaViewer.setVideoThumbnail(moment.data.videoThumbnail);
        } else {
            mediaViewer.setImages(moment.data.images);
        }
        // Link handling is set up before the text is set, so the description is parsed for
        // mentions, hashtags and the dollar pattern.
        if (StringUtils.isNotNullOrEmpty(moment.data.description)) {
            setLinkMethods(txtDescription);
            txtDescription.setAutoLinkText(moment.data.description);
            txtDescription.setVisibility(View.VISIBLE);
        } else {
            txtDescription.setVisibility(View.GONE);
        }
        // The rating bar shows only when there is a tagged store; without one, the store name is
        // cleared.
        if (moment.data.taggedStore != null) {
            txtTaggedStoreName.setText(moment.data.taggedStore.realmGet$store_name());
            storeRatings.setVisibility(View.VISIBLE);
        } else {
            txtTaggedStoreName.setText("");
            storeRatings.setVisibility(View.GONE);
        }
        txtDistance.setText(moment.data.distanceInMiles);
        // A count above zero shows the preformatted count string, for example "View all 12
        // comments"; otherwise the label invites a comment.
        if (moment.data.totalCommentCount > 0) {
            txtViewComments.setText("View all " + moment.data.totalCommentsString + " comments");
        } else {
            txtViewComments.setText("Leave a comment");
        }

        // Relative time against now at minute resolution, so a card created 90 seconds ago reads
        // as one minute ago.
        txtTimestamp.setText(DateUtils.getRelativeTimeSpanString(
                moment.data.createdDate.getTime(),
                new Date().getTime(),
                DateUtils.MINUTE_IN_MILLIS));
        setTotalLikes(moment.data.totalLikes);

        if (moment.data.hasLatestComments()) {
            Comment latestComment = moment.data.getLatestComment();
            SpannableStringBuilder builder = new SpannableStringBuilder(
                    latestComment.realmGet$user_info().getName() + ": " + latestComment.realmGet$message());
            // Bold covers the author name and the first colon. For "user: hi", indexOf returns 4,
            // so characters 0 to 4 are bold. A name containing a colon is bolded only up to its
            // first colon.
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.toString().indexOf(":") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            txtLastComment.setText(builder);
        } else {
            txtLastComment.setText("");
        }
        storeRatings.setRating(moment.data.rating);
        // The like and follow buttons take the loaded states; the follow button is hidden on the
        // user's own card.
        imgLike.setCheckedSilent(moment.data.isLiked);
        btnFollow.setCheckedSilent(moment.data.isFollowing);
        if (isOwnCard()) {
            btnFollow.setVisibility(View.GONE);
        } else {
            btnFollow.setVisibility(View.VISIBLE);
        }
        // Authors with a store show the store's display name, others their own name. With no user
        // data, the avatar loads an empty URL and the name is blank.
        if (moment.data.user != null) {
            setAvatarUrl(moment.data.user.getPicture(), true);
            if (moment.data.user.realmGet$store() != null) {
                setUserName(moment.data.user.realmGet$store().getDisplayName());
            } else {
                setUserName(moment.data.user.getName());
            }
        } else {
            setAvatarUrl("", true);
            setUserName("");
        }
    }

    public void showPopup(View v) {
        if (moment == null) {
            return;
        }
        // The inflated menu depends on ownership: own cards use context_menu_my_card, all others
        // context_menu_others_card.
        PopupMenu popup = new PopupMenu(getActivity(), v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                String statusMessage = "";
                switch (item.getItemId()) {
                    // Cancel closes the menu with no action and no toast.
                    case R.id.cancel_action:
                        return true;
                    case R.id.report_post:
                        presenter.flagMoment(momentId);
                        statusMessage = "The post has been reported to the Admin.";
                        break;
                    case R.id.report_user:
                        presenter.flagUser(moment.actor.realmGet$id());
                        statusMessage = "The user has been report to the Admin.";
                        break;
                    // The delete request is sent and the activity finishes at once, without
                    // waiting for the presenter.
                    case R.id.delete_card:
                        presenter.deleteMoment(moment.actor.getUserId(), momentId);
                        statusMessage = "Moment has been deleted.";
                        getActivity().finish();
                        break;
                    // Edit and chat forwarding open other screens and leave statusMessage empty,
                    // so no toast appears.
                    case R.id.edit_card:
                        EditActivity.editMoment(getContext(), moment);
                        break;
                    case R.id.forward_to_chat:
                        MessagesActivity.startActivity(getContext(), moment);
                        break;
                    case R.id.forward_to_followers:
                        break;
                    default:
                        // Unknown ids return false, so the click is not consumed.
                        return false;
                }
                if (StringUtils.isNotNullOrEmpty(statusMessage)) {
                    Toast.makeText(getContext(), statusMessage, Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        int editMenuId = R.menu.context_menu_others_card;
        if (isOwnCard()) {
            editMenuId = R.menu.context_menu_my_card;
        }
        popup.getMenuInflater().inflate(editMenuId, popup.getMenu());
        popup.show();
    }

    /**
     * Shows or hides the author row, description, store row, like row and last comment together;
     * startGallery passes false and reverseGallery passes true.
     */
    public void showViews(boolean show) {
        int visibility = View.GONE;
        if (show) {
            visibility = View.VISIBLE;
        }
        actorLayout.setVisibility(visibility);
        txtDescription.setVisibility(visibility);
        storeLayout.setVisibility(visibility);
        likeLayout.setVisibility(visibility);
        txtLastComment.setVisibility(visibility);
    }

    @Override
    public String tag() {
        return TAG;
    }

    /**
     * Argument keys; MOMENT_ID is written by newInstance and read in onCreate.
     */
    public interface Extras {
        String MOMENT = "MomentDetailsFragment.moment";
        String MOMENT_ID = "MomentDetailsFragment.momentId";
    }
}
