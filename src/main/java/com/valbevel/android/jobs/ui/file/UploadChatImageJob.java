/*
 * Crops a picked image, uploads the cropped file, reports the result on the bus, and then pushes a
 * photo message into a Firebase chat room. The metadata's path holds the local URI path when the
 * success event is posted and is then overwritten with the imgix URL for the chat message; because
 * the event carries the same object, a listener reading it later sees the changed path. onCancel
 * posts a failure event carrying the original URI.
 */
package com.valbevel.android.jobs.ui.file;

import android.net.Uri;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.file.UploadChatImageApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.models.Chat;
import com.valbevel.android.models.PhotoMetaData;
import com.valbevel.android.network.requests.file.FileUploadRequest;
import com.valbevel.android.network.responses.UploadImageResponse;
import com.valbevel.android.service.PhotoService;
import com.firebase.client.Firebase;
import com.path.android.jobqueue.Params;

import java.io.File;

import retrofit.mime.TypedFile;

public class UploadChatImageJob extends UIJob {

    /**
     * Defaults to true; only the four-argument constructor can mark the sender as not the buyer.
     */
    private boolean isBuyer = true;
    private Uri uri;
    private String channel;
    private String chatroomId;

    public static final String TAG = "UploadChatImageJob";

    public UploadChatImageJob(Uri uri, String channel, String chatroomId) {
        super(new Params(JobPriority.HIGH).addTags(TAG));
        this.uri = uri;
        this.channel = channel;
        this.chatroomId = chatroomId;
    }
    public UploadChatImageJob(Uri uri, String channel, String chatroomId, boolean isBuyer) {
        super(new Params(JobPriority.HIGH).addTags(TAG));
        this.uri = uri;
        this.channel = channel;
        this.chatroomId = chatroomId;
        this.isBuyer = isBuyer;
    }
    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onCancel() {
        getBus().post(new UploadChatImageApiEvent().fail(uri));
    }



    @Override
    public void onRun() throws Throwable {
        // crop image
        PhotoService photoService = new PhotoService();
        PhotoMetaData metaData = photoService.cropImage(uri);

        FileUploadRequest fileUploadRequest = new FileUploadRequest();

        // Uploads the cropped file, not the original URI, and waits for the response; a network
        // failure throws out of onRun before any event or message is sent.
        UploadImageResponse uploadimage = ApplicationController.getInstance().getKrakenApi().uploadImage(new TypedFile("image/jpg", new File(metaData.path)), fileUploadRequest);

        uploadimage.photoData = metaData;
        uploadimage.photoData.path = uri.getPath();

        getBus().post(new UploadChatImageApiEvent().success(uploadimage));

        uploadimage.photoData.path = uploadimage.toImgixUrl();
        // Picks one of two Firebase roots depending on whether channel equals "groupChat", then
        // addresses the messages list under channel and chatroomId.
        Firebase ref = new Firebase("groupChat".equals(channel) ? "https://chat-backend.example" : "https://chat-store.example").child(channel).child(chatroomId).child("messages");

        Chat photoChat = Chat.chatServerPhoto(ApplicationController.getInstance().getUserId_2(), uri, uploadimage.photoData, isBuyer);
        // push() creates a new child key, so each photo is added as a separate message.
        ref.push().setValue(photoChat);
    }
}
