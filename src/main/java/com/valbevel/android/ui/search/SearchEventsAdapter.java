/*
 * Renders event cards in search results. Each row shows the card's first image, a bold-italic
 * title and, when a start date exists, a "Month day" date and a 12-hour start time. A tap on the
 * row or on its share icon is passed to the listener with the row's adapter position, and it is
 * ignored when no listener is set. Items and the context come from BaseRecyclerAdapter.
 */
package com.valbevel.android.ui.search;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.models.CardData;
import com.valbevel.android.ui.adapters.BaseRecyclerAdapter;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SearchEventsAdapter extends BaseRecyclerAdapter<CardData, SearchEventsAdapter.SearchEventViewHolder> {

    private OnItemClickListener listener;

    public SearchEventsAdapter(Context context) {
        super(context);
    }

    @Override public void onBindViewHolder(SearchEventViewHolder holder, int position) {
        CardData card = getItem(position);

        // Requires at least one image per card, since get(0) on an empty list throws. The default
        // shop image shows while loading and again if loading fails.
        Picasso.with(context)
                .load(card.images.get(0))
                .fit()
                .centerCrop()
                .placeholder(R.drawable.img_default_shop)
                .error(R.drawable.img_default_shop)
                .into(holder.eventImage);

        SpannableString content = new SpannableString(card.title);
        // The span covers the whole title, from 0 to its length.
        content.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.eventTitleTextView.setText(content);

        // Date and time are set only when startDate is present, and cleared otherwise.
        if (card.startDate != null) {

            Calendar startDateCal = Calendar.getInstance();
            startDateCal.setTime(card.startDate);
            // "MMMM" gives the full month name in the default locale, so a start on the 7th of
            // March reads "March 7".
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM");

            StringBuilder sb = new StringBuilder();
            sb.append(sdf.format(startDateCal.getTime()));
            sb.append(" ");
            sb.append(startDateCal.get(Calendar.DAY_OF_MONTH));
            holder.eventStartDateTextView.setText(sb.toString());

            // Pads minutes to exactly two digits, so 5 becomes "05".
            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.setMinimumIntegerDigits(2);
            decimalFormat.setMaximumIntegerDigits(2);

            int hour = startDateCal.get(Calendar.HOUR_OF_DAY);
            // Hours 13 to 23 become 1 to 11, for example 14 becomes 2, while 12 stays 12 for noon.
            if (hour > 12) {
                hour = hour % 12;
            } else if (hour == 0) {
                // midnight reads as 12 am on a 12-hour clock
                hour = 12;
            }

            // Calendar.AM is 0, so a 14:05 start is shown as "2:05 pm".
            String meridiem = (startDateCal.get(Calendar.AM_PM) == 0 ? "am" : "pm");
            int minutes = startDateCal.get(Calendar.MINUTE);

            sb = new StringBuilder();

            // The hour is not padded, unlike the minutes.
            sb.append(hour);
            sb.append(":");
            sb.append(decimalFormat.format(minutes));
            sb.append(" ");
            sb.append(meridiem);

            holder.eventStartTimeTextView.setText(sb.toString());
        } else {
            // Holders are recycled, so without clearing these a card with no date would show the
            // previous row's date and time.
            holder.eventStartDateTextView.setText("");
            holder.eventStartTimeTextView.setText("");
        }


    }

    @Override public SearchEventViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View mainGroup = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_event, parent, false);
        return new SearchEventViewHolder(mainGroup);
    }

    /**
     * An inner class, so its click handlers can read the adapter's current listener.
     */
    public class SearchEventViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.search_event_start_time_txt) TextView eventStartTimeTextView;
        @Bind(R.id.search_event_title_txt) TextView eventTitleTextView;
        @Bind(R.id.search_event_start_date_txt) TextView eventStartDateTextView;
        @Bind(R.id.search_event_img_event_logo) ImageView eventImage;

        public SearchEventViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.search_event_img_event_share)
        public void onShareClicked() {
            if (listener != null) {
                // getAdapterPosition is read at tap time, so it reflects the row's current place
                // in the adapter.
                listener.onShareClicked(getAdapterPosition());
            }
        }

        @OnClick(R.id.search_parent)
        public void onStoreClicked() {
            if (listener != null) {
                listener.onItemClicked(getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(int position);
        void onShareClicked(int position);
    }

    /**
     * Passing null turns off both click callbacks.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
