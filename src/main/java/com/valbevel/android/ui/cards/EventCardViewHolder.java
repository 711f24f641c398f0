/*
 * Shows an event NewCard in a RecyclerView row. bindEvent sets the start date, a bold-italic title
 * and the relative creation time. When the card has images, it also loads the first image as a
 * rounded 90dp thumbnail. Clicks on the card or the share icon go to the ICardInteractor with the
 * bound card, so they rely on bindEvent having run first.
 */
package com.valbevel.android.ui.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.ui.utils.DateUtils;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.utils.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class EventCardViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.card_img_event_logo)
    ImageView eventLogo;

    @Bind(R.id.card_txt_event_title)
    TextView eventTitle;

    @Bind(R.id.card_txt_event_start)
    TextView eventStartTime;

    @Bind(R.id.card_txt_event_time)
    TextView eventTimestamp;

    @Bind(R.id.card_img_event_share)
    ImageView eventShare;

    protected Context context;
    private ICardInteractor interactor;
    private NewCard card;
    private SimpleDateFormat dateFormat;

    public EventCardViewHolder(Context context, ICardInteractor interactor, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.interactor = interactor;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public void bindEvent(NewCard card) {
        this.card = card;
        setEventDate();
        setTitle();
        setTimeStamp();
        // Converted to pixels for this screen's density, so the requested image size matches the
        // 90dp shown on screen.
        int imageSize = PixelUtil.dpToPx(context, 90);

        // A null or empty image list skips loading entirely.
        if (card.data.images != null && card.data.images.size() > 0) {
            // Placeholder and error use the same loading shape. The corners are rounded by 5dp on
            // every side after the centre crop.
            Picasso.with(context)
                    .load(Resize.of(card.data.images.get(0))
                            .resize(imageSize, imageSize).build())
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.shape_circle_loading)
                    .error(R.drawable.shape_circle_loading)
                    .transform(new RoundedCornersTransformation(PixelUtil.dpToPx(context, 5), 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(eventLogo);
        }
    }

    @OnClick(R.id.card_event_parent)
    public void onCardClicked() {
        interactor.onCardClicked(card);
    }

    @OnClick(R.id.card_img_event_share)
    public void onShareClicked() {
        interactor.onShare(card);
    }

    /**
     * Builds text like "March 5 at 09:30AM", adding ", <year>" after the day only when the year
     * differs from the current one. It uses the device's default time zone, and its default locale
     * for the month name.
     */
    public void setEventDate() {
        Calendar cal = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        cal.setTime(card.data.startDate);
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        // A minimum of two integer digits pads hours and minutes, so 9 and 5 print as 09 and 05.
        numberFormat.setMinimumIntegerDigits(2);
        String month = new SimpleDateFormat("MMMM").format(cal.getTime());
        StringBuilder sb = new StringBuilder(month);
        sb.append(" ");
        sb.append(cal.get(Calendar.DAY_OF_MONTH));
        // Only show the year when it differs from the current one
        if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
            sb.append(", ");
            sb.append(cal.get(Calendar.YEAR));
        }
        sb.append(" at ");

        int militaryTime = cal.get(Calendar.HOUR_OF_DAY);

        // Maps the 24-hour value to 12-hour form: 0 becomes 12, 13 to 23 become 1 to 11, and 1 to
        // 12 stay as they are. So 15 prints as 03 and 12 prints as 12.
        sb.append(numberFormat.format(militaryTime == 0 ? 12 : militaryTime > 12 ? militaryTime % 12 : militaryTime));
        sb.append(":");
        sb.append(numberFormat.format(cal.get(Calendar.MINUTE)));

        int amPm = cal.get(Calendar.AM_PM);
        // The suffix comes from the AM_PM field and follows the minutes with no space.
        sb.append(amPm == Calendar.AM ? "AM" : "PM");
        eventStartTime.setText(sb);
    }

    public void setTimeStamp() {
        // The relative wording comes entirely from DateUtils.getTimeString.
        eventTimestamp.setText(DateUtils.getTimeString(card.data.createdDate));
    }

    public void setTitle() {
        SpannableString ss = new SpannableString(card.data.title);
        // The span covers the whole title. The title must be non-null, because SpannableString
        // cannot wrap null.
        ss.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        eventTitle.setText(ss);
    }

}
