/*
 * Runs one group chat room screen: GroupChatAdapter renders the room's messages, and text, date,
 * location and voice messages are sent by pushing Chat objects under the room's "messages" child
 * in Firebase. Image and audio uploads are handed to ChatPresenter. The room node is built from
 * the GroupIdentifier argument set by newInstance plus the presenter's room id. Listeners and the
 * scroll observer are attached in onResume and removed in onPause. Voice notes are recorded with
 * MediaRecorder and timed by TimerDurationRunnable, which stops itself at a one-minute limit.
 */
package com.valbevel.android.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.UserEvents;
import com.valbevel.android.infrastructure.utils.TimeUtils;
import com.valbevel.android.models.Chat;
import com.valbevel.android.models.GroupIdentifier;
import com.valbevel.android.models.User;
import com.valbevel.android.models.google.Geometry;
import com.valbevel.android.models.google.PointOfInterest;
import com.valbevel.android.repository.VisitRepository;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.intent.IntentUtils;
import com.valbevel.android.ui.map.MapStoreLocationActivity;
import com.valbevel.android.ui.order.GroupChatAdapter;
import com.valbevel.android.ui.order.OrderEvents;
import com.valbevel.android.ui.utils.MediaUtils;
import com.valbevel.android.ui.views.ChatSendButton;
import com.valbevel.android.ui.views.ChatSendMessageView;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.bugsnag.android.Bugsnag;
import com.cocosw.bottomsheet.BottomSheet;
import com.flurry.android.FlurryAgent;
import com.firebase.client.Firebase;
import com.firebase.client.ServerValue;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.android.gms.maps.model.LatLng;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.venmo.view.TooltipView;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The ChatPresenter.View methods below are how the presenter, attached in onCreateView, reaches
 * back into the screen: voice messages, avatar drawing and the loader and photo hooks.
 */
public class ChatFragment extends BaseFragment implements ChatPresenter.View {
    public static final String TAG = ChatFragment.class.getName();

    /**
     * Upper bound in seconds for a voice note; TimerDurationRunnable compares its per-second count
     * against it.
     */
    private static final int MAX_RECORDING_LENGTH = 60;
    @Bind(R.id.chat_recycler) ExtendedRecyclerView recyclerChat;
    @Bind(R.id.chat_sheetMenu) ImageView imgSheetMenu;
    @Bind(R.id.chat_tooltip_voice) TooltipView tooltipVoice;
    @Bind(R.id.chat_sendMsg) ChatSendMessageView viewSendMessage;
    @Bind(R.id.chat_recording) RelativeLayout layoutRecording;
    @Bind(R.id.chat_img_mic) ImageView imgMic;
    @Bind(R.id.chat_txt_duration) TextView txtDuration;
    private Callbacks listener;
    private ChatPresenter presenter;
    private GroupIdentifier identifier;
    private GroupChatAdapter adapter;
    /**
     * Image from the camera or gallery that is waiting to be uploaded. onActivityResult sets or
     * clears it, and onResume consumes it and sets it back to null.
     */
    private Uri outUri;
    private MaterialDialog dialog;
    /**
     * Keeps the list scrolled to position 0 whenever items are inserted. It is registered only
     * between onResume and onPause.
     */
    private RecyclerView.AdapterDataObserver scrollingDataObserver;
    private MediaRecorder recorder;
    private File audioFile;
    private MediaPlayer player;
    private Handler uiHandler;
    private TimerDurationRunnable recordingTimerRunnable;
    private Vibrator vibrator;
    /**
     * Reference to this room's node, built in onCreateView. Every outgoing message and the
     * last-read timestamp are written under it.
     */
    private Firebase firebase;
    /**
     * Set by the timer when the one-minute limit has already stopped and uploaded the recording,
     * so the user's later release or cancel must not finish or delete it again. It is reset to
     * false on each new press.
     */
    private boolean hasUploadedRecording = false;
    /**
     * Chooses the buyer or seller flag stored with each Chat and picks the buyer_last_read or
     * seller_last_read key. Nothing in this class changes it from true.
     */
    private boolean isBuyer = true;

    public ChatFragment() {
    }

    private void pickCamera() {
        // outUri is set before launching so the camera writes the photo there. On success
        // onActivityResult leaves it in place for onResume to upload.
        outUri = MediaUtils.getOutputMediaFileUri(1);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        // 333: camera capture request
        startActivityForResult(intent, RequestCodes.CAMERA);
    }

    private void pickGallery() {
        IntentUtils.startGalleryPickerForResult(this);
    }

    private void pickLocation() {
        listener.onSendLocationClicked();
    }

    private void pickTime() {
        // The chosen date is pushed as a date message straight from the picker's callback, so no
        // activity result is involved.
        new SlideDateTimePicker.Builder(this.getActivity().getSupportFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        firebase.child("messages").push().setValue(Chat.chatDate(ApplicationController.getInstance().getUserId_2(), date, isBuyer));
                    }
                })
                .setIndicatorColor(R.color.primary)
                .build()
                .show();
        getTargetFragment();
    }

    private void sendChat(Chat chat) {
        // push() creates a new child with a generated key under messages, so each call adds a
        // message rather than overwriting one.
        firebase.child("messages").push().setValue(chat);
    }

    private void sendMessage(String text) {
        // Empty text is ignored: nothing is sent, the input is not cleared and no event is logged.
        if (!text.isEmpty()) {
            sendChat(Chat.chatMessage(ApplicationController.getInstance().getUserId_2(), text, isBuyer));
            viewSendMessage.clear();
            FlurryAgent.logEvent(UserEvents.sendMessage);
        }
    }

    /**
     * Otto event: after a Firebase token refresh, both the adapter's and the presenter's listeners
     * are re-established. adapter can still be null if no view has been created yet, hence the
     * check.
     */
    @Subscribe
    public void firebaseRefreshed(OrderEvents.FirebaseTokenRefreshed firebaseRefreshed) {
        if (adapter != null) {
            adapter.refreshListener();
        }
        presenter.refreshListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 333: camera capture, 334: gallery pick
        if (requestCode == RequestCodes.CAMERA && resultCode == Activity.RESULT_OK) {
            // the photo at outUri is uploaded in onResume
        }
        else if (requestCode == RequestCodes.CAMERA && resultCode != Activity.RESULT_OK) {
            // A cancelled or failed capture drops the prepared uri, so onResume does not try to
            // upload a photo that was never taken.
            outUri = null;
        }
        else if (requestCode == RequestCodes.GALLERY_PICKER && resultCode == Activity.RESULT_OK) {
            // The gallery result uri replaces outUri. As in the camera case, the upload waits for
            // onResume, which runs after this callback.
            outUri = data.getData();
        }
        else {
            // This branch also covers a cancelled gallery pick, which leaves outUri unchanged.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void addVoiceToChat(String path, int duration) {
        // Turns an uploaded recording's path and duration into a voice message pushed to the room.
        sendChat(Chat.chatVoice(ApplicationController.getInstance().getUserId_2(), path, duration, isBuyer));
    }


    @Override
    public void alertVoiceUploadingFailed() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time if the host activity does not implement Callbacks, since the
            // fragment calls listener throughout its lifecycle.
            listener = (Callbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity should implement " + ChatFragment.class.getSimpleName() + " Callbacks");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            // Without arguments identifier stays null, and onCreateView then fails when it builds
            // the room reference, so the fragment is meant to be created through newInstance.
            identifier = getArguments().getParcelable(Extras.identifier);
        }

        // The presenter is created before any view exists because onCreateView needs
        // presenter.getRoomId() to locate the room node.
        presenter = new ChatPresenter(new Firebase("https://chat-backend.example"), identifier);

        uiHandler = new Handler();
        recordingTimerRunnable = new TimerDurationRunnable();
        // Every vibrate call below checks vibrator for null before using it.
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_chat, container, false);
        ButterKnife.bind(this, view);

        // The room path is the identifier's chatroom node followed by the presenter's room id. The
        // adapter and every send share this one reference.
        firebase = new Firebase("https://chat-backend.example").child(identifier.getGroupChatroomNode()).child(presenter.getRoomId());

        // reverseLayout is true, so adapter position 0 is drawn at the bottom of the list, which
        // is where the scroll observer jumps on inserts.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);

        adapter = new GroupChatAdapter(firebase, getContext());
        adapter.setChatPresenter(presenter);
        adapter.setOnItemClickListener(new GroupChatAdapter.OnItemClickListener() {
            @Override
            public void onAcceptClicked(int position) {
                // Rebuilds a PointOfInterest from the tapped chat's coordinates and two address
                // lines, then sends it as a new location message from this user.
                Chat chat = adapter.getChatAt(position);

                Logger.d(chat.address1);

                PointOfInterest poi = new PointOfInterest();
                poi.geometry = new Geometry(chat.getLat(), chat.getLon());
                poi.name = chat.address1;
                poi.vicinity = chat.address2;

                sendChat(Chat.chatLocation(ApplicationController.getInstance().getUserId_2(), poi, isBuyer));
            }

            @Override
            public void onRejectClicked(int position) {
                Chat chat = adapter.getChatAt(position);

                Logger.d(chat.address1);

                sendChat(chat);
            }
        });

        adapter.setOnMapClickListener(position -> {
            Chat chat = adapter.getChatAt(position);

            // Opens the map screen centred on the tapped message's coordinates, with its two
            // address lines.
            MapStoreLocationActivity.startActivity(getActivity(), new LatLng(chat.getLat(), chat.getLon()), chat.address1, chat.address2);
        });

        adapter.setOnVoiceClickListener(new GroupChatAdapter.OnVoiceClickListener() {
            @Override
            public void onVoiceCanceled() {
                recordingTimerRunnable.cleanupPlayer();
            }

            @Override
            public void onVoiceClicked(int position, String url) {
                recordingTimerRunnable.playAudio(position, url);
            }
        });
        scrollingDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                // Every insertion scrolls back to position 0, including the local photo added in
                // onResume.
                layoutManager.scrollToPosition(0);
            }
        };

        recyclerChat.setLayoutManager(layoutManager);
        recyclerChat.getRecyclerView().setItemAnimator(null);
        recyclerChat.setEmptyView(R.layout.empty_chat);
        recyclerChat.setAdapter(adapter);

        viewSendMessage.setOnSendMessageListener(text -> sendMessage(text));
        viewSendMessage.setOnSendClickListener(new ChatSendButton.OnSendClickListener() {
            @Override
            public void onVoicePress() {
                // Pressing the voice button shows the recording overlay and starts the recorder
                // and timer. It also gives a 100 ms vibration as feedback.
                tooltipVoice.setVisibility(View.VISIBLE);
                layoutRecording.setVisibility(View.VISIBLE);
                recordingTimerRunnable.startRecording();

                if (vibrator != null) {
                    vibrator.vibrate(100);
                }

                // Cleared on every press, so a previous recording that hit the limit does not
                // suppress this one's release or cancel.
                hasUploadedRecording = false;
            }

            @Override
            public void onVoiceFinishRelease() {
                // If the timer already reached the limit, it has finished and uploaded the
                // recording, so the release must not stop it a second time.
                if (!hasUploadedRecording) {
                    recordingTimerRunnable.finishRecording();
                }
            }

            @Override
            public void onVoiceCancel() {
                layoutRecording.setVisibility(View.GONE);
                tooltipVoice.setVisibility(View.GONE);
                // The timer already finished and uploaded this file at the limit, so it must stay.
                if (!hasUploadedRecording) {
                    recordingTimerRunnable.cancelRecording();
                }
                // There is no vibration either when the limit already ended the recording.
                if (!hasUploadedRecording && vibrator != null) {
                    vibrator.vibrate(100);
                }
            }

            @Override
            public void onVoiceSlide(float y) {
            }
        });

        // The presenter is attached only after the adapter and views are ready, since its
        // callbacks draw into recyclerChat.
        presenter.attachView(this);

        // Asks the host to handle the first chat visit, as reported by VisitRepository.
        if (!VisitRepository.hasVisitedChat()) {
            listener.onFirstTimeChatLoaded();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Adapter listeners are cleaned up first. ButterKnife then nulls the view fields, after
        // which presenter.onDestroy runs and the host is told to drop the avatar.
        adapter.cleanup();
        ButterKnife.unbind(this);
        presenter.onDestroy();
        listener.onRemoveAvatarImage();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // listener is null after detach, so any Callbacks call past this point would fail.
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
        // The adapter rejects a second registration of the same observer, so this removal must
        // stay paired with the registration in onResume.
        adapter.unregisterAdapterDataObserver(scrollingDataObserver);
        adapter.removeListeners();
        ApplicationController.getInstance().leaveChatPage();
        // Any recording in progress is stopped without upload and any playback is stopped, so the
        // mic and player are released when the screen is left.
        recordingTimerRunnable.cleanupRecorder();
        recordingTimerRunnable.cleanupPlayer();
        adapter.resetAudioPlaying();

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        adapter.registerAdapterDataObserver(scrollingDataObserver);
        // Passes 15 when the adapter already holds items and 70 when it is empty.
        adapter.listenForChats(adapter.getItemCount() > 0 ? 15 : 70);
        listener.onViewLoaded();
        ApplicationController.getInstance().setCurrentChatPageId(presenter.getRoomId());

        // A photo from the camera or gallery is uploaded through the presenter and shown at once
        // as a local photo message. outUri is then cleared so a later resume does not upload it
        // again.
        if (outUri != null) {
            presenter.uploadImage(outUri);
            Chat chat = Chat.chatLocalPhoto(ApplicationController.getInstance().getUserId_2(), outUri, isBuyer);
            adapter.addItem(chat);
        }

        outUri = null;

        Map<String, Object> lastUpdateSeen = new HashMap<String, Object>();
        // The server replaces ServerValue.TIMESTAMP with its own clock, so the last-read time does
        // not depend on the device clock.
        lastUpdateSeen.put(isBuyer ? "buyer_last_read" : "seller_last_read", ServerValue.TIMESTAMP);

        firebase.updateChildren(lastUpdateSeen);
    }

    @Override
    public void hideLoader() {

    }

    @OnClick(R.id.chat_sheetMenu)
    public void openSheetMenu() {
        new BottomSheet.Builder(getActivity())
                .sheet(R.menu.menu_chat_sheet)
                .listener((dialogInterface, i) -> {
                    // Menu item ids from menu_chat_sheet pick the action; ids not listed here do
                    // nothing.
                    switch (i) {
                        case R.id.chat_camera:
                            pickCamera();
                            break;
                        case R.id.chat_gallery:
                            pickGallery();
                            break;
                        case R.id.chat_date:
                            pickTime();
                            FlurryAgent.logEvent(UserEvents.clickTimeFromSend);
                            break;
                        case R.id.chat_location:
                            pickLocation();
                            FlurryAgent.logEvent(UserEvents.clickLocationFromSend);
                            break;
                    }
                })
                .show();
    }

    @Override
    public void removeLocalPhoto(Uri uri) {

    }

    @Override
    public void showOwnProfilePicture(User user, int position) {
        // Returns null when the row at position is not currently laid out, and then no avatar is
        // loaded.
        RecyclerView.ViewHolder viewHolder = recyclerChat.getRecyclerView().findViewHolderForAdapterPosition(position);

        if (viewHolder != null) {
            // The picture is resized to the avatar_m dimension, in pixels, on both sides before it
            // goes into the holder's imgAvatarMe.
            int dimension = getContext().getResources().getDimensionPixelSize(R.dimen.avatar_m);

            // Each row type has its own holder class with an imgAvatarMe view, so the holder is
            // matched by type before the cast.
            if (viewHolder instanceof GroupChatAdapter.ChatViewHolder) {
                Picasso.with(getContext())
                        .load(user.getPicture())
                        .resize(dimension, dimension)
                        .into(((GroupChatAdapter.ChatViewHolder) viewHolder).imgAvatarMe);
            }
            else if (viewHolder instanceof GroupChatAdapter.DateViewHolder) {
                Picasso.with(getContext())
                        .load(user.getPicture())
                        .resize(dimension, dimension)
                        .into(((GroupChatAdapter.DateViewHolder) viewHolder).imgAvatarMe);
            }
            else if (viewHolder instanceof GroupChatAdapter.LocationViewHolder) {
                Picasso.with(getContext())
                        .load(user.getPicture())
                        .resize(dimension, dimension)
                        .into(((GroupChatAdapter.LocationViewHolder) viewHolder).imgAvatarMe);
            }
            else if (viewHolder instanceof GroupChatAdapter.PriceViewHolder) {
                Picasso.with(getContext())
                        .load(user.getPicture())
                        .resize(dimension, dimension)
                        .into(((GroupChatAdapter.PriceViewHolder) viewHolder).imgAvatarMe);
            }
            else if (viewHolder instanceof GroupChatAdapter.PhotoViewHolder) {
                Picasso.with(getContext())
                        .load(user.getPicture())
                        .resize(dimension, dimension)
                        .into(((GroupChatAdapter.PhotoViewHolder) viewHolder).imgAvatarMe);
            }
            else if (viewHolder instanceof GroupChatAdapter.MomentViewHolder) {
                Picasso.with(getContext())
                        .load(user.getPicture())
                        .resize(dimension, dimension)
                        .into(((GroupChatAdapter.MomentViewHolder) viewHolder).imgAvatarMe);
            }
            else if (viewHolder instanceof GroupChatAdapter.VoiceViewHolder) {
                Picasso.with(getContext())
                        .load(user.getPicture())
                        .resize(dimension, dimension)
                        .into(((GroupChatAdapter.VoiceViewHolder) viewHolder).imgAvatarMe);
            }
            else {
                Picasso.with(getContext())
                        .load(user.getPicture())
                        .resize(dimension, dimension)
                        .into(((GroupChatAdapter.ChatViewHolder) viewHolder).imgAvatarMe);
            }
        }
    }

    @Override
    public void showProfilePicture(User user, int position) {
        // Same lookup as showOwnProfilePicture, but the picture goes into imgAvatarOther instead
        // of imgAvatarMe.
        RecyclerView.ViewHolder viewHolder = recyclerChat.getRecyclerView().findViewHolderForAdapterPosition(position);

        if (viewHolder != null) {
            int dimension = getContext().getResources().getDimensionPixelSize(R.dimen.avatar_m);

            if (viewHolder instanceof GroupChatAdapter.ChatViewHolder) {
                Picasso.with(getContext())
                        .load(user.getPicture())
                        .resize(dimension, dimension)
                        .into(((GroupChatAdapter.ChatViewHolder) viewHolder).imgAvatarOther);
            }
            else if (viewHolder instanceof GroupChatAdapter.DateViewHolder) {
                Picasso.with(getContext())
                        .load(user.getPicture())
                        .resize(dimension, dimension)
                        .into(((GroupChatAdapter.DateViewHolder) viewHolder).imgAvatarOther);
            }
            else if (viewHolder instanceof GroupChatAdapter.LocationViewHolder) {
                Picasso.with(getContext())
                        .load(user.getPicture())
                        .resize(dimension, dimension)
                        .into(((GroupChatAdapter.LocationViewHolder) viewHolder).imgAvatarOther);
            }
            else if (viewHolder instanceof GroupChatAdapter.PriceViewHolder) {
                Picasso.with(getContext())
                        .load(user.getPicture())
                        .resize(dimension, dimension)
                        .into(((GroupChatAdapter.PriceViewHolder) viewHolder).imgAvatarOther);
            }
            else if (viewHolder instanceof GroupChatAdapter.PhotoViewHolder) {
                Picasso.with(getContext())
                        .load(user.getPicture())
                        .resize(dimension, dimension)
                        .into(((GroupChatAdapter.PhotoViewHolder) viewHolder).imgAvatarOther);
            }
            else if (viewHolder instanceof GroupChatAdapter.MomentViewHolder) {
                Picasso.with(getContext())
                        .load(user.getPicture())
                        .resize(dimension, dimension)
                        .into(((GroupChatAdapter.MomentViewHolder) viewHolder).imgAvatarOther);
            }
            else if (viewHolder instanceof GroupChatAdapter.VoiceViewHolder) {
                Picasso.with(getContext())
                        .load(user.getPicture())
                        .resize(dimension, dimension)
                        .into(((GroupChatAdapter.VoiceViewHolder) viewHolder).imgAvatarOther);
            }
            else {
                Picasso.with(getContext())
                        .load(user.getPicture())
                        .resize(dimension, dimension)
                        .into(((GroupChatAdapter.ChatViewHolder) viewHolder).imgAvatarOther);
            }
        }
    }

    /**
     * Stores identifier in the arguments so it survives fragment recreation and is read back in
     * onCreate.
     */
    public static ChatFragment newInstance(GroupIdentifier identifier) {
        Bundle args = new Bundle();
        args.putParcelable(ChatFragment.Extras.identifier, identifier);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);

        return fragment;
    }

    interface Extras {
        String identifier = "ChatFragment.identifier";
        String roomId = "ChatFragment.roomId";
    }

    /**
     * Contract the host activity must implement, enforced in onAttach.
     */
    public interface Callbacks {
        public void onFirstTimeChatLoaded();

        public void onViewLoaded();

        public void onAvatarReady(String imageUrl);

        public void onRemoveAvatarImage();

        public void onSendLocationClicked();
    }

    /**
     * Carries a chosen PointOfInterest as an event payload.
     */
    public static class NewChatLocationEvent {
        public PointOfInterest pointOfInterest;

        public NewChatLocationEvent(PointOfInterest pointOfInterest) {
            this.pointOfInterest = pointOfInterest;
        }
    }

    /**
     * Re-posted on uiHandler once per second while recording. It also holds the recorder and
     * player helpers, which work on the fragment's recorder, audioFile and player fields.
     */
    class TimerDurationRunnable implements Runnable {
        private int seconds;

        @Override
        public void run() {
            // Example: after the fifth tick seconds is 5 and 5000 ms is formatted for display. On
            // the sixtieth tick seconds equals MAX_RECORDING_LENGTH, so the runnable stops
            // re-posting and finishes the recording itself.
            seconds++;
            txtDuration.setText(TimeUtils.msToMinutes(seconds * 1000));
            if (seconds < MAX_RECORDING_LENGTH) {
                uiHandler.postDelayed(this, 1000);
            }
            else {
                Toast.makeText(getContext(), R.string.max_voice_duration_reached, Toast.LENGTH_SHORT).show();
                // The flag is set before finishRecording so the user's later release or cancel
                // skips its own finish or cancel.
                hasUploadedRecording = true;
                if (vibrator != null) {
                    vibrator.vibrate(100);
                }
                finishRecording();
            }
        }

        private void cleanupPlayer() {
            if (player != null) {
                // isPlaying or stop can throw on a player in an invalid state. The error is
                // reported, and release still runs.
                try {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                } catch (Exception exception) {
                    Bugsnag.notify(exception);
                }


                player.release();
            }
        }

        private void playAudio(int position, String url) {
            // Each tap gets a fresh player. prepareAsync returns at once and playback starts from
            // the prepared callback, so loading the url does not block the UI thread.
            player = new MediaPlayer();
            Logger.d("PLAY AUDIO FORM " + url);
            try {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(url);
                player.setOnPreparedListener(mediaPlayer -> mediaPlayer.start());
                player.prepareAsync();
            } catch (IOException e) {
                Bugsnag.notify(e);
                Logger.d(e.toString());
                player.release();
                player = null;
                adapter.resetAudioPlaying();
                return;
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // When playback ends, the player is released and the adapter's playing
                    // indicator is reset.
                    mediaPlayer.release();
                    adapter.resetAudioPlaying();
                }
            });
        }

        public void reset() {
            seconds = 0;
        }

        private void startRecording() {
            // Records MPEG-4/AAC from the microphone into a new temporary file. The setters run in
            // the order MediaRecorder requires before prepare: source, format, encoder, then file.
            audioFile = MediaUtils.getTemporaryOutputFile(getContext());
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(audioFile.getAbsolutePath());

            try {
                recorder.prepare();
            } catch (IOException e) {
                Logger.d("ERROR " + e.toString());
                // If prepare fails, the timer is never posted and recording never starts. The
                // recorder field is kept and is later handled by cleanupRecorder.
                return;
            }

            recorder.start();
            txtDuration.setText(TimeUtils.msToMinutes(0));
            // The first tick comes one second after start, following the zero duration shown just
            // before it.
            uiHandler.postDelayed(recordingTimerRunnable, 1000);
            Logger.d("START RECORDING");
        }

        private void finishRecording() {
            tooltipVoice.setVisibility(View.GONE);
            layoutRecording.setVisibility(View.GONE);
            stopRecording();
        }

        private void cancelRecording() {
            Logger.d("CANCEL RECORDING");
            cleanupRecorder();
            // The partial file is deleted after the recorder stops, and the counter is reset so
            // the next recording starts at zero.
            Logger.d("DELETED  : " + audioFile.delete());
            recordingTimerRunnable.reset();
        }

        private void stopRecording() {
            Logger.d("STOP RECORDING");
            // The timer is removed and the counter reset first, so no further tick can fire while
            // the file is finalized.
            uiHandler.removeCallbacks(recordingTimerRunnable);
            recordingTimerRunnable.reset();

            // Only a recorder that stopped cleanly leaves a usable file. METADATA_KEY_DURATION is
            // the length in milliseconds, for example 12500 for a 12.5 s note, and the upload is
            // skipped if it is missing.
            if (cleanupRecorder()) {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(audioFile.getAbsolutePath());

                String durationString = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                try {
                    mmr.release();
                } catch (IOException e) {
                    Logger.d(e.toString());
                }
                if (durationString != null) {
                    int duration = Integer.parseInt(durationString);
                    Toast.makeText(getContext(), "Uploading Audio...", Toast.LENGTH_SHORT).show();
                    presenter.uploadAudio(audioFile.getAbsolutePath(), duration);
                }
            }
        }

        /**
         * Returns false only when stop throws, as MediaRecorder does when no audio was captured,
         * for instance when stop follows start immediately; the file is then deleted. Returns true
         * when there was no recorder or it stopped cleanly.
         */
        private boolean cleanupRecorder() {
            if (recorder != null) {
                try {
                    recorder.stop();
                } catch (RuntimeException e) {
                    audioFile.delete();
                    recorder.release();
                    recorder = null;
                    uiHandler.removeCallbacks(recordingTimerRunnable);
                    return false;
                }
                recorder.release();
                recorder = null;
            }

            // Removing the timer here as well covers onPause, which calls this method directly
            // without going through stopRecording.
            uiHandler.removeCallbacks(recordingTimerRunnable);

            return true;
        }
    }
}
