/*
 * Shows one card in a grid. The decorator overload of bind loads video or images into a clickable
 * media viewer, lets the decorator adjust the holder, for example through setPrice or hidePrice,
 * and then refreshes the video thumbnail. Touches on the media viewer report the stored card to
 * the interactor, and Toro playback callbacks toggle the viewer between video and thumbnail for
 * video cards.
 */
package com.valbevel.android.ui.cards;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.ui.cards.decorators.INewCardMediaDecorator;
import com.valbevel.android.ui.utils.MediaViewTouchListener;
import com.valbevel.android.ui.views.ClickableMediaViewer;

import im.ene.lab.toro.ToroVideoViewHolder;
import im.ene.lab.toro.widget.ToroVideoView;

public class GridCardViewHolder extends ToroVideoViewHolder implements ICardHolder {

    @Bind(R.id.card_media)
    ClickableMediaViewer mediaViewer;

    @Bind(R.id.card_txt_price)
    TextView txtPrice;

    protected Context context;
    private Resources res;
    protected NewCard card;

    public GridCardViewHolder(final Context context, final ICardInteractor interactor, View itemView) {
        super(itemView);
        this.context = context;
        // mediaViewer is null until this call, so the touch listener must be attached after it.
        ButterKnife.bind(this, itemView);
        res = context.getResources();
        // The card is read at touch time, so the listener follows whichever card was bound last.
        mediaViewer.setOnTouchListener(new MediaViewTouchListener(context) {
            @Override
            public void onMediaViewTouched() {
                interactor.onCardClicked(card);
            }
        });
    }

    /**
     * setPrice shows the price again, so a holder recycled from a hidden price shows the new one.
     */
    public void hidePrice() {
        txtPrice.setVisibility(View.GONE);
    }

    /**
     * Left empty; grid cards are filled only through the decorator overload.
     */
    @Override
    public void bind(NewCard newCard) {

    }

    @Override
    public void bind(NewCard newCard, INewCardMediaDecorator mediaDecorator) {
        // Stored first so the decorator and the playback callbacks see this card.
        this.card = newCard;
        if(newCard.hasVideo()) {
            mediaViewer.setVideo(newCard.getVideoUrl(),newCard.getThumbnailUrl(),true);
        } else{
            mediaViewer.setImages(newCard.data.images);
        }
        // The decorator runs after the media is set and before the thumbnail refresh, and it
        // receives this holder to call setPrice or hidePrice on.
        mediaDecorator.decorate(this, newCard);
        // Called directly so the video thumbnail is applied as part of binding.
        onViewHolderBound();
    }

    @Override
    public void bind(Object data) {

    }

    @Override
    protected ToroVideoView findVideoView(View itemView) {
        return (ToroVideoView) itemView.findViewById(R.id.video_view_toro);
    }

    @Override
    public String getVideoId() {
        // The adapter position as text, e.g. "7", identifies this holder's video.
        return ""+getAdapterPosition();
    }

    @Override
    public boolean isLoopAble() {
        return true;
    }

    @Override
    public void onPlaybackStarted() {
        if(card.hasVideo()){
            mediaViewer.showVideo();
        }
    }

    @Override
    public void onPlaybackPaused() {
        if(card.hasVideo()){
            mediaViewer.hideVideo();
        }
    }

    @Override
    public void onViewHolderBound() {
        // The base class handling runs before the thumbnail is set.
        super.onViewHolderBound();
        if(card.hasVideo()){
            mediaViewer.setVideoThumbnail(card.data.videoThumbnail);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setPrice(String priceText) {
        txtPrice.setText(priceText);
        txtPrice.setVisibility(View.VISIBLE);
    }
}
