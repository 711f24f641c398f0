/*
 * Holds one moment's grid card: bind shows either a video or a set of images in the media viewer,
 * then passes itself and the moment to a decorator, while hidePrice and setPrice adjust the price
 * label. A touch listener on the media viewer turns a short, nearly still press into a click on
 * the interactor. The four press fields are shared across one gesture: ACTION_DOWN resets them,
 * ACTION_MOVE may clear the distance flag, and ACTION_UP reads them.
 */
package com.valbevel.android.ui.cards.moments;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.models.Moment;
import com.valbevel.android.ui.cards.decorators.IMomentMediaDecorator;
import com.valbevel.android.ui.views.GridMediaViewer;

public class MomentGridViewHolder extends RecyclerView.ViewHolder implements IMomentHolder {

    /**
     * Set by bind and read when a click fires, so a click reports the moment most recently bound
     * to this recycled holder.
     */
    protected Moment moment;
    protected Context context;
    private Resources res;

    @Bind(R.id.card_media)
    GridMediaViewer mediaViewer;
    @Bind(R.id.card_txt_price)
    TextView txtPrice;

    private long pressStartTime;
    private float pressedX;
    private float pressedY;
    /**
     * True from ACTION_DOWN until a move strays more than MAX_CLICK_DISTANCE from the press point;
     * once false it stays false for the rest of that gesture.
     */
    private boolean stayedWithinClickDistance;

    /**
     * In milliseconds; a press lasting 1000 ms or more is not a click.
     */
    private static final int MAX_CLICK_DURATION = 1000;
    /**
     * In dp, since distance converts its pixel result through pxToDp before this comparison.
     */
    private static final int MAX_CLICK_DISTANCE = 15;

    public MomentGridViewHolder(final Context context, final IMomentInteractor interactor, View itemView) {
        super(itemView);
        this.context = context;
        // Binding must come before the listener setup below, which dereferences mediaViewer.
        ButterKnife.bind(this, itemView);
        // Cached so pxToDp can read the display density on every move event.
        res=context.getResources();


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
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        // Example: down at 0 ms and up at 400 ms with no far move fires a click;
                        // up at 1200 ms does not.
                        if (pressDuration < MAX_CLICK_DURATION && stayedWithinClickDistance) {
                            interactor.onMomentClicked(moment);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Once the flag is false the check short-circuits and skips the distance
                        // math. Example: at density 2, a 40 px move is 20 dp, above 15, so the
                        // press no longer counts as a click.
                        if (stayedWithinClickDistance && distance(pressedX, pressedY, event.getX(), event.getY()) > MAX_CLICK_DISTANCE) {
                            stayedWithinClickDistance = false;
                        }
                        break;
                    }
                }
                // Returning true consumes every event, so the viewer keeps receiving the rest of
                // the gesture and its own touch handling does not run.
                return true;
            }
        });
    }

    // Calculate Euclidean distance
    private float distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        // Example: dx 3 and dy 4 give 5 px before conversion.
        float distanceInPx = (float) Math.sqrt(dx * dx + dy * dy);
        return pxToDp(distanceInPx);
    }

    // Convert pixel to dp
    private float pxToDp(float px) {
        // Example: 30 px at density 1.5 is 20 dp.
        return px / res.getDisplayMetrics().density;
    }


    @Override
    public void bind(Moment moment, IMomentMediaDecorator decorator) {
        this.moment = moment;
        // A video URL takes priority; images are shown only when it is null.
        if(moment.videoUrl != null) {
            mediaViewer.setVideo(moment.videoUrl, moment.videoThumbnail, false);
        }else{
            mediaViewer.setImages(moment.images);
        }
        // Decorate
        decorator.decorate(this, moment);
    }

    public void hidePrice(){
        // GONE also frees the label's layout space, unlike INVISIBLE.
        txtPrice.setVisibility(View.GONE);
    }

    @TargetApi(17)
    public void setPrice(String price){
        txtPrice.setText(price);
        // Setting VISIBLE undoes an earlier hidePrice on this holder.
        txtPrice.setVisibility(View.VISIBLE);
    }

}
