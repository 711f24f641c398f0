/*
 * Holds one grid product card. The constructor binds the media viewer and price label, then adds a
 * touch listener that turns a short, nearly stationary press on the media into a product click for
 * the interactor. bind stores the product that later clicks report, shows its video or its images,
 * and hands the holder to the media decorator, which may call setPrice or hidePrice. The press
 * start time, start point and stayed-within flag are shared by the down, move and up events of one
 * gesture.
 */
package com.valbevel.android.ui.cards.products;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.models.Product;
import com.valbevel.android.ui.cards.decorators.IProductMediaDecorator;
import com.valbevel.android.ui.views.GridMediaViewer;

public class ProductGridViewHolder extends RecyclerView.ViewHolder implements IProductHolder {

    protected Context context;

    // Product currently bound to this holder.
    protected Product product;

    /**
     * Movement is measured in dp (see distance), and duration in milliseconds as a difference of
     * currentTimeMillis values.
     */
    private static final int MAX_CLICK_DISTANCE = 15;
    private static final int MAX_CLICK_DURATION = 1000;

    private long pressStartTime;
    private float pressedX;
    private float pressedY;
    private boolean stayedWithinClickDistance;

    private Resources res;

    @Bind(R.id.card_media)
    GridMediaViewer mediaViewer;

    @Bind(R.id.card_txt_price)
    TextView txtPrice;

    /**
     * Constructor
     *
     * @param context Context.
     * @param view View.
     */
    public ProductGridViewHolder(Context context, IProductInteractor cardInteractor, View view) {
        super(view);

        // Assign context object.
        this.context = context;
        // Binding has to come before the listener below, or mediaViewer would still be null.
        ButterKnife.bind(this, view);

        res = context.getResources();
        mediaViewer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        pressedX = event.getX();
                        pressedY = event.getY();
                        stayedWithinClickDistance = true;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Once the finger moves more than 15 dp from the down point, the press
                        // stops counting as a click, even if the finger comes back; e.g. a 20 px
                        // move at density 2 is 10 dp and still counts.
                        if (stayedWithinClickDistance && distance(pressedX, pressedY, event.getX(), event.getY()) > MAX_CLICK_DISTANCE) {
                            stayedWithinClickDistance = false;
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION && stayedWithinClickDistance) {
                            // Reports whichever product was last passed to bind; before any bind
                            // this field is null.
                            cardInteractor.onProductClicked(product);
                        }
                    }
                }
                // Consuming every event, including ACTION_DOWN, keeps the later MOVE and UP events
                // of the gesture coming to this listener.
                return true;
            }
        });
    }

    /**
     * Straight-line distance between two points, converted from pixels to dp; e.g. dx 30 and dy 40
     * give 50 px, which is 25 dp at density 2.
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
    public void bind(Product product, IProductMediaDecorator mediaDecorator) {
        this.product = product;
        if (product.realmGet$videoUrl() != null) {
            mediaViewer.setVideo(product.realmGet$videoUrl(), product.realmGet$videoThumbnail(), false);
        } else {
            mediaViewer.setImages(product.images);
        }
        mediaDecorator.decorate(this, product);
    }

    public void hidePrice() {
        txtPrice.setVisibility(View.GONE);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setPrice(String formattedPrice) {
        txtPrice.setText(formattedPrice);
    }

}
