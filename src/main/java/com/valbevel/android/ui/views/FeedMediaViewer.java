/*
 * A frame layout that shows one of three modes: a paged image gallery with a dot indicator, a
 * video with an audio toggle, or a thumbnail image with a play button. Modes are switched by
 * setting the three bound view groups visible or gone. The constructors inflate the layout and
 * then bind the views and create the gallery adapter, so the setters can run right after
 * construction. Video starts muted once prepared, and the audio button changes the volume of the
 * player captured at that point. Thumbnails from URL strings load through one Picasso instance
 * shared by every viewer.
 */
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.models.Product;
import com.valbevel.android.ui.browse.GalleryPagerAdapter;
import com.valbevel.android.ui.common.ImageActivity;
import com.valbevel.android.ui.common.VideoActivity;
import com.valbevel.android.ui.utils.ButterKnifeUtils;
import com.squareup.picasso.Transformation;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import im.ene.lab.toro.widget.ToroVideoView;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import pl.droidsonroids.gif.GifImageView;

public class FeedMediaViewer extends FrameLayout {
    // ============================================================================================
    // STATIC CONSTANTS
    private static final String TAG = MediaViewer.class.getName();

    // ============================================================================================
    // BACKING FIELDS
    private GalleryPagerAdapter galleryPagerAdapter;
    /**
     * Passed to the gallery adapter on each setImages, so it must be set before that call to
     * affect the loaded images.
     */
    private Transformation transformation;
    /**
     * Shared by all instances and built lazily on the first string-URL thumbnail load.
     */
    private static Picasso thumbnailPicasso;
    /**
     * Captured in the prepared listener; it stays null until a video is prepared, and until then
     * the volume methods only change hasAudio.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Desired audio state that toggleAudio flips; it starts false, matching the mute applied on
     * prepare.
     */
    private boolean hasAudio = false;

    // ============================================================================================
    // VIEW BINDING
    @Bind(R.id.media_pager_images)
    ViewPager pagerImages;
    @Bind(R.id.thumbnail)
    GifImageView imageView;
    @Bind(R.id.play_button)
    ImageView btnPlay;
    @Bind(R.id.video_view_toro)
    ToroVideoView videoView;
    @Bind(R.id.video_btn_audio)
    ImageView imgAudio;
    @Bind(R.id.pager_indicator)
    CircleIndicator pagerIndicator;

    // BATCHABLE VIEWS
    @Bind({R.id.video_view_toro, R.id.video_btn_audio})
    List<View> videoViews;
    /**
     * Each mode shows one of these groups and hides the others: video view plus audio button,
     * thumbnail plus play button, pager plus indicator.
     */
    @Bind({R.id.thumbnail, R.id.play_button})
    List<View> thumbnailViews;
    @Bind({R.id.media_pager_images, R.id.pager_indicator})
    List<View> galleryViews;

    // ============================================================================================
    // CONSTRUCTORS
    public FeedMediaViewer(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.v_feed_media, this, true);
        // Called directly so the fields are bound and the pager adapter exists as soon as the
        // constructor returns.
        onFinishInflate();
    }

    public FeedMediaViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.v_feed_media, this, true);
        onFinishInflate();
    }

    // ============================================================================================
    // PUBLIC METHODS
    public ViewPager getGalleryViewPager() {
        return pagerImages;
    }

    public boolean hasAudio() {
        return hasAudio;
    }
    /**
     * Switches to thumbnail mode: the thumbnail and play button are shown and the video and
     * gallery are hidden.
     */
    public void hideVideo() {
        ButterKnife.apply(videoViews, ButterKnifeUtils.GONE);
        ButterKnife.apply(galleryViews, ButterKnifeUtils.GONE);
        ButterKnife.apply(thumbnailViews, ButterKnifeUtils.VISIBLE);
    }

    // ============================================================================================
    // LIFECYCLE
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Must run before pagerImages is used below; until binding, the field is null.
        ButterKnife.bind(this);

        // set up pager
        galleryPagerAdapter = new GalleryPagerAdapter(getContext());
        pagerImages.setAdapter(galleryPagerAdapter);
        pagerImages.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The adapter's current URL is updated from the visible page before the tap
                // detector sees the event, so a tap acts on that page's image.
                galleryPagerAdapter.setCurrentURL(pagerImages.getCurrentItem());
                galleryPagerAdapter.getTapGestureDetector().onTouchEvent(event);
                // Returning false leaves the event unconsumed, so the pager's own touch handling
                // still receives it.
                return false;
            }
        });
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // half as tall as wide, unless the available height is smaller
        int width = View.resolveSize(0, widthMeasureSpec);
        // Integer division rounds down: a width of 1081 gives a height of 540.
        int height = width / 2;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Example: width 1080 gives height 540. With an AT_MOST limit of 400, height becomes 400
        // and width 800. UNSPECIFIED height keeps the half-width value.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY) {
            if (height > heightSize) {
                height = heightSize;
                width = heightSize * 2;
            }
        }

        // Both sizes go to FrameLayout as EXACTLY, so the children are measured inside this 2:1
        // box.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
    /**
     * Only stored here; it reaches the adapter on the next setImages.
     */
    public void setImageTransformation(Transformation transformation) {
        this.transformation = transformation;
    }
    public void setImages(List<String> imageUrlArray) {
        ButterKnife.apply(thumbnailViews, ButterKnifeUtils.GONE);
        ButterKnife.apply(videoViews, ButterKnifeUtils.GONE);
        ButterKnife.apply(galleryViews, ButterKnifeUtils.VISIBLE);

        galleryPagerAdapter.setImageTransformation(transformation);
        // The adapter gets the new URL list and the pager to refresh.
        galleryPagerAdapter.refresh(imageUrlArray, pagerImages);

        // The indicator is attached after the refresh so its dots follow the adapter's new page
        // count.
        pagerIndicator.setViewPager(pagerImages);

        // A null list or one with a single URL hides the indicator; two or more show it at full
        // opacity.
        if (imageUrlArray != null && imageUrlArray.size() > 1) {
            pagerIndicator.setVisibility(View.VISIBLE);
            pagerIndicator.setAlpha(1.0f);
        } else {
            pagerIndicator.setVisibility(View.GONE);
        }
    }

    public void setOnGalleryItemClickListener(GalleryPagerAdapter.OnItemClickListener listener) {
        // The method reference adapts the caller's listener to the adapter's click listener type.
        galleryPagerAdapter.setOnClickListener(listener::onClick);
    }

    /**
     * Thumbnail mode over video: the thumbnail and video groups are both visible and the gallery
     * is hidden, so the thumbnail covers the video until playback takes over.
     */
    public void setVideo(Uri videoUri, String thumbnailUrl, boolean handledOwnPlayback) {
        // batch view status first
        ButterKnife.apply(thumbnailViews, ButterKnifeUtils.VISIBLE);
        ButterKnife.apply(galleryViews, ButterKnifeUtils.GONE);
        ButterKnife.apply(videoViews, ButterKnifeUtils.VISIBLE);

        setVideoThumbnail(thumbnailUrl);
        // The field is read inside the prepared listener when preparation finishes, so a later
        // setVideo call changes what an earlier pending prepare does.
        shouldHandleOwnPlayback = handledOwnPlayback;
        videoView.setVideoURI(videoUri);
        videoView.setOnPreparedListener(mediaPlayer -> {
            this.mediaPlayer = mediaPlayer;
            // Each prepared video starts at volume 0 whatever hasAudio holds.
            this.mediaPlayer.setVolume(0, 0);
            if (shouldHandleOwnPlayback) {
                // With own playback the thumbnail and play button are hidden only once the player
                // is ready, then playback starts.
                ButterKnife.apply(thumbnailViews, ButterKnifeUtils.GONE);
                mediaPlayer.start();
            }
        });

        if (shouldHandleOwnPlayback) {
            videoView.setOnCompletionListener(mediaPlayer -> {
                // Seeking to the start and restarting loops the video for as long as this listener
                // stays set.
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            });
        }
    }
    /**
     * Same flow without a thumbnail: the thumbnail group is hidden from the start, and on prepare
     * only imageView is hidden again.
     */
    public void setVideo(Uri videoUri, boolean handledOwnPlayback) {

        ButterKnife.apply(thumbnailViews, ButterKnifeUtils.GONE);
        ButterKnife.apply(galleryViews, ButterKnifeUtils.GONE);
        ButterKnife.apply(videoViews, ButterKnifeUtils.VISIBLE);

        shouldHandleOwnPlayback = handledOwnPlayback;
        videoView.setVideoURI(videoUri);
        videoView.setOnPreparedListener(mediaPlayer -> {
            this.mediaPlayer = mediaPlayer;
            this.mediaPlayer.setVolume(0, 0);
            if (shouldHandleOwnPlayback) {
                imageView.setVisibility(View.GONE);
                mediaPlayer.start();
            }
        });

        if (shouldHandleOwnPlayback) {
            videoView.setOnCompletionListener(mediaPlayer -> {
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            });
        }
    }
    public void setVideo(String videoURL, String thumbnailUrl, boolean handledOwnPlayback) {
        setVideo(Uri.parse(videoURL), thumbnailUrl, handledOwnPlayback);
    }
    public void setVideo(String videoURL, boolean handledOwnPlayback) {
        // Without a thumbnail this goes through the no-thumbnail overload.
        setVideo(Uri.parse(videoURL), handledOwnPlayback);
    }

    /**
     * Loads through the default Picasso instance, cropped to fill the image view, with a grey
     * placeholder.
     */
    public void setVideoThumbnail(Uri thumbnailUri) {
        Picasso.with(getContext())
                .load(thumbnailUri)
                .fit()
                .centerCrop()
                .placeholder(R.color.default_image_grey)
                .into(imageView);

        // The group is shown first and the play button hidden after it; in the other order the
        // group call would show the button again.
        ButterKnife.apply(thumbnailViews, ButterKnifeUtils.VISIBLE);
        btnPlay.setVisibility(View.GONE);
        ButterKnife.apply(videoViews, ButterKnifeUtils.GONE);
        ButterKnife.apply(galleryViews, ButterKnifeUtils.GONE);
    }
    /**
     * Every ".jpeg" in the URL becomes ".png", e.g. "a/b.jpeg" loads "a/b.png". Unlike the Uri
     * overload, this leaves every view's visibility as it is.
     */
    public void setVideoThumbnail(String thumbnailUrl) {
        if (thumbnailUrl != null) {
            thumbnailUrl = thumbnailUrl.replace(".jpeg", ".png");
        }

        // A builder with a failure callback that logs is created once and its instance reused.
        if (thumbnailPicasso == null) {
            // The application context is used because this static instance outlives any one
            // viewer.
            Picasso.Builder builder = new Picasso.Builder(getContext().getApplicationContext());
            builder.listener(new Picasso.Listener() {
                @Override
                public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                    exception.printStackTrace();
                    Log.i(TAG, "Exception: " + exception);
                }
            });
            thumbnailPicasso = builder.build();
        }
        Picasso picasso = thumbnailPicasso;

        // A black placeholder shows while loading; the callback only logs the result.
        picasso.load(thumbnailUrl)
                .placeholder(R.color.black)
                .into(imageView, new Callback() {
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

    /**
     * Opens the full-screen image activity with the URL of the page the pager currently shows.
     */
    public void showDetailedImage() {
        ImageActivity.startActivity(getContext(),
                galleryPagerAdapter.getCurrentURL(pagerImages.getCurrentItem()));
    }
    public void showDetailedVideo(NewCard card) {
        VideoActivity.startActivity(getContext(), card.getVideoUrl(), card.getThumbnailUrl());
    }
    /**
     * The video URL and thumbnail come from the product's realmGet$ accessors.
     */
    public void showDetailedVideo(Product productCard) {
        VideoActivity.startActivity(getContext(), productCard.realmGet$videoUrl(),
                productCard.realmGet$videoThumbnail());
    }
    /**
     * Video mode with no overlay: only the video view and audio button are visible.
     */
    public void showVideo() {
        ButterKnife.apply(videoViews, ButterKnifeUtils.VISIBLE);
        ButterKnife.apply(galleryViews, ButterKnifeUtils.GONE);
        ButterKnife.apply(thumbnailViews, ButterKnifeUtils.GONE);
    }

    // ============================================================================================
    // CALLBACKS
    @OnClick(R.id.video_btn_audio)
    public void toggleAudio() {
        // Flips hasAudio through the volume methods and marks the button selected while sound is
        // on.
        if (hasAudio) {
            turnOffVolume();
            imgAudio.setSelected(false);
        } else {
            turnOnVolume();
            imgAudio.setSelected(true);
        }
    }

    // ============================================================================================
    // VIDEO CONTROL
    public void turnOffVolume() {
        hasAudio = false;
        // Before the player is prepared only the flag changes; on prepare the player is muted
        // anyway.
        if (mediaPlayer != null)
            mediaPlayer.setVolume(0, 0);
    }
    public void turnOnVolume() {
        hasAudio = true;
        if (mediaPlayer != null)
            mediaPlayer.setVolume(1, 1);
    }

    // ============================================================================================
    // PLAYBACK STATE
    private boolean shouldHandleOwnPlayback = false;
}
