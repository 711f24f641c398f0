/*
 * Feeds a ViewPager with one ImageView per image URL, loading each through Picasso at a chosen
 * quality with an optional transformation. Created views are cached by position in a SparseArray
 * and reused when the pager asks for that position again; destroyItem empties the slot. refresh
 * reloads only positions whose URL changed, then swaps in the new list and notifies the pager,
 * which calls getItemPosition to keep or drop existing views.
 */
package com.valbevel.android.ui.browse;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.ui.views.TapGestureListener;
import com.squareup.picasso.Transformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class GalleryPagerAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        void onClick(View view, int index);
    }

    /**
     * Each view's tag is this prefix followed by its position, for example gpa.2.
     */
    private static final String VIEW_TAG = "gpa.";

    private Context context;
    private ImageQuality mQuality;
    private TapGestureListener tapGestureListener;
    private GestureDetector tapGestureDetector;
    private List<String> urls = new ArrayList<>();
    /**
     * Views by position. A null entry means the pager destroyed that page or never built it.
     */
    private SparseArray<ImageView> views = new SparseArray<>();
    private OnItemClickListener listener;
    private Transformation transformation;

    public GalleryPagerAdapter(Context context) {
        this.context = context;
        tapGestureListener = new TapGestureListener(context);
        tapGestureDetector = new GestureDetector(context, tapGestureListener);
        mQuality = ImageQuality.HIGH;
    }

    /**
     * A cached view gets the URL loaded again and is re-added at index 0 if detached. Otherwise a
     * new view is inserted at index 0, given the click listener, loaded and cached.
     */
    private Object instantiateImageFromUrl(final ViewGroup container, final int position, String url) {

        if(views.get(position)!=null) {
            loadIntoView(url, views.get(position));
            if (views.get(position).getParent() == null) {
                container.addView(views.get(position), 0);
            }

            return views.get(position);
        } else {
            ImageView viewImg = new ImageView(context);
            container.addView(viewImg, 0);

            // The listener is read when the view is created, so one set later reaches only views
            // made after that.
            if (listener != null) {
                viewImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position was captured when the view was created, so clicks report that
                        // page's index.
                        listener.onClick(v, position);
                    }
                });
            }

            viewImg.setTag(VIEW_TAG + position);
            loadIntoView(url, viewImg);
            views.put(position, viewImg);

            return viewImg;
        }
    }

    private void loadIntoView(String url, ImageView imgView) {
        String thumb_img;
        // Quality picks the Resize variant, and HIGH shares its branch with the default.
        switch (mQuality) {
            case THUMB:
                thumb_img= Resize.of(url).thumb().build();
                break;
            case LOW:
                thumb_img=Resize.of(url).low().build();
                break;
            case HIGH:
            default:
                thumb_img=Resize.of(url).high().build();
                break;
        }

        RequestCreator imageRequest = Picasso.with(context)
                .load(thumb_img)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.grey_loading)
                .error(R.drawable.grey_loading);

        // The transformation is read at load time, so it applies only to loads started after it is
        // set.
        if (transformation != null) {
            imageRequest.transform(transformation);
        }

        imageRequest.into(imgView);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Leaves a null slot so the next instantiateItem for this position builds a new view.
        views.put(position, null);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    public String getCurrentURL(int position) {
        return urls.get(position);
    }

    // -1: position unchanged, -2: item no longer present
    @Override
    public int getItemPosition(Object object) {

        // An object still cached at an index below the URL count is kept; anything else is
        // reported gone.
        for(int i=0; i<urls.size();i++){
            if(views.get(i)==object) {
                return -1;
            }
        }

        return -2;
    }

    public GestureDetector getTapGestureDetector() {
        return tapGestureDetector;
    }

    public TapGestureListener getTapGestureListener() {
        return tapGestureListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateImageFromUrl(container, position, urls.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Only indexes present in both lists are compared. A changed URL is loaded into the cached
     * view, or into a new one added to the container when none is cached. Added or removed
     * trailing items are left to the pager after the notify.
     */
    public void refresh(List<String> urls, ViewPager container) {

        //only fill in the one changed
        for (int i = 0; i < urls.size() && i < this.urls.size(); i++) {

            if(!this.urls.get(i).equals(urls.get(i))) {
                instantiateImageFromUrl(container, i, urls.get(i));
            }
        }
        this.urls = urls;
        notifyDataSetChanged();
    }

    /**
     * Positions at or past the end of the list are ignored.
     */
    public void setCurrentURL(int position) {
        if (position < urls.size()) {
            tapGestureListener.setCurrentURL(urls.get(position));
        }
    }

    public void setImageQuality(ImageQuality quality) {
        mQuality = quality;
    }

    //use for style related: eg. round corner
    public void setImageTransformation(Transformation transformation) {
        this.transformation = transformation;
    }

    public void setOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * GridGalleryPagerAdapter also takes this enum for its quality setting.
     */
    public enum ImageQuality { THUMB, LOW, HIGH }

}
