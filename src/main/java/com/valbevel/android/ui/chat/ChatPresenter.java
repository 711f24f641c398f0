/*
 * Drives the chat screen. It listens to one Firebase chatroom node, fetches user profiles for
 * avatar rows, uploads voice clips through a signed upload, and queues image uploads as background
 * jobs. The constructor points the Firebase reference at the group summary node's chatroom child.
 * onResume attaches the auth and value listeners, and onPause detaches them, so the two calls are
 * expected in pairs. Network results are observed on the main thread and passed to the View;
 * errors go to Bugsnag and the log.
 */
package com.valbevel.android.ui.chat;

import android.net.Uri;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.file.UploadChatImageApiEvent;
import com.valbevel.android.jobs.ui.file.UploadChatImageJob;
import com.valbevel.android.models.GroupIdentifier;
import com.valbevel.android.models.User;
import com.valbevel.android.models.order.Message;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.amazon.S3FileRequest;
import com.valbevel.android.service.PhotoService;
import com.valbevel.android.ui.BasePresenter;
import com.valbevel.android.ui.IPresenter;
import com.valbevel.android.ui.firebase.RefreshTokenAuthListener;
import com.valbevel.android.ui.order.OrderEvents;
import com.bugsnag.android.Bugsnag;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.FirebaseException;
import com.firebase.client.ValueEventListener;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import retrofit.mime.TypedFile;

import rx.android.schedulers.AndroidSchedulers;

public class ChatPresenter extends BasePresenter<ChatPresenter.View> implements IPresenter {

    private static final String TAG = ChatPresenter.class.getName();
    /**
     * Points at groupSummaryNode/chatroomId, not at the reference passed to the constructor.
     */
    private Firebase firebase;

    private GroupIdentifier identifier;

    /**
     * Created once in init so the same instance can be removed and re-added by onPause, onResume
     * and refreshListeners.
     */
    private ValueEventListener firebaseEventListener;

    /**
     * Holds the latest deserialized snapshot; it stays null while the node has no data.
     */
    private Message message;

    private RefreshTokenAuthListener firebaseRefreshListener;
    private PhotoService photoService;


    public ChatPresenter(final Firebase firebase, final GroupIdentifier identifier) {
        this.firebase = firebase.child(identifier.getGroupSummaryNode())
                .child(identifier.getChatroomId());
        this.identifier = identifier;

        // Here firebase is the constructor parameter, so the auth listener watches the reference
        // as passed in rather than the chatroom child. A re-authentication posts
        // FirebaseTokenRefreshed on the application bus.
        this.firebaseRefreshListener = new RefreshTokenAuthListener(firebase);
        firebaseRefreshListener.setOnReAuthenticatedListener
                (() -> ApplicationController.getInstance().getBus()
                        .post(new OrderEvents.FirebaseTokenRefreshed()));

        photoService = new PhotoService();

        init();
    }

    private void init() {
        // Nothing is attached yet; setupFirebaseListeners registers this listener on the next
        // onResume.
        firebaseEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                try {
                    // If getValue throws while mapping the snapshot, the assignment is skipped, so
                    // message keeps its previous value and the error is reported rather than
                    // crashing the callback.
                    message = dataSnapshot.getValue(Message.class);
                    if (message == null) {
                        return;
                    }
                } catch (FirebaseException e) {
                    Bugsnag.notify(e);
                    Logger.d(e.toString());
                }

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        };
    }

    private void setupFirebaseListeners() {
        firebase.addAuthStateListener(firebaseRefreshListener);
        firebase.addValueEventListener(firebaseEventListener);
    }

    public GroupIdentifier getIdentifier() {
        return identifier;
    }


    /**
     * Issues the same profile request as getProfile but reports to showOwnProfilePicture. position
     * is passed through untouched so the view can match the reply to a list row.
     */
    public void getOwnProfile(long userId, int position) {
        addSubscription(getUserApi().getUserProfileRx(userId, ApplicationController.getInstance().getUserId_2(), Cache.skipCache(true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    getView().showOwnProfilePicture(response.getAsUser(), position);
                }, error -> {
                    Bugsnag.notify(error);
                    Logger.d(error.toString());
                }));
    }

    /**
     * Requests fire independently, so replies for several positions can arrive in any order.
     */
    public void getProfile(long userId, int position) {
        addSubscription(getUserApi().getUserProfileRx(userId, ApplicationController.getInstance().getUserId_2(), Cache.skipCache(true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    getView().showProfilePicture(response.getAsUser(), position);
                }, error -> {
                    Bugsnag.notify(error);
                    Logger.d(error.toString());
                }));
    }


    public String getRoomId() {
        return identifier.getChatroomId();
    }

    /**
     * Only failures are acted on here: the view removes the local photo identified by the failed
     * Uri, and success needs no action in this presenter.
     */
    @Subscribe
    @SuppressWarnings("unused")
    public void onChatImageUploaded(UploadChatImageApiEvent event) {
        if (!event.succeeded()) {
            getView().removeLocalPhoto(event.getFailedData());
            Logger.d("IMAGE UPLOAD FAILED");
        }
    }


    /**
     * The refresh listener is paused before both Firebase listeners are detached, mirroring
     * onResume in reverse.
     */
    @Override
    public void onPause() {
        super.onPause();
        firebaseRefreshListener.onPause();
        firebase.removeAuthStateListener(firebaseRefreshListener);
        firebase.removeEventListener(firebaseEventListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseRefreshListener.onResume();
        setupFirebaseListeners();
    }

    /**
     * Detaching and re-attaching makes Firebase deliver the node's current value again to
     * onDataChange.
     */
    public void refreshListeners() {
        firebase.removeEventListener(firebaseEventListener);
        firebase.addValueEventListener(firebaseEventListener);
    }

    /**
     * Builds a key such as voice/yyyy/MM/dd/<random UUID>.m4a using the device's default time
     * zone. It fetches a signed policy, then uploads the file with that policy through flatMap. A
     * failure in either step reaches the same error handler, which alerts the view. On success,
     * the view gets the returned path and the adapterPosition passed in.
     */
    public void uploadAudio(String filePath, int adapterPosition) {

        Logger.d("AUDIO PATH " + filePath);

        String datePath = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        String uploadPath = "voice/" + datePath + "/" + UUID.randomUUID() + ".m4a";

        Logger.d("UPLOAD PATH " + uploadPath);

        addSubscription(
                getFileApi().getSignedVoicedSignature()
                        .flatMap(signedSignatureResponse -> {
                            // The file is read only when the upload request runs, so it must still
                            // exist at filePath by then.
                            TypedFile typedFile = new TypedFile("audio/m4a", new File(filePath));
                            S3FileRequest request = new S3FileRequest();
                            request.path = uploadPath;
                            request.accessKey = signedSignatureResponse.accessKeyId;
                            request.policy = signedSignatureResponse.policy;
                            request.signature = signedSignatureResponse.signature;
                            request.contentType = "audio/m4a";
                            return getAmazonApi().uploadVoiceFile(uploadPath,
                                    "public-read", "audio/m4a", signedSignatureResponse.accessKeyId, "201",
                                    signedSignatureResponse.policy, signedSignatureResponse.signature, typedFile);
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s3Response -> {
                                    Logger.d("UPLOAD FINISHED !!! ");
                                    view.addVoiceToChat(s3Response.path, adapterPosition);
                                },
                                error -> {
                                    Logger.d("UPLOAD FAILED !!! ");
                                    Bugsnag.notify(error);
                                    getView().alertVoiceUploadingFailed();
                                    Logger.d(error.toString());
                                }));
    }


    /**
     * The job runs in the background; on failure, its result returns as an UploadChatImageApiEvent
     * to onChatImageUploaded.
     */
    public void uploadImage(Uri uri) {
        getJobManager().addJobInBackground(new UploadChatImageJob(uri, identifier.getGroupChatroomNode(), identifier.getChatroomId()));
    }

    /**
     * Callbacks the chat UI implements. The position arguments echo the values given to
     * getProfile, getOwnProfile and uploadAudio.
     */
    public interface View {

        void addVoiceToChat(String path, int adapterPosition);

        void alertVoiceUploadingFailed();

        void hideLoader();

        void removeLocalPhoto(Uri failedData);

        void showProfilePicture(User responseAsUser, int position);

        void showOwnProfilePicture(User responseAsUser, int position);
    }
}
