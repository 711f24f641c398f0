/*
 * Runs a square camera screen where the user gathers either up to a full row of pictures or a
 * single video, and then hands the result to the host activity. Captured photos, cropped gallery
 * images, picked GIFs and videos, and recorded videos all go into one UserMedia and its thumbnail
 * row. Tapping a thumbnail pauses the camera and shows that item in the media viewer. Deleting the
 * last thumbnail restores the camera and the video button. Event-bus callbacks re-enable the
 * shutter after focus or capture. The media is loaded from a repository when the view is created
 * and saved to it on Next.
 */
package com.valbevel.android.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.soundcloud.android.crop.Crop;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.fragments.CameraAutoFocusEvent;
import com.valbevel.android.infrastructure.events.fragments.CameraPhotoCapturedEvent;
import com.valbevel.android.infrastructure.utils.NumberUtils;
import com.valbevel.android.models.UserMedia;
import com.valbevel.android.repository.UserMediaRepository;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.utils.ButterKnifeUtils;
import com.valbevel.android.ui.utils.MediaUtils;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.views.CameraThumbRowView;
import com.valbevel.android.ui.views.CameraThumbView;
import com.valbevel.android.ui.views.MediaViewer;
import com.valbevel.android.ui.views.ProgressTimerView;
import com.bugsnag.android.Bugsnag;
import com.commonsware.cwac.camera.CameraView;
import com.commonsware.cwac.camera.CameraFragment;
import com.kbeanie.multipicker.api.callbacks.MediaPickerCallback;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

import java.net.URISyntaxException;
import java.util.List;

public class ValbevelCameraFragment extends CameraFragment implements MediaPickerCallback {

    private static final String TAG = ValbevelCameraFragment.class
            .getName();

    /**
     * Compared against the MIME type the content resolver reports for a picked item, to choose the
     * GIF, video or crop path.
     */
    public interface TYPE {
        static final String GIF = "image/gif";
        static final String VIDEO = "video/mp4";
    }

    @Bind(R.id.camera_parent)
    RelativeLayout mParent;
    @Bind(R.id.camera)
    CameraView mCameraView;
    @Bind(R.id.camera_media_viewer)
    MediaViewer mediaViewer;
    @Bind(R.id.camera_layout_done)
    RelativeLayout mLayoutDone;
    @Bind(R.id.camera_thumbs)
    CameraThumbRowView mThumbRow;
    @Bind(R.id.camera_focus)
    ImageView imgFocus;

    @Bind(R.id.camera_btn_video)
    ImageView btnVideo;

    @Bind(R.id.camera_progress_video)
    ProgressTimerView videoProgress;

    @Bind(R.id.camera_progress_video_time)
    TextView txtProgressTime;

    @Bind(R.id.camera_save)
    ImageView mImgNext;
    @Bind(R.id.camera_btn_gallery)
    ImageView mBtnGallery;
    @Bind(R.id.take_pic)
    ImageButton mBtnTakePic;
    @Bind(R.id.camera_back)
    ImageView mImgBack;
    @Bind({R.id.camera_btn_gallery, R.id.take_pic})
    List<View> photoViewsToHide;

    /**
     * The tap mapping targets the range -1000..1000 on both axes, so diffX and diffY each come to
     * 2000.
     */
    private final int minX = -1000;
    private final int minY = -1000;
    private final int diffX = 1000 - minX;
    private final int diffY = 1000 - minY;
    /**
     * Set in onCreate from 68 dp converted to pixels, then used as the full edge of the focus
     * square in calculateFocusRect.
     */
    private int focusAreaEdge;
    private Callbacks mListener;
    private com.kbeanie.multipicker.api.MediaPicker mMediaPicker;
    /**
     * Cleared when a picture is requested and set again when the capture event arrives, so a
     * second shutter tap during capture takes no picture.
     */
    private boolean mCameraActive = true;
    /**
     * True while the preview is hidden behind the media viewer or the done screen. Only
     * pauseCamera and resumeCamera change it.
     */
    private boolean mCameraOff = false;
    /**
     * Written by startCrop before the crop activity opens and read back when the crop result
     * arrives.
     */
    private Uri mCropOutUri;
    private UserMedia userMedia;
    private UserMediaRepository repository;
    private int mPreviewWidth;

    /**
     * The media is saved before the listener is told, so the latest set is stored whatever the
     * host does next.
     */
    @OnClick(R.id.camera_save)
    public void next() {
        repository.saveLatestMedia(userMedia);
        mListener.onNextClick(userMedia);
    }

    /**
     * Handles results from three sources: the crop activity, video recording and the gallery
     * picker. Any other request code goes to the parent camera fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // crop result
        if (requestCode == Crop.REQUEST_CROP) {
            // A cancelled crop is silently ignored. Only other failure codes show a toast.
            if (resultCode == Activity.RESULT_OK) {
                // The cropped file, not the gallery original, becomes the stored picture. Adding a
                // picture also hides the video button, because pictures and a video are not mixed.
                userMedia.addPicture(mCropOutUri.toString());
                mThumbRow.addThumb(mCropOutUri);
                hideRecordVideo();
                animateInSaveBtn();
            } else if (resultCode != Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), "Image could not be cropped", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == RequestCodes.RECORD_VIDEO
                && resultCode == Activity.RESULT_OK) {
            // This branch only adds a thumbnail. It stores nothing in userMedia.
            Uri uri = data.getData();
            mThumbRow.addThumb(uri);

        // media picked from the gallery
        } else if (requestCode == 10888
                && resultCode == Activity.RESULT_OK) {
            // The picker is normally created by pickMedia. It is built again here for the case
            // where the field is empty when the result arrives, before submit needs it.
            if (mMediaPicker == null) {
                mMediaPicker = new com.kbeanie.multipicker.api.MediaPicker(this);
                mMediaPicker.setMediaPickerCallback(this);
            }

            mMediaPicker.submit(data);

            Uri mediaUri = data.getData();
            // The type comes from the content resolver, not from the file name. A null type fails
            // both comparisons below and goes to the crop path.
            String mimeType = getContext().getContentResolver().getType(mediaUri);

            Log.i(TAG, "Uri : " + mediaUri);
            Log.i(TAG, "MimeType: " + mimeType);
            if (TYPE.GIF.equals(mimeType)) {
                String absPath = "";

                try {
                    absPath = MediaUtils.getFilePath(getContext(),
                            mediaUri);


                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Media file could not be loaded", Toast.LENGTH_SHORT).show();
                    // Returning here skips the UI updates at the end of the branch, so a failed
                    // lookup leaves the screen unchanged.
                    return;
                }

                // For a GIF, the file-system path is stored while the thumbnail gets the content
                // URI string. The GIF skips cropping, so it keeps its original size.
                userMedia.addPicture(absPath);

                mThumbRow.addThumb(mediaUri.toString());

            } else {
                if (TYPE.VIDEO.equals(mimeType)) {
                    String vid = mediaUri.toString();
                    String vidPath = "";
                    try {
                        vidPath = MediaUtils.getFilePath(getContext(),
                                mediaUri);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Media file could not be loaded", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The video plays in the viewer right away, and the shutter and gallery
                    // buttons are hidden so no picture can be added next to it.
                    mediaViewer.setVideo(mediaUri, true);
                    mediaViewer.setVisibility(View.VISIBLE);
                    userMedia.setVideo(vidPath);
                    mThumbRow.addThumb(vid);

                    hideCameraButtons();

                } else {
                    // Other media, such as still images, are not added yet. They are added only
                    // when the crop result comes back. Example: a JPEG goes from here to startCrop
                    // and then to the REQUEST_CROP branch above.
                    startCrop(mediaUri);
                }
            }

            // Runs for all three media types. For a cropped image, the save button appears even
            // before the crop finishes.
            hideRecordVideo();
            animateInSaveBtn();

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement Callbacks. Otherwise attaching fails with a
        // ClassCastException that names the activity.
        try {
            mListener = (Callbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement DemoCameraFragmentCallbacks");
        }
    }

    @Subscribe
    public void onAutoFocus(CameraAutoFocusEvent e) {
        // Re-enables the shutter that the tap-to-focus handler disabled, once the bus reports that
        // focusing ended.
        mBtnTakePic.setEnabled(true);
    }

    @Subscribe
    public void onCameraPhotoCaptured(CameraPhotoCapturedEvent e) {

        if (mThumbRow.isEmpty()) {
        }

        // Also restores mCameraActive and the shutter, which useCamera turned off while the
        // capture ran.
        animateInSaveBtn();
        userMedia.addPicture(Uri.fromFile(e.photo).toString());
        mCameraActive = true;
        mBtnTakePic.setEnabled(true);
        hideRecordVideo();
        mThumbRow.addThumb(Uri.fromFile(e.photo));
        Log.i(TAG, "Uri format: " + Uri.fromFile(e.photo));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs a Context, so it is computed here and not in the field declaration.
        focusAreaEdge = PixelUtil.dpToPx(getActivity(), 68);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.f_camera, container, false);
        // Binding must come first because mCameraView and the other fields stay null until then,
        // and everything below uses them.
        ButterKnife.bind(this, view);
        setCameraView(mCameraView);
        repository = new UserMediaRepository();
        // May return null when nothing is stored yet. setupUserMedia then creates an empty
        // UserMedia.
        userMedia = repository.retrieveLatestmedia();
        setupUserMedia();
        setCameraViewAsSquare();
        mThumbRow
                .setOnChildrenChangedListener(new CameraThumbRowView.OnChildrenChangedListener() {

                    @Override
                    public void onThumbSelected(CameraThumbView thumb) {
                        // Only the selected thumb shows its trash icon. The camera is hidden while
                        // the item is previewed.
                        mThumbRow.hideAllTrashIcons();
                        thumb.showTrashIcon();
                        pauseCamera();
                        if (userMedia.isVideo()) {
                            mediaViewer.setVisibility(View.VISIBLE);
                            mLayoutDone.setVisibility(View.GONE);
                            mediaViewer.setVideo(userMedia.getVideo(), true);
                        } else {

                            // Thumbs loaded from stored media can carry a server URL instead of a
                            // local URI. The preview overload is chosen by which one the thumb
                            // has.
                            if (thumb.isImageFromServer()) {
                                showPreview(thumb.getServerUrl());

                            } else {
                                showPreview(thumb.getUri());

                            }
                        }


                    }

                    @Override
                    public void onMaxAdded() {
                        hideCameraButtons();
                        showCompletedScreen();

                    }

                    @Override
                    public void onChildDeleted(CameraThumbView view) {
                        // Removal is tried by server URL and, for pictures, also by local URI
                        // string, so either form of the entry is covered.
                        userMedia.removePicture(view.getServerUrl());
                        mBtnTakePic.setEnabled(true);
                        mLayoutDone.setVisibility(View.GONE);
                        txtProgressTime.setText("");
                        // Deleting a thumb always returns to a live camera with the buttons shown.
                        if (isCameraPaused())
                            resumeCamera();
                        // When the row becomes empty, the save button goes away and video
                        // recording becomes available again.
                        if (mThumbRow.isEmpty()) {
                            animateOutSaveBtn();
                        }

                        showCameraButtons();
                        if (mThumbRow.isEmpty()) {
                            showRecordVideo();
                            mThumbRow.setVideoMode(false);
                        }

                        if (!userMedia.isVideo()) {
                            userMedia.removePicture(view.getUri().toString());
                        }

                    }
                });

        mCameraView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reacts only to the first touch of a gesture, and only while the preview is
                // running.
                if (mCameraView.inPreview() && event.getAction() == MotionEvent.ACTION_DOWN) {
                    Rect focusRect = calculateFocusRect(event.getX(), event.getY());

                    // Move the view we blink
                    imgFocus.setVisibility(View.VISIBLE);
                    imgFocus.clearAnimation();
                    imgFocus.setAlpha(1f);
                    // These first translations are replaced two lines below by clamped values. The
                    // clamped ones center the focus image on the touch but keep it fully inside
                    // the camera view.
                    imgFocus.setTranslationY(event.getY());
                    imgFocus.setTranslationX(event.getX());
                    imgFocus.setTranslationX(NumberUtils.clamp(event.getX() - imgFocus.getWidth() / 2, 0,
                            mCameraView.getWidth() - imgFocus.getWidth()));
                    imgFocus.setTranslationY(NumberUtils.clamp(event.getY() - imgFocus.getHeight() / 2, 0,
                            mCameraView.getHeight() - imgFocus.getHeight()));
                    // The focus image stays fully visible for one second, then fades out.
                    imgFocus.animate().alpha(0).setStartDelay(1000).start();

                    // The shutter stays disabled until the auto-focus event re-enables it. Any
                    // focus still running is cancelled before the new area is set.
                    if (mCameraView.isAutoFocusAvailable()) {
                        mBtnTakePic.setEnabled(false);
                        mCameraView.cancelAutoFocus();
                        mCameraView.setAutoFocusArea(focusRect);
                        mCameraView.autoFocus();
                    }
                }
                // Returning false leaves the touch unconsumed, so the camera view's own handling
                // still gets it.
                return false;
            }
        });

        videoProgress.setOnProgressListener(new ProgressTimerView.OnProgressListener() {
            @Override
            public void onProgress(int seconds) {
                if (videoProgress.isShown()) {
                    // Pads one-digit values. Example: 7 gives "00:07" and 12 gives "00:12".
                    if (seconds < 10) {
                        txtProgressTime.setText("00:0" + seconds);
                    } else {
                        txtProgressTime.setText("00:" + seconds);
                    }
                }
            }
        });

        videoProgress.setOnMaxReachedListener(new ProgressTimerView.OnMaxReachedListener() {
            @Override
            public void onMaxReached() {
                // Reaching the maximum stops recording as if the user had released the button.
                stopRecordingVideo();
                Toast.makeText(getContext(), "Video length maximum reached", Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. The repository is closed here and a new one is made in the
        // next onCreateView.
        ButterKnife.unbind(this);
        repository.close();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a detached activity. Next and Back need
        // onAttach to have run.
        mListener = null;
    }

    @Override
    public void onError(String error) {
        Toast.makeText(getContext(), "Something broke when picking a media file!", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.camera_parent)
    public void onParentClick() {
        mThumbRow.hideAllTrashIcons();
        // A tap on the background returns to the camera only for pictures and only while the row
        // still has room.
        if (!userMedia.isVideo()) {
            if (!mThumbRow.isFull())
                resumeCamera();
        }
    }

    @Override
    public void onMediaChosen(List<com.kbeanie.multipicker.api.entity.ChosenImage> files, List<com.kbeanie.multipicker.api.entity.ChosenVideo> errors) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // The fragment is registered on the bus only between onResume and onPause, so focus and
        // capture events arriving while it is paused are not delivered to it.
        ApplicationController.getInstance().getBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ApplicationController.getInstance().getBus().register(this);
    }

    @OnTouch(R.id.camera_btn_video)
    public boolean onVideoClicked(View btn, MotionEvent event) {
        // Holding the button records: press starts and release or cancel stops. getActionMasked
        // keeps pointer-index bits out of the comparison.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                recordVideo();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopRecordingVideo();
                videoProgress.stop();
                break;
        }
        // Always consuming the event, including ACTION_DOWN, is what makes the following ACTION_UP
        // arrive here.
        return true;
    }

    @OnClick(R.id.camera_back)
    public void back() {
        mListener.onBackClick();
    }

    @OnClick(R.id.take_pic)
    public void useCamera() {

        //mark whether we should actually take a picture
        if (mCameraActive && !isCameraPaused() && !mCameraView.isAutoFocusing) {
            // The shutter state is changed before takePicture so that repeated taps during capture
            // are ignored, until onCameraPhotoCaptured restores it.
            mCameraActive = false;
            mBtnTakePic.setEnabled(false);
            takePicture();
        }

        // Resumes a camera that a thumb preview has paused.
        if (isCameraPaused()) {
            // This runs after the capture check, so a tap while paused only brings the camera back
            // and takes no picture.
            mThumbRow.hideAllTrashIcons();
            resumeCamera();
        }
    }

    @OnClick(R.id.camera_btn_gallery)
    public void useGallery() {
        pickMedia();
    }

    /***********
     * Private*
     ***********/

    private void animateInSaveBtn() {
        mImgNext.setVisibility(View.VISIBLE);
    }

    private void animateOutSaveBtn() {
        mImgNext.setVisibility(View.GONE);

    }

    private Rect calculateFocusRect(float x, float y) {
        int width = mCameraView.getWidth();
        int height = mCameraView.getHeight();
        // Maps view pixels to the -1000..1000 range. Example: in a 1080-wide view, x = 540 gives
        // 540 / 1080 × 2000 − 1000 = 0, the center.
        int centerX = (int) (x / width * diffX + minX);
        int centerY = (int) (y / height * diffY + minY);

        // Each edge is clamped separately, so near a border the square shrinks. Example: with
        // focusAreaEdge 136 and centerX 980, left is 912 and right is 1048, clamped to 1000.
        int left = NumberUtils.clamp(centerX - focusAreaEdge / 2, -1000, 1000);
        int right = NumberUtils.clamp(centerX + focusAreaEdge / 2, -1000, 1000);
        int top = NumberUtils.clamp(centerY - focusAreaEdge / 2, -1000, 1000);
        int bottom = NumberUtils.clamp(centerY + focusAreaEdge / 2, -1000, 1000);

        return new Rect(left, top, right, bottom);
    }

    private void finishVideoRecording() {
        handleShowPreview();
        // Requires the host to be a CameraActivity whose camera host is an ValbevelCameraHost.
        ValbevelCameraHost cameraHost = (ValbevelCameraHost) ((CameraActivity) getActivity()).getCameraHost();
        // The recorded file's URI comes from the camera host. The same URI is then stored, played
        // and added as a thumbnail.
        Uri videoUri = cameraHost.getVideoUri();
        userMedia.setVideo(videoUri);
        mediaViewer.setVideo(videoUri, true);
        mediaViewer.setVisibility(View.VISIBLE);
        mThumbRow.addThumb(videoUri);
        hideRecordVideo();
        animateInSaveBtn();


    }

    private void handleShowPreview() {
        mediaViewer.setVisibility(View.VISIBLE);
        mLayoutDone.setVisibility(View.GONE);
        // Showing the viewer also pauses the camera, so every preview path sets mCameraOff.
        pauseCamera();

    }

    private void hideCameraButtons() {
        // Hides only the gallery and shutter buttons, and uses INVISIBLE so the layout keeps its
        // space.
        ButterKnife.apply(photoViewsToHide, ButterKnifeUtils.INVISIBLE);
    }

    private void showCameraButtons() {

        // Also hides the video progress bar, undoing what recordVideo showed.
        mBtnTakePic.setVisibility(View.VISIBLE);
        mBtnGallery.setVisibility(View.VISIBLE);
        videoProgress.setVisibility(View.GONE);

    }

    private void hidePreview() {
        mediaViewer.setVisibility(View.GONE);
    }

    private void hideRecordVideo() {
        btnVideo.setVisibility(View.INVISIBLE);
    }

    private boolean isCameraPaused() {
        return mCameraOff;
    }

    private void pauseCamera() {
        mCameraView.setVisibility(View.INVISIBLE);
        // The camera view is only hidden, not stopped. The flag is what useCamera and the delete
        // handler check.
        mCameraOff = true;
    }

    private void pickMedia() {
        // A fresh picker is made on each request. Its result returns through onActivityResult.
        mMediaPicker = new com.kbeanie.multipicker.api.MediaPicker(this);
        mMediaPicker.setMediaPickerCallback(this);
        mMediaPicker.pickMedia();

    }

    private void recordVideo() {
        try {
            // record comes first, so if it throws, the UI below is never switched into recording
            // mode.
            record();
            Toast.makeText(getContext(), "Recording Video", Toast.LENGTH_SHORT).show();
            btnVideo.setPressed(true);
            hideCameraButtons();
            videoProgress.setVisibility(View.VISIBLE);
            videoProgress.reset();
            videoProgress.start();
            mThumbRow.setVideoMode(true);

        } catch (Exception e) {
            // Failures are reported to Bugsnag and logged. The user sees no message for a failed
            // start.
            Bugsnag.notify(e);
            Logger.d(e.toString(), new Object[0]);
        }
    }

    private void resumeCamera() {
        mCameraView.setVisibility(View.VISIBLE);
        hidePreview();
        // Also hides the media viewer, so preview and camera are never shown together after this.
        mCameraOff = false;
    }

    private void setCameraViewAsSquare() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The camera view's height is set to the display width in pixels, for example 1080 on a
        // 1080-pixel-wide screen.
        mPreviewWidth = dm.widthPixels;
        mCameraView.getLayoutParams().height = mPreviewWidth;
    }

    private void setupUserMedia() {

        // Only stored media is loaded into the thumb row. A new, empty UserMedia leaves the row as
        // it is.
        if (userMedia != null) {
            mThumbRow.setMedia(userMedia);
        } else {
            userMedia = new UserMedia();
        }

        // The save button shows whenever there is anything to save.
        if (!userMedia.isEmpty()) {
            animateInSaveBtn();
        } else {
            animateOutSaveBtn();
        }

        if (userMedia.hasPictures()) {
            hideRecordVideo();
        }

        // Stored video takes over the screen: it plays in the viewer, the camera is paused and
        // every capture button is hidden.
        if (userMedia.hasVideo()) {
            mediaViewer.setVideo(userMedia.getVideo(), true);
            handleShowPreview();
            hideRecordVideo();
            hideCameraButtons();
        }

    }

    private void showCompletedScreen() {

        // The preview is hidden too, so only the done layout shows once the row is full.
        pauseCamera();
        hidePreview();

        mLayoutDone.setVisibility(View.VISIBLE);
    }

    private void showPreview(Uri uri) {
        handleShowPreview();
        // The same viewer method shows both local URIs and server URLs as a still preview.
        mediaViewer.setVideoThumbnail(uri);
    }

    private void showPreview(String resource) {
        handleShowPreview();
        mediaViewer.setVideoThumbnail(resource);
    }

    private void showRecordVideo() {
        btnVideo.setVisibility(View.VISIBLE);
        videoProgress.setVisibility(View.GONE);
    }

    private void startCrop(Uri source) {

        // The output file is created and stored before the crop starts, so the result branch knows
        // where the cropped image was written.
        mCropOutUri = MediaUtils.getOutputMediaFileUri(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);

        // square crop, at most 640x640
        com.soundcloud.android.crop.Crop.of(source, mCropOutUri)
                .asSquare()
                .withMaxSize(640, 640)
                .start(getActivity(), this);
    }

    private void stopRecordingVideo() {
        // Does nothing unless a recording is running, so release events after a failed start or an
        // automatic stop are harmless.
        if (isRecording()) {
            try {
                stopRecording();
                finishVideoRecording();
            } catch (Exception e) {
                Bugsnag.notify(e);
                Logger.d(e.toString(), new Object[0]);
                Toast.makeText(getContext(), "Could not record video", Toast.LENGTH_SHORT).show();
                // On failure the capture buttons come back, so the user can try again or take
                // pictures.
                showCameraButtons();
            }
            // Runs whether stopping succeeded or failed.
            btnVideo.setPressed(false);
        }
    }

    /*************
     * INTERFACE *
     *************/

    public static interface Callbacks {
        /**
         * Called from back, the handler for the back button.
         */
        void onBackClick();

        /**
         * Called from next after the media has been saved to the repository.
         */
        void onNextClick(UserMedia media);
    }
}
