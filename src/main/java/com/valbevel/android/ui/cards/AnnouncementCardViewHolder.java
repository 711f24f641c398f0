/*
 * Shows an announcement NewCard in a RecyclerView row. bindAnnouncement puts a video or an image
 * set in the media viewer, shows the reminder title, and shows the description with clickable
 * mentions and hashtags. Touching the media opens AnnouncementWebActivity with the announcement
 * URL. Link clicks go to the ICardInteractor passed in at construction.
 */
package com.valbevel.android.ui.cards;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.ui.utils.MediaViewTouchListener;
import com.valbevel.android.ui.views.ClickableMediaViewer;
import com.valbevel.android.ui.web.AnnouncementWebActivity;
import com.luseen.autolinklibrary.AutoLinkTextView;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;

public class AnnouncementCardViewHolder extends RecyclerView.ViewHolder {

    public interface Extras {
        String imageUrl = "AnnouncementCardViewHolder.imageUrl";
    }

    @Bind(R.id.card_announcement_media)
    ClickableMediaViewer viewMedia;

    @Bind(R.id.card_announcement_title)
    TextView txtTitle;

    @Bind(R.id.card_announcement_content)
    AutoLinkTextView txtContent;

    protected Context context;
    private ICardInteractor interactor;
    private NewCard card;

    public AnnouncementCardViewHolder(Context context, ICardInteractor interactor, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.interactor = interactor;
        // The listener reads the card field at touch time, so bindAnnouncement must have run first
        // or card is null. After the row is recycled, the listener always shows the currently
        // bound card.
        viewMedia.setOnTouchListener(new MediaViewTouchListener(context) {
            @Override
            public void onMediaViewTouched() {
                Intent intent = new Intent(context, AnnouncementWebActivity.class);
                intent.putExtra(AnnouncementCardViewHolder.Extras.imageUrl, card.announcementInfo.url);
                context.startActivity(intent);
            }
        });
    }

    private void setLinkMethods(AutoLinkTextView view) {
        view.addAutoLinkMode(AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_HASHTAG);
        // Matches a dollar sign followed by word characters, e.g. "$abc".
        view.setCustomRegex("\\$\\w+");

        view.setMentionModeColor(context.getResources().getColor(R.color.kevin_red));
        view.setHashtagModeColor(context.getResources().getColor(R.color.kevin_red));

        view.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                // Trimmed before dispatch so surrounding whitespace never reaches the interactor.
                // Custom-regex matches are ignored, and any mode other than mention or custom is
                // handled as a hashtag.
                matchedText = matchedText.trim();
                if (autoLinkMode.equals(AutoLinkMode.MODE_MENTION)) {
                    interactor.onMentionClicked(matchedText);
                } else if (!autoLinkMode.equals(AutoLinkMode.MODE_CUSTOM)) {
                    interactor.onHashTagClicked(matchedText);
                }
            }
        });
    }

    public void bindAnnouncement(NewCard card) {
        this.card = card;
        // Video takes precedence; the image set is shown only when the card has no video.
        if (card.hasVideo()) {
            viewMedia.setVideo(card.getVideoUrl(), card.getThumbnailUrl(), true);
        } else {
            viewMedia.setImages(card.announcementInfo.images);
        }
        txtTitle.setText(card.reminder.title);
        // The link modes and click listener are set before the text, so the new text is parsed
        // with them.
        setLinkMethods(txtContent);
        txtContent.setAutoLinkText(card.reminder.description);
    }


}
