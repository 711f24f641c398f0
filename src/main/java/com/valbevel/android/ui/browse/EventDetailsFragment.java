/*
 * Shows one event card and turns taps on it into calls on an EventDetailsPresenter. onCreate reads
 * the event id from the arguments and builds the presenter with it and the logged-in user id.
 * onCreateView binds the views and attaches the fragment as the presenter's view, and the
 * presenter is asked to refresh on each resume and on each pull-to-refresh. The presenter answers
 * through showEvent, which keeps the NewCard in event and fills the views; handlers that use event
 * return early while it is null. Like and follow taps flip their toggle buttons locally as well as
 * sending the request.
 */
package com.valbevel.android.ui.browse;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.PopupMenu;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.valbevel.android.models.NewCard;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.edit.EditActivity;
import com.valbevel.android.ui.home.MessagesActivity;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.utils.RoundedCornersTransformation;
import com.valbevel.android.ui.utils.ViewPagerSwipeRefreshListener;
import com.valbevel.android.ui.views.ImageControlToggleButton;
import com.valbevel.android.ui.views.MediaViewer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Also acts as the SwipeRefreshLayout listener, so a pull calls onRefresh.
 */
public class EventDetailsFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener , EventDetailsPresenter.View{

    public static final String TAG = EventDetailsFragment.class.getName();
    @Bind(R.id.card_btn_follow)
    ImageControlToggleButton btnFollow;

    /**
     * Argument keys; newInstance stores the event id under EVENT_ID and onCreate reads it back.
     */
    public interface Extras {
        String EVENT = "EventDetailsFragment.event";
        String EVENT_ID = "EventDetailsFragment.eventId";

    }
    private MaterialDialog loadingDialog;
    @Bind(R.id.card_img_avatar)
    ImageView imgAvatar;
    @Bind(R.id.card_img_like)
    ImageControlToggleButton imgLike;
    @Bind(R.id.card_details_menu)
    ImageView imgMenu;
    @Bind(R.id.detail_swipe)
    SwipeRefreshLayout layoutRefresh;
    @Bind(R.id.card_media)
    MediaViewer mediaViewer;
    @Bind(R.id.event_description_text_view)
    TextView txtDescription;
    @Bind(R.id.event_title_text_view)
    TextView txtTitle;
    @Bind(R.id.event_location_text_view)
    TextView txtLocation;
    @Bind(R.id.event_date_text_view)
    TextView txtStartDate;
    @Bind(R.id.card_txt_userName)
    TextView txtUserName;
    @Bind(R.id.card_txt_totalLikes)
    TextView txtTotalLikes;
    @Bind(R.id.card_txt_view_comments)
    TextView txtViewComments;
    @Bind(R.id.card_txt_last_comment)
    TextView txtLastComment;
    private EventDetailsPresenter eventDetailsPresenter;
    private boolean isInGallery;
    private boolean isFollowing;
    private boolean isLiked;


    /**
     * Null until the presenter calls showEvent; each later showEvent replaces it.
     */
    private NewCard event;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int eventId;
    private long userId;
    private RoundedCornersTransformation cardTransformation;




    /**
     * Reads event.actor, so event must be set; it is reached from showEvent after event is stored,
     * or after showPopup's null check.
     */
    private boolean isOwnCard() {

        return event.actor.getUserId() == ApplicationController.getInstance().getUserId_2();
    }

    /**
     * The id stored here is the one onCreate passes to the presenter; a fragment built without
     * this bundle gets event id 0.
     */
    public static EventDetailsFragment newInstance(int eventId) {
        Bundle arguments = new Bundle();
        arguments.putInt(Extras.EVENT_ID, eventId);
        EventDetailsFragment fragment = new EventDetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Zero or a negative count hides the label rather than showing "0"; e.g. 3 shows "3".
     */
    private void setTotalLikes(int totalLikes) {
        if(totalLikes <= 0) {
            txtTotalLikes.setVisibility(View.GONE);
        }else{
            txtTotalLikes.setVisibility(View.VISIBLE);
            txtTotalLikes.setText(String.valueOf(totalLikes));
        }
    }




    @Override
    public void hideRefresh(){
        layoutRefresh.setRefreshing(false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            eventId = getArguments().getInt(Extras.EVENT_ID);
        }

        userId = ApplicationController.getInstance().getUserId_2();
        eventDetailsPresenter = new EventDetailsPresenter(eventId, userId);
        cardTransformation = new RoundedCornersTransformation(PixelUtil.dpToPx(getContext(), 5), 0, RoundedCornersTransformation.CornerType.ALL);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_event_detail, container, false);
        ButterKnife.bind(this, view);
        eventDetailsPresenter.attachView(this);
        getBaseActivity().getToolbar().setVisibility(View.GONE);
        layoutRefresh.setOnRefreshListener(this);


        layoutRefresh.setColorSchemeResources(
                R.color.primary,
                R.color.secondary,
                R.color.primary,
                R.color.secondary);

        // The spinner travels from the top edge down to one action bar height.
        layoutRefresh.setProgressViewEndTarget(false, PixelUtil.getActionBarHeight(getActivity()));
        layoutRefresh.setProgressViewOffset(false, 0, PixelUtil.getActionBarHeight(getActivity()));

        // Page changes of the media gallery's pager are reported to a listener that holds
        // layoutRefresh.
        mediaViewer.getGalleryViewPager().addOnPageChangeListener(new ViewPagerSwipeRefreshListener(layoutRefresh));

        loadingDialog = new MaterialDialog.Builder(getContext()).content(R.string.loading).progress(true, 0).build();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        eventDetailsPresenter.onDestroy();
    }

    @OnClick(R.id.card_btn_follow)
    public void onFollowClicked(ImageControlToggleButton btn) {
        if (!ApplicationController.getInstance().isLoggedIn()) {
            AuthActivity.startActivity(this.getContext());
        } else {
            if (event == null) return;
            eventDetailsPresenter.followUser(event.actor.getUserId(), !btn.isChecked());
            btn.manualToggle();
        }
    }

    @OnClick(R.id.card_img_like)
    public void onLikeClicked(ImageControlToggleButton btn) {
        if (!ApplicationController.getInstance().isLoggedIn()) {
            AuthActivity.startActivity(this.getContext());
        } else {
            if (event == null) return;
            eventDetailsPresenter.likeEvent(event.data.id, !btn.isChecked());
            btn.manualToggle();
            if(btn.isChecked()){
                event.data.totalLikes += 1;
                event.data.isLiked = true;
            }else {
                event.data.totalLikes -= 1;
                event.data.isLiked = false;
            }
            setTotalLikes(event.data.totalLikes);
        }
    }

    @OnClick(R.id.card_media)
    public void onMediaClicked() {
        if (event == null) return;
        if (event.hasVideo()) {
            mediaViewer.showDetailedVideo(event);
        } else {
            mediaViewer.showDetailedImage();
        }
    }

    @OnClick(R.id.card_details_menu)
    public void onMenuClicked() {
        showPopup(imgMenu);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventDetailsPresenter.onPause();
        this.getView().setOnKeyListener(null);
    }

    @Override
    public void onRefresh() {
        eventDetailsPresenter.refreshView();
    }

    @Override
    public void onResume() {
        super.onResume();
        eventDetailsPresenter.onResume();
        eventDetailsPresenter.refreshView();
    }

    @OnClick({R.id.card_txt_userName, R.id.card_img_avatar})
    public void onUserClicked() {
        if (event == null) return;
        BrowseActivity.browseStore(this.getContext(), event.data.storeId);
    }

    @OnClick({R.id.card_txt_view_comments, R.id.card_txt_last_comment})
    public void onViewCommentsClicked() {
        if (event == null) return;
        BrowseActivity.browseEventComments(this.getContext(), event.data.id);
    }

    /**
     * Requests the image resized to a 48 dp square, then fits and center-crops it into imgAvatar.
     * With circle true the rounded-corner cardTransformation is applied and circle shapes show
     * while loading and on error; otherwise square shapes and no transformation. showEvent always
     * passes true.
     */
    public void setAvatarUrl(String url, boolean circle) {
        int avatarSize = PixelUtil.dpToPx(getContext(), 48);
        RequestCreator req = Picasso.with(getContext())
                .load(Resize.of(url).resize(avatarSize, avatarSize).build())
                .fit().centerCrop();

        if (circle) {
            req.placeholder(R.drawable.shape_circle_loading).error(R.drawable.shape_circle_loading).transform(cardTransformation);
        } else {
            req.placeholder(R.drawable.shape_square_loading).error(R.drawable.shape_square_loading);
        }

        req.into(imgAvatar);
    }

    /**
     * Builds the month name in the default locale, the day, the year only when it differs from the
     * current year, then " @ " and a 12-hour time with two-digit fields. E.g. a start this year on
     * the 3rd at 14:05 gives "<month> 3 @ 02:05PM". Needs event to be set.
     */
    public void setEventDate(){
        Calendar startCalendar = Calendar.getInstance();
        Calendar todayCalendar = Calendar.getInstance();
        startCalendar.setTime(event.data.startDate);

        NumberFormat timeFormat = NumberFormat.getNumberInstance();
        timeFormat.setMinimumIntegerDigits(2);

        String month = new SimpleDateFormat("MMMM").format(startCalendar.getTime());
        int date = startCalendar.get(Calendar.DATE);
        int hour = startCalendar.get(Calendar.HOUR_OF_DAY);
        // Hours 13 to 23 become 1 to 11 and hour 0 becomes 12, while values from 1 to 12 are kept
        // as they are. The minimum of two integer digits then pads them, so 3 prints as "03".
        if(hour > 12){
            hour = hour % 12;
        } else if (hour == 0) {
            hour = 12;
        }
        String strHour = timeFormat.format(hour);
        String strMinute = timeFormat.format(startCalendar.get(Calendar.MINUTE));
        // AM_PM is 0 for hours 0 to 11, so those read AM and hours 12 to 23 read PM.
        String ampm = (startCalendar.get(Calendar.AM_PM) == 0) ? "AM" : "PM";
        StringBuilder stringBuilder = new StringBuilder()
                .append(month).append(" ").append(date);
        if(todayCalendar.get(Calendar.YEAR) != startCalendar.get(Calendar.YEAR)){
            stringBuilder.append(", ").append(startCalendar.get(Calendar.YEAR));
        }
        stringBuilder.append(" @ ").append(strHour).append(":").append(strMinute).append(ampm);

        this.txtStartDate.setText(stringBuilder);

    }

    /**
     * The whole name is bold; an empty string gives an empty label.
     */
    public void setUserName(String userName) {
        SpannableString spannableString = new SpannableString(userName);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtUserName.setText(spannableString);
    }

    @Override
    public void showError() {
        Toast.makeText(this.getContext(),R.string.error_try_refreshing,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEvent(NewCard event) {
        this.event = event;

        isLiked = event.data.isLiked;
        isFollowing = event.data.isFollowing;

        // A video card gets the video, its thumbnail and the separate videoThumbnail; any other
        // card gets its image list.
        if (event.hasVideo()) {
            mediaViewer.setVideo(event.getVideoUrl(), event.getThumbnailUrl(), true);
            mediaViewer.setVideoThumbnail(event.data.videoThumbnail);
        } else {
            mediaViewer.setImages(event.data.images);
        }


        // A missing title or description hides its view rather than leaving it empty; a present
        // title is shown bold.
        if (StringUtils.isNotNullOrEmpty(event.data.title)) {
            SpannableString spannableString = new SpannableString(event.data.title);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtTitle.setText(spannableString);
            txtTitle.setVisibility(View.VISIBLE);
        } else {
            txtTitle.setVisibility(View.GONE);
        }

        if (StringUtils.isNotNullOrEmpty(event.data.description)) {
            txtDescription.setText(event.data.description);
            txtDescription.setVisibility(View.VISIBLE);
        } else {
            txtDescription.setVisibility(View.GONE);
        }

        // Both address lines are always joined with ", ".
        txtLocation.setText(event.data.address1 + ", " + event.data.address2);

        setEventDate();

        // The choice between the two texts uses totalCommentCount, while the number shown comes
        // from totalCommentsString.
        if(event.data.totalCommentCount > 0){
            txtViewComments.setText("View all " + event.data.totalCommentsString + " comments");
        }else{
            txtViewComments.setText("Leave a comment");
        }

        setTotalLikes(event.data.totalLikes);

        if (event.data.hasLatestComments()) {
            Comment latestComment = event.data.getLatestComment();
            SpannableStringBuilder lastComment = new SpannableStringBuilder(latestComment.realmGet$user_info().getName() + ": " + latestComment.realmGet$message());
            // Bolds from the start through the first colon, the author name and its colon; e.g.
            // for "Ann: hi" characters 0 to 3 are bold.
            lastComment.setSpan(new StyleSpan(Typeface.BOLD), 0, lastComment.toString().indexOf(":") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtLastComment.setText(lastComment);
        } else {
            txtLastComment.setText("");
        }

        imgLike.setCheckedSilent(event.data.isLiked);
        btnFollow.setCheckedSilent(event.data.isFollowing);

        // The user's own card shows no follow button.
        if (isOwnCard()) {
            btnFollow.setVisibility(View.GONE);
        } else {
            btnFollow.setVisibility(View.VISIBLE);
        }

        // Without user info the avatar gets an empty URL and the name an empty string.
        if (event.data.user != null) {
            setAvatarUrl(event.data.user.getPicture(), true);
            setUserName(event.data.user.getName());
        } else {
            setAvatarUrl("", true);
            setUserName("");
        }

    }

    public void showPopup(View v) {
        // No menu is shown before the event has loaded.
        if (event == null) return;
        PopupMenu popup = new PopupMenu(getActivity(), v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // A non-empty errMessage set by a case is shown as a toast after the switch.
                CharSequence errMessage = "";
                switch (item.getItemId()) {
                    case R.id.forward_to_followers:
                        break;
                    case R.id.forward_to_chat:
                        MessagesActivity.startActivity(EventDetailsFragment.this.getContext(), event);
                        break;
                    case R.id.edit_card:
                        EditActivity.editEvent(getContext(), event);
                        break;
                    // Sends the delete request with the actor's user id and eventId, then finishes
                    // the host activity before the toast is shown.
                    case R.id.delete_card:
                        eventDetailsPresenter.deleteMoment(event.actor.getUserId(), eventId);
                        errMessage = "Moment has been deleted.";
                        getActivity().finish();
                        break;
                    case R.id.report_post:
                        eventDetailsPresenter.flagMoment(eventId);
                        errMessage = "The post has been reported to the Admin.";
                        break;
                    case R.id.report_user:
                        eventDetailsPresenter.flagUser(event.actor.realmGet$id());
                        errMessage = "The user has been report to the Admin.";
                        break;
                    // Cancel counts as handled but shows nothing; unknown ids return false, so the
                    // menu treats them as unhandled.
                    case R.id.cancel_action:
                        return true;
                    default:
                        return false;
                }
                if (StringUtils.isNotNullOrEmpty(errMessage.toString())) {
                    Toast.makeText(EventDetailsFragment.this.getContext(), errMessage, Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        // The owner and other users get different menu resources, chosen by isOwnCard.
        inflater.inflate(isOwnCard() ? R.menu.context_menu_my_card : R.menu.context_menu_others_card, popup.getMenu());

        //displaying the popup
        popup.show();
    }




    @Override
    public String tag() {
        return TAG;
    }
}
