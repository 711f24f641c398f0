/*
 * Holds one grid cell that shows a card's video or images and, for products, a formatted price.
 * bind stores the card and position, loads the media and price text, then hands the holder to the
 * decorator, which may show or hide the price view. A click on the cell reports the stored card
 * and position to the interactor, so bind must run before the first click.
 */
package com.valbevel.android.ui.cards.resources;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.MoneyFormatter;
import com.valbevel.android.models.CardData;
import com.valbevel.android.ui.views.GridMediaViewer;

public class ResourceGridViewHolder extends RecyclerView.ViewHolder implements IResourceHolder {

    private static final int MAX_CLICK_DURATION = 1000;
    private static final int MAX_CLICK_DISTANCE = 15;

    @Bind(R.id.card_media)
    GridMediaViewer mediaViewer;

    @Bind(R.id.card_txt_price)
    TextView txtPrice;

    protected Context context;

    protected CardData resource;
    private long pressStartTime;

    private float pressedX;
    private float pressedY;

    private boolean stayedWithinClickDistance;
    private int position;
    private int resourceDimen;
    private Resources res;

    private IResourceInteractor interactor;

    public ResourceGridViewHolder(Context context, IResourceInteractor interactor, View itemView, int resourceDimen) {
        super(itemView);
        this.context = context;
        // mediaViewer and txtPrice are only set once this binding has run.
        ButterKnife.bind(this, itemView);
        this.res = context.getResources();
        this.resourceDimen = resourceDimen;
        this.interactor = interactor;
    }

    /**
     * Returns straight-line distance in density-independent pixels. For example, a 30 px move at
     * density 2.0 gives 15.
     */
    private float distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        float distanceInPx = (float) Math.sqrt(dx * dx + dy * dy);
        return pxToDp(distanceInPx);
    }

    private float pxToDp(float px) {
        return px / res.getDisplayMetrics().density;
    }

    @Override
    public void bind(CardData resource, IResourceMediaDecorator resourceDecorator, int position) {
        this.resource = resource;
        this.position = position;
        this.mediaViewer.setResourceDimen(resourceDimen);
        // A non-null videoUrl takes precedence, so a card with both a video and images shows only
        // the video.
        if (resource.videoUrl != null) {
            this.mediaViewer.setVideo(resource.videoUrl, resource.videoThumbnail, false);
        } else {
            this.mediaViewer.setImages(resource.images);
        }
        // Non-product cards get empty text, so a reused cell does not keep the previous card's
        // price.
        if (resource.cardType.equals("product")) {
            this.txtPrice.setText(MoneyFormatter.toString(resource.price, true));
        } else {
            this.txtPrice.setText("");
        }
        // Visibility is left to the decorator. With ResourceMediaDecorator, a moment hides the
        // price view and every other type shows it.
        resourceDecorator.decorate(this, resource);
    }

    public void hidePrice() {
        txtPrice.setVisibility(View.GONE);
    }

    @OnClick(R.id.resource_parent)
    public void onResourceClicked() {
        interactor.onResourceClicked(this.resource, this.position);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setPrice(String price) {
        this.txtPrice.setText(price);
    }

    public void showPrice() {
        txtPrice.setVisibility(View.VISIBLE);
    }
}
