/*
 * Shows one event card in a RecyclerView list: a cover image, bold title, location, start date and
 * like count, plus a like toggle and an options popup. bindEvent stores the card and fills the
 * views. The click handlers and the popup then read that stored card and pass each action to the
 * ICardInteractor given at construction. A like changes the card's own isLiked and totalLikes only
 * after the interactor accepts it, so a later rebind shows the same state as the toggle.
 */
package com.valbevel.android.ui.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.NumberUtils;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.utils.RoundedCornersTransformation;
import com.valbevel.android.ui.views.ImageControlToggleButton;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UserEventCardViewHolder extends RecyclerView.ViewHolder {

    /**
     * Used for Picasso loads, the popup menu, string lookups and toasts.
     */
    protected Context context;
    @Bind(R.id.card_details_menu)
    ImageView imgMenu;
    @Bind(R.id.card_img_like)
    ImageControlToggleButton imgLike;
    @Bind(R.id.card_txt_totalLikes)
    TextView txtTotalLikes;
    @Bind(R.id.card_event_start_date)
    TextView startDateTextView;
    @Bind(R.id.card_event_location_text_view)
    TextView locationTextView;
    @Bind(R.id.card_event_title_text_view)
    TextView titleTextView;
    @Bind(R.id.card_event_cover_img_view)
    ImageView coverImageView;

    /**
     * Replaced on each bind, so the handlers and the popup act on the card this holder last
     * displayed.
     */
    private NewCard card;
    private ICardInteractor interactor;

    private SimpleDateFormat dateFormat;
    private RoundedCornersTransformation roundedCornersTransformation;


    public UserEventCardViewHolder(Context context, ICardInteractor interactor, View view) {
        super(view);
        // Fills the @Bind fields and attaches the click listeners before anything else touches the
        // views.
        ButterKnife.bind(this, view);
        this.context = context;
        this.interactor = interactor;

        // Built once per holder and reused for every cover load: a 5 dp radius converted to
        // pixels, 0 as the second argument, and only the top corners rounded.
        roundedCornersTransformation = new RoundedCornersTransformation(PixelUtil.dpToPx(context, 5), 0, RoundedCornersTransformation.CornerType.TOP);
    }

    private boolean isOwnCard() {
        // Compares the card actor's user id with the id ApplicationController returns; the result
        // picks which popup menu showPopup inflates.
        return card.actor.getUserId() == ApplicationController.getInstance().getUserId_2();
    }

    private void setTotalLikes(int total) {
        // A count of zero or less hides the label instead of showing 0.
        if (total <= 0) {
            txtTotalLikes.setVisibility(View.GONE);
        } else {
            txtTotalLikes.setVisibility(View.VISIBLE);
            txtTotalLikes.setText(NumberUtils.toShortString(total));
        }
    }

    /**
     * Must run before any click handler or showPopup, since they all read card. When the card has
     * no images, the cover shows the placeholder colour, not the picture of an earlier card.
     */
    public void bindEvent(@NonNull final NewCard card) {
        this.card = card;

        // A null or empty image list takes the else branch.
        if (card.data.images != null && card.data.images.size() > 0) {
            Picasso.with(context)
             .load(card.data.images.get(0))
             .fit()
             .centerCrop()
             .placeholder(R.color.default_image_grey)
             .error(R.color.default_image_grey)
             .transform(roundedCornersTransformation)
             .into(coverImageView);
        } else {
            // Without the cancel, a load still pending from an earlier bind could finish later and
            // replace the placeholder.
            Picasso.with(context).cancelRequest(coverImageView);
            coverImageView.setImageResource(R.color.default_image_grey);
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(card.data.title);
        // The span runs from 0 to the full length, so the whole title is bold.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleTextView.setText(ssb);

        // The two address parts are joined with a bare comma and no space.
        locationTextView.setText(card.data.address1 + "," + card.data.address2);

        setEventDate();

        imgLike.setCheckedSilent(card.data.isLiked);
        setTotalLikes(card.data.totalLikes);
    }

    @OnClick(R.id.card_img_like)
    public void onLikeClicked(ImageControlToggleButton button) {
        // The interactor receives the state the button is about to take, which is the opposite of
        // its current one. If it returns false, neither the button nor the card changes.
        if (interactor.onLike(card, !button.isChecked())) {
            // The toggle runs before the check below, so isChecked already reports the new state.
            // Example: totalLikes 3 and unchecked; onLike(card, true) returns true, the button
            // becomes checked and the count becomes 4.
            button.manualToggle();

            if (button.isChecked()) {
                card.data.totalLikes++;
                card.data.isLiked = true;
            } else {
                card.data.totalLikes--;
                card.data.isLiked = false;
            }
            // The label is refreshed from the card, so a count that drops to 0 hides it.
            setTotalLikes(card.data.totalLikes);
        }
    }

    @OnClick(R.id.card_details_menu)
    public void onMenuClicked() {
        showPopup(imgMenu);
    }

    @OnClick(R.id.parent_layout)
    public void onParentClicked() {
        interactor.onCardClicked(card);
    }

    public void setEventDate() {
        // Both calendars use the default time zone; today only supplies the current year for the
        // comparison below.
        final Calendar date = Calendar.getInstance();
        final Calendar today = Calendar.getInstance();
        date.setTime(card.data.startDate);

        final NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMinimumIntegerDigits(2);

        // The full month name, in the default locale.
        final String month = new SimpleDateFormat("MMMM").format(date.getTime());
        final int day = date.get(Calendar.DAY_OF_MONTH);
        final int rawHour = date.get(Calendar.HOUR_OF_DAY);
        // Hours above 12 wrap, so 13 gives "01" and 23 gives "11". Hour 0 gives "12", and hours 1
        // through 12 print unchanged.
        final String hour = nf.format(rawHour == 0 ? 12 : rawHour > 12 ? rawHour % 12 : rawHour);
        final String minute = nf.format(date.get(Calendar.MINUTE));
        // AM_PM follows the 24-hour value: hours 0 to 11 give AM and 12 to 23 give PM, so hour 0
        // shows 12 with AM and hour 12 shows 12 with PM.
        final String amPm = date.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";

        StringBuilder sb = new StringBuilder();
        sb.append(month).append(" ").append(day);
        // The year is added only when the event falls in a different year from now. Example: the
        // 5th at 14:07 in the current year gives "<month> 5 at 02:07PM". In another year, a comma
        // and the year follow the day.
        if (today.get(Calendar.YEAR) != date.get(Calendar.YEAR)) {
            sb.append(", ").append(date.get(Calendar.YEAR));
        }
        sb.append(" at ").append(hour).append(":").append(minute).append(amPm);

        this.startDateTextView.setText(sb);
    }

    public void showPopup(View anchor) {
        PopupMenu popup = new PopupMenu(context, anchor);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // An empty message means no toast; only delete, the two reports and block set one.
                CharSequence msg = "";
                switch (item.getItemId()) {
                    case R.id.forward_to_chat:
                        interactor.onForwardToChat(card);
                        break;
                    case R.id.forward_to_followers:
                        interactor.onForwardToFollowers(card);
                        break;
                    case R.id.share:
                        interactor.onShare(card);
                        break;
                    case R.id.delete_card:
                        // Delete and edit also pass the holder's current adapter position, which
                        // RecyclerView reports as NO_POSITION when the holder is no longer in the
                        // layout.
                        interactor.onDelete(card, getAdapterPosition());
                        msg = "Post deleted.";
                        break;
                    case R.id.edit_card:
                        interactor.onEdit(card, getAdapterPosition());
                        break;
                    case R.id.report_post:
                        interactor.onFlagCard(card);
                        msg = "This post has been reported to the admin.";
                        break;
                    case R.id.report_user:
                        interactor.onFlagUser(card.actor.getUserId());
                        msg = "This user has been reported to the admin.";
                        break;
                    case R.id.block_user:
                        interactor.onBlockUser(card.actor.getUserId());
                        msg = "This user has been blocked.";
                        break;
                    case R.id.cancel_action:
                        // Cancel consumes the click with no interactor call and no toast.
                        return true;
                    default:
                        // An unknown item id returns false, leaving the click unhandled.
                        return false;
                }

                if (StringUtils.isNotNullOrEmpty(msg.toString())) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }

                return true;
            }
        });

        // Own cards and other users' cards inflate different menu resources.
        int menuId = isOwnCard() ? R.menu.context_menu_my_card : R.menu.context_menu_others_card;

        popup.getMenuInflater().inflate(menuId, popup.getMenu());

        MenuItem reportUser = popup.getMenu().findItem(R.id.report_user);
        MenuItem blockUser = popup.getMenu().findItem(R.id.block_user);
        MenuItem forwardToChat = popup.getMenu().findItem(R.id.forward_to_chat);

        // findItem returns null for an item the chosen menu lacks, so each retitle is guarded. A
        // card that is neither a moment nor a product keeps the menu's own title.
        if (forwardToChat != null) {
            if (card.isMoment()) {
                forwardToChat.setTitle(context.getResources().getString(R.string.forward_to_chat));
            } else if (card.isProduct()) {
                forwardToChat.setTitle(context.getResources().getString(R.string.forward_product));
            }
        }

        if (reportUser != null) {
            // The title uses card.data.user's name, while the report and block actions use
            // card.actor's id.
            reportUser.setTitle("Report " + card.data.user.getName());
        }

        if (blockUser != null) {
            blockUser.setTitle("Block " + card.data.user.getName());
        }

        popup.show();

    }

}
