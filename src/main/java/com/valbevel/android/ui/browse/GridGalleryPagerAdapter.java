/*
 * Pages image URLs into cached ImageViews the same way as the gallery adapter, with a sizing
 * option for grids. Once the sized refresh stores a pixelHeight, each URL is first resized to a
 * pixelHeight square, and that URL then goes through the quality resize before Picasso loads it
 * with a square loading shape. Views are cached per position, reused by instantiateItem and
 * cleared in destroyItem, and refresh reloads only positions whose URL changed.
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GridGalleryPagerAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        void onClick(View view, int index);
    }

    private static final String VIEW_TAG = "gpa.";

    private Context context;
    private GalleryPagerAdapter.ImageQuality mQuality;
    /**
     * Zero until the sized refresh stores a value. Any positive value sends instantiateItem down
     * the sized path.
     */
    private int pixelHeight;
    private TapGestureListener tapGestureListener;
    private GestureDetector tapGestureDetector;
    private List<String> urls = new ArrayList<>();
    private SparseArray<ImageView> views = new SparseArray<>();
    private GalleryPagerAdapter.OnItemClickListener listener;

    public GridGalleryPagerAdapter(Context context) {
        this.context = context;
        tapGestureListener = new TapGestureListener(context);
        tapGestureDetector = new GestureDetector(context, tapGestureListener);
        mQuality = GalleryPagerAdapter.ImageQuality.HIGH;
    }

    /**
     * Unsized path: the raw URL goes straight to loadIntoView, which applies only the quality
     * resize.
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

            if (listener != null) {
                viewImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position was captured at creation, so clicks report the page the view
                        // was built for.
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

    /**
     * Sized path: wraps the URL in a pixelHeight-by-pixelHeight resize, e.g. 300 requests a
     * 300x300 image, then loadIntoView applies the quality resize on top of that URL.
     */
    private Object instantiateImageFromUrl(final ViewGroup container, final int position, String url, int pixelHeight) {

        if(views.get(position)!=null) {
            String thumb_img= Resize.of(url).resize(pixelHeight, pixelHeight).build();
            loadIntoView(thumb_img, views.get(position));

            if (views.get(position).getParent() == null) {
                container.addView(views.get(position), 0);
            }

            return views.get(position);
        } else {
            ImageView viewImg = new ImageView(context);
            // New views go in at index 0 of the container, the same as in the unsized path.
            container.addView(viewImg, 0);

            if (listener != null) {
                viewImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v, position);
                    }
                });
            }

            viewImg.setTag(VIEW_TAG + position);

            String thumb_img= Resize.of(url).resize(pixelHeight, pixelHeight).build();
            loadIntoView(thumb_img, viewImg);
            views.put(position, viewImg);

            return viewImg;
        }
    }

    private void loadIntoView(String url, ImageView imgView) {
        String thumb_img;
        // Quality is applied to whatever URL arrives, including one already resized by the sized
        // path.
        switch (mQuality) {
            case THUMB:
                thumb_img = Resize.of(url).thumb().build();
                break;
            case LOW:
                thumb_img=Resize.of(url).low().build();
                break;

            case HIGH:
            default:
                thumb_img = Resize.of(url).high().build();
                break;
        }
        // Placeholder and error both use the square loading shape, and no transformation is
        // applied here.
        Picasso.with(context)
                .load(thumb_img)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.shape_square_loading)
                .error(R.drawable.shape_square_loading)
                .into(imgView);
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
        // Uses the sized variant once a pixelHeight has been kept by the sized refresh.
        if (pixelHeight > 0) {
            return instantiateImageFromUrl(container, position, urls.get(position), pixelHeight);
        }
        return instantiateImageFromUrl(container, position, urls.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Leaves pixelHeight unchanged. Changed positions here reload through the unsized path, while
     * pages the pager builds later follow whatever pixelHeight holds.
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
     * Changed positions load at the new size right away. pixelHeight is stored after the loop, so
     * the pager's later instantiateItem calls also use the sized path.
     */
    public void refresh(List<String> urls, ViewPager container, int pixelHeight) {

        //only fill in the one changed
        for (int i = 0; i < urls.size() && i < this.urls.size(); i++) {

            if(!this.urls.get(i).equals(urls.get(i))) {
                instantiateImageFromUrl(container, i, urls.get(i), pixelHeight);
            }
        }
        this.urls = urls;
        this.pixelHeight = pixelHeight;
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

    public void setImageQuality(GalleryPagerAdapter.ImageQuality quality) {
        mQuality = quality;
    }

    public void setOnClickListener(GalleryPagerAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public enum ImageQuality { THUMB, LOW, HIGH }

}
