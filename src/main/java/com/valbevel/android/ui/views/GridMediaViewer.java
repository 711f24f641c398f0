package com.valbevel.android.ui.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.browse.GalleryPagerAdapter;
import com.valbevel.android.ui.browse.GridGalleryPagerAdapter;
import com.valbevel.android.ui.utils.ButterKnifeUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * Shows one of three groups at a time: the image pager with its indicator, the video thumbnail
 * with its play button, or the video with its audio button. Each setter switches groups through
 * the three view lists.
 */
public class GridMediaViewer extends SquareFrameLayout{
    private static final String TAG = GridMediaViewer.class.getName();

    @Bind(R.id.thumbnail)
    ImageView thumbnailView;

    @Bind(R.id.play_button)
    ImageView btnPlay;

    @Bind(R.id.video_view)
    VideoView videoView;

    @Bind(R.id.video_btn_audio)
    ImageView imgAudio;

    @Bind(R.id.media_pager_images)
    ViewPager pagerImages;

    @Bind(R.id.pager_indicator)
    CircleIndicator pagerIndicator;

    @Bind({R.id.thumbnail, R.id.play_button})
    List<View> thumbnailViews;

    @Bind({R.id.video_view, R.id.video_btn_audio})
    List<View> videoViews;

    @Bind({R.id.media_pager_images, R.id.pager_indicator})
    List<View> galleryViews;

    private GridGalleryPagerAdapter galleryPagerAdapter;
    private MediaPlayer mediaPlayer;
    private int resourceDimen;
    private static Picasso sharedPicasso;

    public GridMediaViewer(final Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.v_media_grid, this, true);
        onFinishInflate();
    }

    public GridMediaViewer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.v_media_grid, this, true);
        // The adapter and all bound fields are created in onFinishInflate. Every setter reads
        // them, so they must exist before any setter is called.
        onFinishInflate();
    }

    public GridMediaViewer(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.v_media_grid, this, true);
        onFinishInflate();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Binding must come first: pagerImages is null until bound, and setAdapter below would
        // throw.
        ButterKnife.bind(this);

        galleryPagerAdapter = new GridGalleryPagerAdapter(getContext());
        pagerImages.setAdapter(galleryPagerAdapter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes every touch from the children, so the pager cannot be swiped and
        // the video views never see a touch.
        return true;
    }

    /**
     * Sets image(s) to display
     *
     * @param images List of image URIs
     */
    public void setImages(final List<String> images) {
        // pagerIndicator is in galleryViews, so it is shown here first. The size check below then
        // decides whether it stays visible.
        ButterKnife.apply(thumbnailViews, ButterKnifeUtils.GONE);
        ButterKnife.apply(videoViews, ButterKnifeUtils.GONE);
        ButterKnife.apply(galleryViews, ButterKnifeUtils.VISIBLE);

        galleryPagerAdapter.setImageQuality(GalleryPagerAdapter.ImageQuality.THUMB);
        // resourceDimen is 0 unless setResourceDimen was called before this.
        galleryPagerAdapter.refresh(images, pagerImages, resourceDimen);

        //if more than one image, show indicator
        pagerIndicator.setViewPager(pagerImages);
        // A null list or a single image hides the indicator. Two or more images show it.
        if (images != null && images.size() > 1) {
            pagerIndicator.setVisibility(View.VISIBLE);
        } else {
            pagerIndicator.setVisibility(View.GONE);
        }
    }

    public void setResourceDimen(int resourceDimen){
        this.resourceDimen = resourceDimen;
    }

    /**
     * Sets the video to be played. Prepares video player for playing,
     * and begins playing right away if autoStart is true
     *
     * @param videoUri    Video URI
     * @param thumbnailUri Thumbnail URI
     * @param autoStart    Whether to autostart the video
     */
    public void setVideo(final Uri videoUri, final String thumbnailUri, final boolean autoStart) {
        Log.i(TAG, "Video: " + videoUri);
        Log.i(TAG, "Thumbnail: " + thumbnailUri);

        // The thumbnail group is shown at once. The video group only replaces it after
        // preparation, and only when autoStart is true.
        setVideoThumbnail(thumbnailUri);
        videoView.setVideoURI(videoUri);
        //if autoplay is true, show video and start playing once prepared
        videoView.setOnPreparedListener(mp -> {
            // mediaPlayer stays null until the first prepare callback.
            mediaPlayer = mp;
            // Playback always starts muted, with volume 0 on both channels.
            mediaPlayer.setVolume(0, 0);
            // Without autoStart the thumbnail and play button stay visible and nothing plays.
            if (autoStart) {
                ButterKnife.apply(galleryViews, ButterKnifeUtils.GONE);
                ButterKnife.apply(thumbnailViews, ButterKnifeUtils.GONE);
                ButterKnife.apply(videoViews, ButterKnifeUtils.VISIBLE);
                mediaPlayer.start();

            }
        });

        //if autoplay is true, set up on completion listener to restart
        if (autoStart) {
            // Loops the video by seeking to the start and playing again on each completion.
            videoView.setOnCompletionListener(v -> {
                v.seekTo(0);
                v.start();
            });
        }
    }

    /**
     * Sets the video to be played. Prepares video player for playing,
     * and begins playing right away if autoStart is true
     *
     * @param videoUri    Video URI
     * @param thumbnailUri Thumbnail URI
     * @param autoStart    Whether to autostart the video
     */
    public void setVideo(final String videoUri, final String thumbnailUri, final boolean autoStart) {
        // videoUri must not be null, because Uri.parse does not accept null.
        setVideo(Uri.parse(videoUri), thumbnailUri, autoStart);
    }

    /**
     * Sets the video to be played without a thumbnail, prepares video player for playing,
     * and begins playing right away if autoStart is true
     *
     * @param videoUri  Video URI
     * @param autoStart Whether to autostart the video
     */
    public void setVideo(final String videoUri, final boolean autoStart) {
        setVideo(Uri.parse(videoUri), null, autoStart);
    }

    /**
     * Sets only the video thumbnail
     *
     * @param thumbnailUri Thumbnail URI
     */
    public void setVideoThumbnail(final String thumbnailUri) {
        ButterKnife.apply(galleryViews, ButterKnifeUtils.GONE);
        // The video surface stays so it can still prepare; only the audio button is hidden.
        imgAudio.setVisibility(View.GONE);
        ButterKnife.apply(thumbnailViews, ButterKnifeUtils.VISIBLE);
        String realThumbnailUri = null;
        if (thumbnailUri != null) {
            // Every ".jpeg" in the string becomes ".png", so "a/b.jpeg" is loaded as "a/b.png". A
            // null thumbnail stays null.
            realThumbnailUri = thumbnailUri.replace(".jpeg", ".png");
        }

        Log.i(TAG, "Thumbnail set: " + realThumbnailUri);

        //Set the image using thumbnailUri
        if (sharedPicasso == null) {
            sharedPicasso = new Picasso.Builder(getContext().getApplicationContext())
                    .listener((picasso, uri, exception) -> {
                        // Load failures are only logged. No retry or fallback image is set here.
                        exception.printStackTrace();

                        Log.i(TAG, "Exception: " + exception);
                    })
                    .build();
        }
        sharedPicasso.load(realThumbnailUri)
                .placeholder(R.color.black)
                .into(thumbnailView, new Callback() {
                    @Override
                    public void onError() {
                        Log.i(TAG, "Crap. We messed up.");
                    }

                    @Override
                    public void onSuccess() {
                        Log.i(TAG, "Success!");
                    }
                });
    }
}
