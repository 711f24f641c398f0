/*
 * A square frame that shows one of three modes from the v_media layout: a swipeable image gallery
 * with a dot indicator, a muted video with an audio toggle, or a still thumbnail with a play
 * button. Each public setter first sets the visibility of the three view groups through
 * ButterKnife.apply and then loads its content. The MediaPlayer is only captured once a video is
 * prepared, so the volume methods change the stored flag at any time but reach the player only
 * after that. Views and the gallery adapter exist only after onFinishInflate has run.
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

public class MediaViewer extends SquareFrameLayout {

	private static final String TAG = MediaViewer.class.getName();

	@Bind(R.id.play_button)
	ImageView btnPlay;
	@Bind(R.id.video_view_toro)
	ToroVideoView videoView;
	@Bind(R.id.pager_indicator)
	CircleIndicator pagerIndicator;
	@Bind(R.id.media_pager_images)
	ViewPager pagerImages;
	@Bind({R.id.media_pager_images, R.id.pager_indicator})
	List<View> galleryViews;
	@Bind(R.id.video_btn_audio)
	ImageView imgAudio;
	@Bind(R.id.thumbnail)
	GifImageView imageView;
	@Bind({R.id.thumbnail, R.id.play_button})
	List<View> thumbnailViews;
	@Bind({R.id.video_view_toro, R.id.video_btn_audio})
	List<View> videoViews;


	/**
	 * Mirrors the audio button's selected state; toggleAudio reads it to choose the direction.
	 */
	private boolean hasAudio = false;
	/**
	 * Holds the loop argument of the latest setVideo call, read later by the prepared callback.
	 */
	private boolean shouldHandleOwnPlayback = false;

	private Transformation transformation;
	private GalleryPagerAdapter galleryPagerAdapter;
	private MediaPlayer mediaPlayer;
	/**
	 * Static, so a single instance built with the application context serves every MediaViewer.
	 */
	private static Picasso thumbnailPicasso;

	/**
	 * A view created in code gets no framework onFinishInflate call, so it is called here to bind
	 * views and set up the gallery.
	 */
	public MediaViewer(Context context) {
		super(context);

		LayoutInflater.from(context).inflate(R.layout.v_media, this, true);
		onFinishInflate();
	}

	/**
	 * Relies on the framework calling onFinishInflate after XML inflation to do the binding.
	 */
	public MediaViewer(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.v_media, this, true);
	}

	public ViewPager getGalleryViewPager() {
		return this.pagerImages;
	}

	public boolean hasAudio() {
		return hasAudio;
	}

	public void hideVideo() {
		ButterKnife.apply(videoViews, ButterKnifeUtils.GONE);
		ButterKnife.apply(galleryViews, ButterKnifeUtils.GONE);
		ButterKnife.apply(thumbnailViews, ButterKnifeUtils.VISIBLE);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Must run before pagerImages or galleryPagerAdapter are touched below, since the fields
		// are null until bound.
		ButterKnife.bind(this);

		//init the gallery
		galleryPagerAdapter = new GalleryPagerAdapter(getContext());
		pagerImages.setAdapter(galleryPagerAdapter);

		pagerImages.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The current page is recorded before the event reaches the tap detector, so a tap
				// resolves to the page being shown.
				galleryPagerAdapter.setCurrentURL(pagerImages.getCurrentItem());
				galleryPagerAdapter.getTapGestureDetector().onTouchEvent(event);
				// Left unconsumed, so the pager can still be swiped.
				return false;
			}
		});
	}

	public void setImageTransformation(Transformation transformation) {
		this.transformation = transformation;
	}

	/**
	 * Switches to gallery mode and replaces the pager's pages with the given URLs.
	 */
	public void setImages(List<String> urls) {
		ButterKnife.apply(thumbnailViews, ButterKnifeUtils.GONE);
		ButterKnife.apply(videoViews, ButterKnifeUtils.GONE);
		ButterKnife.apply(galleryViews, ButterKnifeUtils.VISIBLE);

		galleryPagerAdapter.setImageTransformation(this.transformation);
		galleryPagerAdapter.refresh(urls,pagerImages);
		// Attached after refresh so the indicator reads the new page count.
		pagerIndicator.setViewPager(pagerImages);

		//show or hide indicator
		if (urls != null && urls.size() > 1) {
			// The indicator shows only for two or more URLs; null, empty or single-URL lists hide
			// it.
			pagerIndicator.setVisibility(View.VISIBLE);
			pagerIndicator.setAlpha(1);
		} else {
			pagerIndicator.setVisibility(View.GONE);
		}
	}

	public void setOnGalleryItemClickListener(GalleryPagerAdapter.OnItemClickListener onItemClickListener) {
		// The method reference adapts the caller's listener to the adapter's own click callback
		// type.
		galleryPagerAdapter.setOnClickListener(onItemClickListener::onClick);
	}

	public void setVideo(String urlString, String urlThumbnail, boolean loop) {
		setVideo(Uri.parse(urlString), urlThumbnail, loop);
	}

	/**
	 * Shows the thumbnail group over the video until it is ready. With loop true, the prepared
	 * callback hides the thumbnail and starts playback, and on each completion the video seeks to
	 * 0 and starts again. With loop false, the thumbnail stays visible and playback is not started
	 * here.
	 */
	public void setVideo(Uri uri, String urlThumbnail, boolean loop) {
		ButterKnife.apply(thumbnailViews, ButterKnifeUtils.VISIBLE);
		ButterKnife.apply(galleryViews, ButterKnifeUtils.GONE);
		ButterKnife.apply(videoViews, ButterKnifeUtils.VISIBLE);
		setVideoThumbnail(urlThumbnail);
		shouldHandleOwnPlayback = loop;

		//render video

		videoView.setVideoURI(uri);
		// Keeps the player for the volume methods and always starts muted, whatever hasAudio
		// holds.
		videoView.setOnPreparedListener(mp -> {
			mediaPlayer = mp;
			mediaPlayer.setVolume(0, 0);
			if (shouldHandleOwnPlayback) {
				ButterKnife.apply(thumbnailViews, ButterKnifeUtils.GONE);
				mediaPlayer.start();
			}
		});
		if (shouldHandleOwnPlayback) {
			videoView.setOnCompletionListener(mp -> {
				mp.seekTo(0);
				mp.start();
			});
		}
	}

	public void setVideo(String urlString, boolean loop) {
		setVideo(Uri.parse(urlString), loop);
	}

	/**
	 * Same flow as the thumbnail overload, but the thumbnail group is hidden from the start and no
	 * thumbnail is loaded.
	 */
	public void setVideo(Uri uri, boolean loop) {
		ButterKnife.apply(thumbnailViews, ButterKnifeUtils.GONE);
		ButterKnife.apply(galleryViews, ButterKnifeUtils.GONE);
		ButterKnife.apply(videoViews, ButterKnifeUtils.VISIBLE);
		shouldHandleOwnPlayback = loop;

		videoView.setVideoURI(uri);
		videoView.setOnPreparedListener(mp -> {
			mediaPlayer = mp;
			mediaPlayer.setVolume(0, 0);
			if (shouldHandleOwnPlayback) {
				imageView.setVisibility(GONE);
				mediaPlayer.start();
			}
		});
		if (shouldHandleOwnPlayback) {
			videoView.setOnCompletionListener(mp -> {
				mp.seekTo(0);
				mp.start();
			});
		}
	}

	/**
	 * Switches to thumbnail mode and then hides the play button, leaving only the image; the grey
	 * placeholder shows until the load finishes.
	 */
	public void setVideoThumbnail(Uri URI) {
		Picasso.with(getContext())
				.load(URI)
				.fit()
				.centerCrop()
				.placeholder(R.color.default_image_grey)
				.into(imageView);
		ButterKnife.apply(thumbnailViews, ButterKnifeUtils.VISIBLE);
		btnPlay.setVisibility(GONE);
		ButterKnife.apply(videoViews, ButterKnifeUtils.GONE);
		ButterKnife.apply(galleryViews, ButterKnifeUtils.GONE);
	}

	/**
	 * Loads through the shared thumbnailPicasso and changes no view visibility, unlike the Uri
	 * overload. Every ".jpeg" in the URL is replaced, e.g. "a/b.jpeg" becomes "a/b.png"; a null
	 * URL stays null.
	 */
	public void setVideoThumbnail(String imageUrl) {
		String image = null;

		if (imageUrl != null) {
			image = imageUrl.replace(".jpeg",".png");
		}

		// One instance, with a listener that logs load failures, is built on the first call and
		// reused.
		if (thumbnailPicasso == null) {
			thumbnailPicasso = new Picasso.Builder(getContext().getApplicationContext())
					.listener(new Picasso.Listener() {

						@Override
						public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
							exception.printStackTrace();
							Log.i(TAG,"Exception: " + exception);
						}
					})
					.build();
		}

		thumbnailPicasso
				.load(image)
				.placeholder(R.color.black)
				.into(imageView,new Callback() {

					@Override
					public void onSuccess() {
						Log.i(TAG, "Success!");
					}

					@Override
					public void onError() {
						Log.i(TAG, "Crap. We messed up.");
					}
				});

	}


	/**
	 * Opens the full-screen image for whichever gallery page is currently shown.
	 */
	public void showDetailedImage() {
		ImageActivity.startActivity(getContext(),
				galleryPagerAdapter.getCurrentURL(pagerImages.getCurrentItem()));
	}

	public void showDetailedVideo(NewCard card) {
		VideoActivity.startActivity(getContext(),
				card.getVideoUrl(), card.getThumbnailUrl());
	}

	/**
	 * Product values are read through its realmGet$ accessors.
	 */
	public void showDetailedVideo(Product product) {
		VideoActivity.startActivity(getContext(),
				product.realmGet$videoUrl(), product.realmGet$videoThumbnail());
	}

	public void showVideo() {
		ButterKnife.apply(videoViews, ButterKnifeUtils.VISIBLE);
		ButterKnife.apply(galleryViews, ButterKnifeUtils.GONE);
		ButterKnife.apply(thumbnailViews, ButterKnifeUtils.GONE);
	}

	/**
	 * Flips between muted and full volume and marks the button selected when sound is on.
	 */
	@OnClick(R.id.video_btn_audio)
	public void toggleAudio() {
		if (hasAudio) {
			turnOffVolume();
			imgAudio.setSelected(false);
		} else {
			turnOnVolume();
			imgAudio.setSelected(true);
		}

	}

	/**
	 * The flag changes even before a player exists, but the prepared callback will still mute the
	 * new player.
	 */
	public void turnOffVolume() {
		hasAudio = false;
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(0.0f, 0.0f);
		}
	}

	public void turnOnVolume() {
		hasAudio = true;
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(1.0f, 1.0f);
		}
	}

}
