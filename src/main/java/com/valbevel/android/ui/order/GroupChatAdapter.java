/*
 * Shows a chat thread in a RecyclerView with the newest message at position 0. listenForChats
 * subscribes to the last N children under the reference's "messages" node. Each new child becomes
 * a Chat, may update the current role's read marker, and is inserted into mMessages, which is kept
 * oldest first so position p maps to index size - 1 - p. Local photo rows added through addItem
 * stay at the list's end, counted by uploadingImages, until a server photo with the same
 * localImage arrives and removeChat drops them. Holders report taps to listeners set on the
 * adapter and share currentlyPlayingIndex for voice playback.
 */
package com.valbevel.android.ui.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.GoogleStaticMap;
import com.valbevel.android.infrastructure.utils.MoneyFormatter;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.infrastructure.utils.TimeUtils;
import com.valbevel.android.models.Chat;
import com.valbevel.android.models.Coordinates;
import com.valbevel.android.service.MessageService;
import com.valbevel.android.ui.chat.ChatPresenter;
import com.valbevel.android.ui.common.ImageActivity;
import com.valbevel.android.ui.firebase.SimpleChildEventListener;
import com.valbevel.android.ui.home.MessagesActivity;
import com.valbevel.android.ui.utils.PixelUtil;
import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseException;
import com.firebase.client.ServerValue;
import com.orhanobut.logger.Logger;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view type ids are returned by getItemViewType and switched on in onCreateViewHolder.
     * TYPE_MESSAGE is also the fallback for chats whose type is null, empty or not listed.
     */
    public static final int TYPE_MESSAGE = 1;
    public static final int TYPE_LOCATON = 2;
    public static final int TYPE_TIME = 3;
    public static final int TYPE_SYSTEM = 4;
    public static final int TYPE_PRICE = 5;
    public static final int TYPE_PHOTO = 6;
    public static final int TYPE_VOICE = 7;
    public static final int TYPE_MOMENT = 8;

    /**
     * bindTimestamp compares the millisecond gap between a chat and the one before it against this
     * value to decide whether the chat shows its own timestamp.
     */
    private static final int TIME_BETWEEN_CHAT = 600000; // 10 minutes

    /**
     * Pixel size of the avatar_m dimension, read once in each constructor.
     */
    private int dimen;

    /**
     * Handles the accept and reject images of a location row. Both methods receive the adapter
     * position of the tapped row.
     */
    public interface OnItemClickListener {
        void onAcceptClicked(int position);

        void onRejectClicked(int position);
    }

    /**
     * Receives the adapter position when either map image of a location row is tapped.
     */
    public interface OnMapClickListener {
        void onMapClicked(int position);
    }

    /**
     * onVoiceClicked gets the tapped row's adapter position and voice path when playback starts.
     * onVoiceCanceled fires when the row that is already playing is tapped again.
     */
    public interface OnVoiceClickListener {
        void onVoiceClicked(int adapterPosition, String voicePath);

        void onVoiceCanceled();
    }

    /**
     * Chats in arrival order, oldest first. Adapter position p maps to index size - 1 - p, so with
     * 4 chats position 0 is index 3. Local photo rows occupy the last uploadingImages slots.
     */
    private List<Chat> mMessages;
    /**
     * Firebase location of the conversation. Its "messages" child holds the chats, and read
     * markers are written to this node itself. cleanup sets it to null.
     */
    private Firebase mRef;
    /**
     * The listener added by listenForChats, kept so that removeListeners and cleanup can detach
     * it.
     */
    private ChildEventListener mListener;
    private Context context;
    private ChatPresenter chatPresenter;
    /**
     * Maps a received chat key to that chat's index in mMessages. onChildAdded uses it to skip
     * keys it has already seen, and onChildChanged uses it to find the row whose status changed. A
     * stored index stays valid while later chats only land after it: server chats are inserted
     * behind earlier ones, and local rows live at the end.
     */
    private HashMap<String, Integer> pendingChatKeys;
    private OnItemClickListener listener;
    private OnMapClickListener mapListener;
    private OnVoiceClickListener voiceListener;

    /**
     * Name shown in the payment system message. It stays empty until setBuyerName is called.
     */
    private String buyerName ="";
    /**
     * Chooses which read marker updateReadStatus writes. It stays false when the two-argument
     * constructor is used.
     */
    private boolean isBuyer;
    public static final int ITEMS_TO_LOAD = 70;
    /**
     * Number of local photo rows at the end of mMessages that are still waiting for their server
     * copy. onChildAdded inserts server chats before them, and removeChat lowers the count without
     * letting it go below zero.
     */
    private int uploadingImages;
    private String ownAvatarUrl;
    private String otherAvatarUrl;
    /**
     * Adapter position of the voice row being played, or -1 when none is playing. Every
     * VoiceViewHolder reads it to choose between its play and stop icons.
     */
    private int currentlyPlayingIndex = -1;

    /**
     * With this constructor isBuyer stays false, so updateReadStatus writes the seller marker. The
     * context must be non-null because the avatar dimension is read from it.
     */
    public GroupChatAdapter(Firebase ref, Context context) {
        this.mRef = ref;
        this.context = context;
        mMessages = new ArrayList<>();
        pendingChatKeys = new HashMap<>();
        dimen = context.getResources().getDimensionPixelSize(R.dimen.avatar_m);
    }

    /**
     * Same setup as the two-argument constructor, plus the role flag that selects the read marker.
     */
    public GroupChatAdapter(Firebase ref, Context context, boolean isBuyer) {
        this.mRef = ref;
        this.context = context;
        mMessages = new ArrayList<>();
        pendingChatKeys = new HashMap<>();
        this.isBuyer = isBuyer;
        dimen = context.getResources().getDimensionPixelSize(R.dimen.avatar_m);
    }

    /**
     * Appends a locally created chat at the newest end, adapter position 0, and counts it in
     * uploadingImages so server chats that arrive later are inserted beneath it. Every call raises
     * the counter whatever the chat's type; only removeChat lowers it.
     */
    public void addItem(Chat item) {
        mMessages.add(item);
        notifyDataSetChanged();
        uploadingImages++;
    }

    private void bindChatStatus(ChattableViewHolder viewHolder, Chat chat) {
        // A status of 2 hides the status text and every other value shows it. Only own messages
        // come through here; other people's rows hide the status directly.
        if (chat.message_status == 2) {
            viewHolder.hideStatus();
        } else {
            viewHolder.showStatus();
        }
    }

    /**
     * Own date changes show my layout and my avatar, run the status rule and request the own
     * profile. Other people's changes show their layout with the status hidden. Both branches end
     * with the timestamp rule.
     */
    private void bindDate(DateViewHolder viewHolder, Chat chat, int position) {
        if (chat.getUserId() == ApplicationController.getInstance().getUserId_2()) {
            viewHolder.setMyDateTo(chat.getMeetupDate().getTime());
            bindChatStatus(viewHolder, chat);
            loadOwnImage(chat, position);
        } else {
            viewHolder.setOtherDateTo(chat.getMeetupDate().getTime());
            viewHolder.hideStatus();
            loadOtherImage(chat, position);
        }
        bindTimestamp(viewHolder, chat, position);
    }

    private void bindLocation(LocationViewHolder viewHolder, Chat chat, int position) {
        // The static map is requested at 640 by 200 with a marker at the chat's coordinates. The
        // same URL feeds whichever side is shown.
        String url = new GoogleStaticMap.Builder(context, new Coordinates(chat.getLat(), chat.getLon()), 640, 200)
                .marker()
                .build();
        // Visibility is set for both sides on every bind because holders are recycled between own
        // rows and other people's rows. Without that, a holder could keep showing the previous
        // row's side.
        if (chat.getUserId() == ApplicationController.getInstance().getUserId_2()) {
            Picasso.with(context)
                    .load(url)
                    .centerCrop()
                    .fit()
                    .into(viewHolder.imgLocationMe);
            viewHolder.layoutLocationMe.setVisibility(View.VISIBLE);
            viewHolder.imgAvatarMe.setVisibility(View.VISIBLE);
            viewHolder.layoutLocationOther.setVisibility(View.GONE);
            viewHolder.imgAvatarOther.setVisibility(View.GONE);
            viewHolder.txtAddress1Me.setText(chat.address1);
            viewHolder.txtAddress2Me.setText(chat.address2);
            loadOwnImage(chat, position);
            bindChatStatus(viewHolder, chat);
        } else {
            Picasso.with(context)
                    .load(url)
                    .fit()
                    .centerCrop()
                    .into(viewHolder.imgLocationOther);
            viewHolder.layoutLocationOther.setVisibility(View.VISIBLE);
            viewHolder.imgAvatarOther.setVisibility(View.VISIBLE);
            viewHolder.layoutLocationMe.setVisibility(View.GONE);
            viewHolder.imgAvatarMe.setVisibility(View.GONE);
            viewHolder.txtAddress1Other.setText(chat.address1);
            viewHolder.txtAddress2Other.setText(chat.address2);
            viewHolder.hideStatus();
            loadOtherImage(chat, position);
        }
        bindTimestamp(viewHolder, chat, position);
    }

    /**
     * Each branch sets one bubble and avatar visible and the other pair gone, so a recycled holder
     * never shows both sides.
     */
    private void bindMessage(ChatViewHolder viewHolder, Chat chat, int position) {
        if (chat.getUserId() == ApplicationController.getInstance().getUserId_2()) {
            viewHolder.txtMessageMe.setText(chat.getText());
            viewHolder.txtMessageMe.setVisibility(View.VISIBLE);
            viewHolder.imgAvatarMe.setVisibility(View.VISIBLE);
            viewHolder.txtMessageThem.setVisibility(View.GONE);
            viewHolder.imgAvatarOther.setVisibility(View.GONE);
            loadOwnImage(chat, position);
            bindChatStatus(viewHolder, chat);
        } else {
            viewHolder.txtMessageThem.setText(chat.getText());
            viewHolder.txtMessageThem.setVisibility(View.VISIBLE);
            viewHolder.imgAvatarOther.setVisibility(View.VISIBLE);
            viewHolder.txtMessageMe.setVisibility(View.GONE);
            viewHolder.imgAvatarMe.setVisibility(View.GONE);
            loadOtherImage(chat, position);
            viewHolder.hideStatus();
        }
        bindTimestamp(viewHolder, chat, position);
    }

    /**
     * The value from getPriceInCents goes to the formatter for the sender's side. Only the own
     * side shows the status.
     */
    private void bindPrice(PriceViewHolder viewHolder, Chat chat, int position) {
        if (chat.getUserId() == ApplicationController.getInstance().getUserId_2()) {
            viewHolder.setMyPriceTo(chat.getPriceInCents());
            bindChatStatus(viewHolder, chat);
            loadOwnImage(chat, position);
        } else {
            viewHolder.setOtherPriceTo(chat.getPriceInCents());
            viewHolder.hideStatus();
            loadOtherImage(chat, position);
        }
        bindTimestamp(viewHolder, chat, position);
    }

    /**
     * A payment row is filled from buyerName, price_in_cents and payment_type and gets a
     * timestamp. An update_products row gets an empty suffix and a hidden timestamp. The default
     * branch clears the text and leaves the timestamp's visibility as it was. getItemViewType
     * sends only these two types to TYPE_SYSTEM.
     */
    private void bindSystemMessage(SystemViewHolder viewHolder, Chat chat, int position) {
        switch (chat.type) {
            case "payment":
                viewHolder.setAsPayment(buyerName, chat.price_in_cents, chat.payment_type);
                bindTimestamp(viewHolder, chat, position);
                return;
            case "update_products":
                viewHolder.setAsNewProduct("");
                viewHolder.hideTimeStamp();
                return;
            default:
                viewHolder.setAsEmpty();
                return;
        }
    }

    /**
     * The current chat is at index size - 1 - position, so listPosition is the index of the chat
     * just older than it. With 5 chats and position 1, current is index 3 and previous is index 2;
     * a gap of 700000 shows the stamp and a gap of 300000 hides it. The oldest chat, at position
     * size - 1, gives listPosition -1 and always shows its stamp.
     */
    private void bindTimestamp(ChattableViewHolder viewHolder, Chat current, int position) {
        int listPosition = mMessages.size() - 2 - position;
        if (listPosition < 0 || listPosition >= mMessages.size() - 1) {
            viewHolder.setTimeStamp(current.getTimestampLong());
            return;
        }
        Chat previousChat = mMessages.get(listPosition);
        long diff = current.getTimestampLong() - previousChat.getTimestampLong();
        if (diff >= TIME_BETWEEN_CHAT) {
            viewHolder.setTimeStamp(current.getTimestampLong());
        } else {
            viewHolder.hideTimeStamp();
        }
    }

    /**
     * The path and duration go to the sender's side. The play or stop icon depends on
     * currentlyPlayingIndex at bind time.
     */
    private void bindVoice(VoiceViewHolder viewHolder, Chat chat, int position) {
        if (chat.getUserId() == ApplicationController.getInstance().getUserId_2()) {
            viewHolder.bindMyVoice(chat.voice_path, chat.voice_duration);
            bindChatStatus(viewHolder, chat);
            loadOwnImage(chat, position);
        } else {
            viewHolder.bindOtherVoice(chat.voice_path, chat.voice_duration);
            viewHolder.hideStatus();
            loadOtherImage(chat, position);
        }
        bindTimestamp(viewHolder, chat, position);
    }

    /**
     * Passes the sender id and row position to the presenter's getProfile. chatPresenter must be
     * set through setChatPresenter before any row binds, or this call throws.
     */
    private void loadOtherImage(Chat chat, int position) {
        chatPresenter.getProfile(chat.getUserId(), position);
    }

    /**
     * Same as loadOtherImage but goes through getOwnProfile.
     */
    private void loadOwnImage(Chat chat, int position) {
        chatPresenter.getOwnProfile(chat.getUserId(), position);
    }

    /**
     * Writes a server-side timestamp to buyer_last_read or seller_last_read on the conversation
     * node, chosen by isBuyer. The write happens only when the incoming chat is not yet marked
     * read for that role. onChildAdded calls this once per new non-silent chat, so a batch of
     * unread chats causes one write each.
     */
    private void updateReadStatus(Chat chat) {
        if (!chat.buyer_read && isBuyer) {
            Firebase parent = mRef.getRef();
            Map<String, Object> map = new HashMap<>();
            map.put("buyer_last_read", ServerValue.TIMESTAMP);
            parent.updateChildren(map);

        } else if (!chat.seller_read && !isBuyer) {
            Firebase parent = mRef.getRef();
            Map<String, Object> map = new HashMap<>();
            map.put("seller_last_read", ServerValue.TIMESTAMP);
            parent.updateChildren(map);
        }
    }

    /**
     * Picks bind or bindOther by sender, and only own moments show the status. No timestamp rule
     * is applied to this row type.
     */
    public void bindMoment(MomentViewHolder viewHolder, Chat chat, int position) {
        if (chat.getUserId() == ApplicationController.getInstance().getUserId_2()) {
            viewHolder.bind(chat);
            bindChatStatus(viewHolder, chat);
            loadOwnImage(chat, position);
        } else {
            viewHolder.bindOther(chat);
            viewHolder.hideStatus();
            loadOtherImage(chat, position);
        }
    }

    /**
     * Own photos bind the image and then apply the status rule. Other people's photos hide the
     * status and then bind. The two steps touch different views, so their order does not matter.
     */
    public void bindPhoto(PhotoViewHolder viewHolder, Chat chat, int position) {
        if (chat.getUserId() == ApplicationController.getInstance().getUserId_2()) {
            viewHolder.bind(chat);
            bindChatStatus(viewHolder, chat);
            loadOwnImage(chat, position);
        } else {
            viewHolder.hideStatus();
            viewHolder.bindOther(chat);
            loadOtherImage(chat, position);
        }
    }

    /**
     * Detaches the listener, drops all chats and keys, and clears the reference. After this,
     * listenForChats and refreshListener cannot be used, because both dereference mRef.
     */
    public void cleanup() {
        if (mRef != null && mListener != null) {
            mRef.child("messages").removeEventListener(mListener);
        }
        mMessages.clear();
        mRef = null;
        pendingChatKeys.clear();
    }

    /**
     * Turns a position back into an index; with 10 chats, position 2 is index 7. It throws
     * IndexOutOfBoundsException for positions outside 0 to size - 1.
     */
    public Chat getChatAt(int position) {
        return mMessages.get(mMessages.size() - 1 - position);
    }

    /**
     * The count includes local photo rows that are still uploading, since they live in mMessages
     * too.
     */
    @Override
    public int getItemCount() {
        return mMessages == null ? 0 : mMessages.size();
    }

    /**
     * Reads the chat with the same reversed index as onBindViewHolder. For example, payment and
     * update_products both give TYPE_SYSTEM, so they share SystemViewHolder and bindSystemMessage
     * tells them apart by chat.type.
     */
    @Override
    public int getItemViewType(int position) {
        int type = TYPE_MESSAGE;
        Chat chat = mMessages.get(mMessages.size() - 1 - position);
        if (StringUtils.isNullOrEmpty(chat.type)) {
            return type;
        }
        switch (chat.type) {
            case "meetup_date":
                type = TYPE_TIME;
                break;
            case "meetup_location":
                type = TYPE_LOCATON;
                break;
            case "payment":
                type = TYPE_SYSTEM;
                break;
            case "price_message":
                type = TYPE_PRICE;
                break;
            case "update_products":
                type = TYPE_SYSTEM;
                break;
            case "photo":
                type = TYPE_PHOTO;
                break;
            case "voice_chat":
                type = TYPE_VOICE;
                break;
            case "moment_message":
                type = TYPE_MOMENT;
                break;
        }
        return type;
    }

    /**
     * Attaches to the last limit children of "messages". Firebase calls onChildAdded for each
     * child already in that window, then for each new one. mRef must be non-null. A stored
     * listener is replaced without being detached, so call removeListeners first, as
     * refreshListener does.
     */
    public void listenForChats(final int limit) {
        mListener = mRef.child("messages")
                .limitToLast(limit)
                .addChildEventListener(new SimpleChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                        try {
                            // getValue throws FirebaseException when the data does not map onto
                            // Chat. The catch below logs it and skips this child.
                            Chat chat = dataSnapshot.getValue(Chat.class);
                            chat.setKey(dataSnapshot.getKey());
                            // Silent chats are never shown. A key already in pendingChatKeys means
                            // the chat was received earlier, for example when refreshListener
                            // subscribes again without clearing the list.
                            if (chat.silent || pendingChatKeys.containsKey(chat.getKey())) {
                                return;
                            }
                            updateReadStatus(chat);
                            // The new chat goes in behind the local rows. With 6 chats, 2 of them
                            // uploading, it is inserted at index 4, its key maps to 7 - 1 - 2 = 4,
                            // and it appears at adapter position 2.
                            mMessages.add(mMessages.size() - uploadingImages, chat);
                            pendingChatKeys.put(chat.getKey(), mMessages.size() - 1 - uploadingImages);
                            notifyItemInserted(0 + uploadingImages);
                            int sizeBeforeRemoval = mMessages.size();
                            // A server photo that carries the same localImage as a local row
                            // replaces it. removeChat finds that row and removes it, which shrinks
                            // the list again.
                            if ("photo".equals(chat.type)) {
                                removeChat(chat.localImage);
                            }
                            // An insertion shifts positions by one, so the playing index is moved
                            // to follow its row, unless a local row was removed in the same step.
                            if (currentlyPlayingIndex > -1 && mMessages.size() == sizeBeforeRemoval) {
                                // For example, a voice row playing at position 3 is tracked at
                                // position 4 after an insertion above it.
                                currentlyPlayingIndex++;
                            }
                        } catch (FirebaseException e) {
                            // When parsing fails, the list, the keys and the counters stay as they
                            // were before this call.
                            Logger.d("Error parsing firebase " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                        try {
                            Chat chat = dataSnapshot.getValue(Chat.class);
                            chat.setKey(dataSnapshot.getKey());
                            // Only chats accepted by onChildAdded are in the map, so changes to
                            // silent or unknown chats are ignored. Only message_status is copied
                            // from the new data.
                            if (pendingChatKeys.containsKey(chat.getKey())) {
                                int index = pendingChatKeys.get(chat.getKey());
                                mMessages.get(index).message_status = chat.message_status;
                                // Turns the stored index into a position; with 8 chats, index 5 is
                                // position 2.
                                int position = mMessages.size() - index - 1;
                                notifyItemChanged(position);
                            }
                        } catch (FirebaseException e) {
                            Log.w(getClass().getSimpleName(), "Error parsing chat message from firebase ");
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Dispatches on the holder's class rather than the view type. Each holder class matches one
     * view type from onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Chat chat = mMessages.get(mMessages.size() - 1 - position);
        if (holder instanceof ChatViewHolder) {
            bindMessage((ChatViewHolder) holder, chat, position);
        } else if (holder instanceof DateViewHolder) {
            bindDate((DateViewHolder) holder, chat, position);
        } else if (holder instanceof LocationViewHolder) {
            bindLocation((LocationViewHolder) holder, chat, position);
        } else if (holder instanceof SystemViewHolder) {
            bindSystemMessage((SystemViewHolder) holder, chat, position);
        } else if (holder instanceof PriceViewHolder) {
            bindPrice((PriceViewHolder) holder, chat, position);
        } else if (holder instanceof PhotoViewHolder) {
            bindPhoto((PhotoViewHolder) holder, chat, position);
        } else if (holder instanceof MomentViewHolder) {
            bindMoment((MomentViewHolder) holder, chat, position);
        } else if (holder instanceof VoiceViewHolder) {
            bindVoice((VoiceViewHolder) holder, chat, position);
        } else {
            bindMessage((ChatViewHolder) holder, chat, position);
        }
    }

    /**
     * Each type inflates its own row layout without attaching it to the parent. The layout must
     * contain every id that its holder's binder requires, or holder creation fails.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder viewHolder;
        if (type == TYPE_LOCATON) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_location, parent, false);
            viewHolder = new LocationViewHolder(v);
        } else if (type == TYPE_TIME) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_date, parent, false);
            viewHolder = new DateViewHolder(v);
        } else if (type == TYPE_SYSTEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_system, parent, false);
            viewHolder = new SystemViewHolder(v);
        } else if (type == TYPE_PRICE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_price, parent, false);
            viewHolder = new PriceViewHolder(v);
        } else if (type == TYPE_PHOTO) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_image, parent, false);
            viewHolder = new PhotoViewHolder(v);
        } else if (type == TYPE_VOICE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_voice, parent, false);
            viewHolder = new VoiceViewHolder(v);
        } else if (type == TYPE_MOMENT) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_moment, parent, false);
            viewHolder = new MomentViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat, parent, false);
            viewHolder = new ChatViewHolder(v);
        }
        return viewHolder;
    }

    /**
     * Swaps the current listener for one that covers the last 15 chats. The list and keys are
     * kept, so chats already present are skipped when Firebase delivers them again.
     */
    public void refreshListener() {
        removeListeners();
        listenForChats(15);
    }

    /**
     * Searches newest first for a row with this localImage that has no server image yet, and
     * removes only the first match. List index i - 1 maps to position count - i; with 5 chats,
     * index 4 is position 0. A null or empty localImage does nothing.
     */
    public void removeChat(String localImage) {
        if (StringUtils.isNullOrEmpty(localImage)) {
            return;
        }
        int count = mMessages.size();
        for (int i = count; i > 0; i--) {
            Chat item = mMessages.get(i - 1);
            if (localImage.equals(item.localImage) && StringUtils.isNullOrEmpty(item.image)) {
                mMessages.remove(i - 1);
                notifyItemRemoved(count - i);
                // The counter is decremented and then clamped: 1 becomes 0, and 0 would become -1
                // and is clamped back to 0.
                uploadingImages = Math.max(0, --uploadingImages);
                return;
            }
        }
    }

    /**
     * The listener is removed from the "messages" child of mRef, so mRef must still be non-null
     * while a listener is stored.
     */
    public void removeListeners() {
        if (mListener != null) {
            mRef.child("messages").removeEventListener(mListener);
        }
    }

    /**
     * The playing index is cleared before the notification, so the old row rebinds with no match
     * and shows the play icon.
     */
    public void resetAudioPlaying() {
        int oldPlaying = currentlyPlayingIndex;
        currentlyPlayingIndex = -1;
        notifyItemChanged(oldPlaying);
    }

    /**
     * The next payment binding uses this name; rows already on screen keep the old name until they
     * are bound again.
     */
    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    /**
     * Must be called before any row binds, because loadOwnImage and loadOtherImage call the
     * presenter.
     */
    public void setChatPresenter(ChatPresenter chatPresenter) {
        this.chatPresenter = chatPresenter;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public void setOnMapClickListener(OnMapClickListener onMapClickListener) {
        this.mapListener = onMapClickListener;
    }

    public void setOnVoiceClickListener(OnVoiceClickListener onVoiceClickListener) {
        this.voiceListener = onVoiceClickListener;
    }

    public void setOwnAvatarUrl(String ownAvatarUrl) {
        this.ownAvatarUrl = ownAvatarUrl;
    }

    /**
     * Base for every row holder. Subclasses supply status show and hide, and hand their bound time
     * view to setTimeTextView so the adapter's timestamp helpers can reach it. Each subclass
     * declares its own txtTime for ButterKnife, which cannot fill this private field. So every
     * subclass constructor must call setTimeTextView after ButterKnife.bind, or the helpers
     * dereference a null view.
     */
    abstract class ChattableViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTime;

        public ChattableViewHolder(View itemView) {
            super(itemView);
        }

        abstract void hideStatus();

        protected void hideTimeStamp() {
            txtTime.setVisibility(View.GONE);
        }

        /**
         * The time is formatted with the same helper used for meetup dates. The view is made
         * visible again, which undoes an earlier hideTimeStamp on a recycled holder.
         */
        protected void setTimeStamp(long time) {
            String stamp = MessageService.getMeetupDateString(context, time);
            txtTime.setText(stamp);
            txtTime.setVisibility(View.VISIBLE);
        }

        protected void setTimeTextView(TextView textView) {
            txtTime = textView;
        }

        abstract void showStatus();
    }

    /**
     * Plain text row that holds both sides' bubbles; bindMessage shows one side and hides the
     * other.
     */
    public class ChatViewHolder extends ChattableViewHolder {
        @Bind(R.id.row_chat_txt_messageMe)
        TextView txtMessageMe;
        @Bind(R.id.row_chat_txt_messageThem)
        TextView txtMessageThem;
        @Bind(R.id.row_chat_txt_status)
        TextView txtStatus;
        @Bind(R.id.row_chat_txt_time)
        TextView txtTime;
        @Bind(R.id.img_avatar)
        public RoundedImageView imgAvatarMe;
        @Bind(R.id.img_other_avatar)
        public RoundedImageView imgAvatarOther;

        public ChatViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind must run first, so that txtTime is filled before it is handed to
            // the base class.
            ButterKnife.bind(this, itemView);
            setTimeTextView(txtTime);
        }

        @Override
        public void hideStatus() {
            txtStatus.setVisibility(View.GONE);
        }

        @Override
        public void showStatus() {
            txtStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Meetup date change row, with one layout per side and a shared format string.
     */
    public class DateViewHolder extends ChattableViewHolder {
        @BindString(R.string.changed_meetup_time_to)
        String changeDateTo;

        @Bind(R.id.chat_layout_dateMe)
        LinearLayout layoutDateMe;
        @Bind(R.id.chat_layout_dateOther)
        LinearLayout layoutDateOther;

        @Bind(R.id.img_avatar)
        public RoundedImageView imgAvatarMe;
        @Bind(R.id.img_other_avatar)
        public RoundedImageView imgAvatarOther;

        @Bind(R.id.chat_txt_dateMe)
        TextView txtDateMe;
        @Bind(R.id.chat_txt_dateOther)
        TextView txtDateOther;
        @Bind(R.id.row_chat_txt_status)
        TextView txtStatus;
        @Bind(R.id.chat_txt_time)
        TextView txtTime;

        public DateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setTimeTextView(txtTime);
        }

        @Override
        public void hideStatus() {
            txtStatus.setVisibility(View.GONE);
        }

        /**
         * Shows only my side and formats changeDateTo with the meetup date string as its one
         * argument.
         */
        public void setMyDateTo(long time) {
            layoutDateMe.setVisibility(View.VISIBLE);
            imgAvatarMe.setVisibility(View.VISIBLE);
            layoutDateOther.setVisibility(View.GONE);
            imgAvatarOther.setVisibility(View.GONE);
            String meetupDateString = MessageService.getMeetupDateString(context, time);
            txtDateMe.setText(String.format(changeDateTo, meetupDateString));
        }

        public void setOtherDateTo(long time) {
            layoutDateOther.setVisibility(View.VISIBLE);
            imgAvatarOther.setVisibility(View.VISIBLE);
            layoutDateMe.setVisibility(View.GONE);
            imgAvatarMe.setVisibility(View.GONE);
            String meetupDateString = MessageService.getMeetupDateString(context, time);
            txtDateOther.setText(String.format(changeDateTo, meetupDateString));
        }

        @Override
        public void showStatus() {
            txtStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Location row with a static map image, two address lines and accept and reject images for
     * each side.
     */
    public class LocationViewHolder extends ChattableViewHolder {
        @Bind(R.id.row_chat_layout_locationMe)
        RelativeLayout layoutLocationMe;
        @Bind(R.id.row_chat_layout_locationOther)
        RelativeLayout layoutLocationOther;

        @Bind(R.id.img_avatar)
        public RoundedImageView imgAvatarMe;
        @Bind(R.id.img_other_avatar)
        public RoundedImageView imgAvatarOther;

        @Bind(R.id.row_chat_img_locationMe)
        RoundedImageView imgLocationMe;
        @Bind(R.id.row_chat_img_locationOther)
        RoundedImageView imgLocationOther;
        @Bind(R.id.chat_txt_address1Me)
        TextView txtAddress1Me;
        @Bind(R.id.chat_txt_address2Me)
        TextView txtAddress2Me;
        @Bind(R.id.chat_txt_address1Other)
        TextView txtAddress1Other;
        @Bind(R.id.chat_txt_address2Other)
        TextView txtAddress2Other;
        @Bind(R.id.row_chat_txt_status)
        TextView txtStatus;
        @Bind(R.id.chat_img_accept)
        ImageView imgAccept;
        @Bind(R.id.chat_img_reject)
        ImageView imgReject;
        @Bind(R.id.chat_txt_time)
        TextView txtTime;

        public LocationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setTimeTextView(txtTime);
        }

        /**
         * getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout is pending, and
         * this handler passes that value on unchanged.
         */
        @OnClick(R.id.chat_img_accept)
        public void acceptLocation() {
            if (listener != null) {
                listener.onAcceptClicked(getAdapterPosition());
            }
        }

        /**
         * Shows or hides the accept and reject images as a pair.
         */
        public void hideConfirmationButtons() {
            imgAccept.setVisibility(View.GONE);
            imgReject.setVisibility(View.GONE);
        }

        @Override
        public void hideStatus() {
            txtStatus.setVisibility(View.GONE);
        }

        /**
         * Bound to both map images, so the tap is handled the same way whichever side is showing.
         */
        @OnClick({R.id.row_chat_img_locationOther, R.id.row_chat_img_locationMe})
        public void onOtherLocationClick() {
            if (mapListener != null) {
                mapListener.onMapClicked(getAdapterPosition());
            }
        }

        /**
         * Like acceptLocation, this passes the current adapter position on unchanged, including
         * -1.
         */
        @OnClick(R.id.chat_img_reject)
        public void rejectLocation() {
            if (listener != null) {
                listener.onRejectClicked(getAdapterPosition());
            }
        }

        public void showConfirmationButtons() {
            imgAccept.setVisibility(View.VISIBLE);
            imgReject.setVisibility(View.VISIBLE);
        }

        @Override
        public void showStatus() {
            txtStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the last bound chat so the popup menu handlers can read chat.moment.
     */
    public class MomentViewHolder extends ChattableViewHolder {
        @Bind(R.id.chat_txt_title_me)
        TextView textTitleMe;

        @Bind(R.id.chat_txt_title_other)
        TextView textTitleOther;

        @Bind(R.id.chat_txt_time)
        TextView txtTime;

        @Bind(R.id.chat_image_moment_details_menu_me)
        ImageView menuImageMe;

        @Bind(R.id.chat_image_moment_details_menu_other)
        ImageView menuImageOther;

        @Bind(R.id.chat_image_moment_other)
        ImageView momentImageOther;

        @Bind(R.id.chat_image_moment_me)
        ImageView momentImageMe;

        @Bind(R.id.row_chat_txt_status)
        TextView txtStatus;

        @Bind(R.id.img_avatar)
        public RoundedImageView imgAvatarMe;

        @Bind(R.id.img_other_avatar)
        public RoundedImageView imgAvatarOther;

        private Chat chat;

        public MomentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setTimeTextView(txtTime);
        }

        /**
         * The image is capped at half the screen width, so a 1080 px screen gives 540. A resize
         * height of 0 lets Picasso keep the aspect ratio. chat.moment.images must not be empty, or
         * get(0) throws. The other side's drawable is cleared so a recycled holder shows nothing
         * stale there.
         */
        public void bind(Chat chat) {
            this.chat = chat;
            int maxWidth = PixelUtil.getScreenWidth(context) / 2;
            momentImageMe.setMinimumHeight(0);
            momentImageMe.setMinimumWidth(maxWidth);
            Picasso.with(context)
                    .load(chat.moment.images.get(0))
                    .resize(maxWidth, 0)
                    .placeholder(R.drawable.shape_photo_loading)
                    .noFade()
                    .into(momentImageMe);

            imgAvatarMe.setVisibility(View.VISIBLE);
            imgAvatarOther.setVisibility(View.GONE);
            momentImageOther.setVisibility(View.GONE);
            momentImageOther.setImageDrawable(null);
            momentImageMe.setVisibility(View.VISIBLE);
            textTitleMe.setText(chat.moment.description);
            textTitleMe.setVisibility(View.VISIBLE);
            textTitleOther.setVisibility(View.GONE);
            menuImageMe.setVisibility(View.VISIBLE);
            menuImageOther.setVisibility(View.GONE);
        }

        /**
         * Mirror of bind for someone else's moment: the same width cap, the first image into
         * momentImageOther, and my side hidden and cleared.
         */
        public void bindOther(final Chat chat) {
            this.chat = chat;
            int maxWidth = PixelUtil.getScreenWidth(context) / 2;
            momentImageOther.setMinimumHeight(0);
            momentImageOther.setMinimumWidth(maxWidth);
            Picasso.with(context)
                    .load(chat.moment.images.get(0))
                    .resize(maxWidth, 0)
                    .placeholder(R.drawable.shape_photo_loading)
                    .noFade()
                    .into(momentImageOther);
            imgAvatarOther.setVisibility(View.VISIBLE);
            imgAvatarMe.setVisibility(View.GONE);
            momentImageOther.setVisibility(View.VISIBLE);
            momentImageMe.setVisibility(View.GONE);
            momentImageMe.setImageDrawable(null);
            textTitleOther.setText(chat.moment.description);
            textTitleOther.setVisibility(View.VISIBLE);
            textTitleMe.setVisibility(View.GONE);
            menuImageMe.setVisibility(View.GONE);
            menuImageOther.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideStatus() {
            txtStatus.setVisibility(View.GONE);
        }

        /**
         * The popup anchors on the tapped icon: menuImageMe by default, or menuImageOther when
         * that icon was clicked. The menu actions read the holder's last bound chat.
         */
        @OnClick({R.id.chat_image_moment_details_menu_me, R.id.chat_image_moment_details_menu_other})
        public void showMenu(View view) {
            PopupMenu popup = new PopupMenu(context, menuImageMe);
            if (view.getId() == R.id.chat_image_moment_details_menu_other) {
                popup = new PopupMenu(context, menuImageOther);
            }

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    String message = "";
                    // forward_to_chat opens MessagesActivity with the moment. copy_link copies the
                    // moment_link string followed by the moment id. forward_to_followers and
                    // cancel_action both return true without acting. Any other id returns false,
                    // so the click is left unhandled.
                    switch (item.getItemId()) {
                        case R.id.forward_to_followers:
                            break;
                        case R.id.forward_to_chat:
                            MessagesActivity.startActivity(context, chat.moment);
                            break;
                        case R.id.copy_link:
                            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Moment Link", context.getResources().getString(R.string.moment_link) + chat.moment.id);
                            clipboard.setPrimaryClip(clip);
                            break;
                        case R.id.cancel_action:
                            return true;
                        default:
                            return false;
                    }
                    if (StringUtils.isNotNullOrEmpty(message)) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }

                    return true;
                }
            });
            popup.getMenuInflater().inflate(R.menu.context_chat_moment, popup.getMenu());
            // After inflation, the forward_to_chat title is replaced with the string resource's
            // value.
            popup.getMenu().findItem(R.id.forward_to_chat).setTitle(context.getResources().getString(R.string.forward_to_chat));
            popup.show();
        }

        @Override
        public void showStatus() {
            txtStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Photo row that shows either an uploaded image or a local image still uploading.
     */
    public class PhotoViewHolder extends ChattableViewHolder {
        @Bind(R.id.chat_img_photoOther)
        ImageView imgPhotoOther;
        @Bind(R.id.chat_img_photoMe)
        ImageView imgPhotoMe;
        @Bind(R.id.row_chat_txt_status)
        TextView txtStatus;
        @Bind(R.id.chat_txt_time)
        TextView txtTime;
        @Bind(R.id.img_avatar)
        public RoundedImageView imgAvatarMe;
        @Bind(R.id.img_other_avatar)
        public RoundedImageView imgAvatarOther;
        @BindString(R.string.changed_price_to)
        String changedPriceTo;

        private Chat chat;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setTimeTextView(txtTime);
        }

        public void bind(Chat chat) {
            this.chat = chat;
            int maxWidth = PixelUtil.getScreenWidth(context) / 2;
            if (chat.image_height > 0 && chat.image_width > 0) {
                // The height follows the image's aspect ratio at the capped width. An image 800
                // wide and 600 high with maxWidth 540 gives 600 / 800 * 540 = 405. Missing or zero
                // dimensions fall back to a minimum height of 0.
                int height = (int) ((float) chat.image_height / (float) chat.image_width * maxWidth);
                imgPhotoMe.setMinimumHeight(height);
            } else {
                imgPhotoMe.setMinimumHeight(0);
            }
            imgPhotoMe.setMinimumWidth(maxWidth);
            // While the upload is pending, chat.image is empty and the local photoUri is shown
            // without a placeholder. Once a URL exists, it is requested through Resize at its high
            // setting.
            if (StringUtils.isNotNullOrEmpty(chat.image)) {
                Picasso.with(context)
                        .load(Resize.of(chat.image).high().build())
                        .resize(maxWidth, 0)
                        .placeholder(R.drawable.shape_photo_loading)
                        .noFade()
                        .into(imgPhotoMe);
            } else {
                Picasso.with(context)
                        .load(chat.photoUri)
                        .resize(maxWidth, 0)
                        .into(imgPhotoMe);
            }
            imgAvatarOther.setVisibility(View.GONE);
            imgPhotoOther.setVisibility(View.GONE);
            imgPhotoOther.setImageDrawable(null);
            imgPhotoMe.setVisibility(View.VISIBLE);
            imgAvatarMe.setVisibility(View.VISIBLE);
        }

        /**
         * Someone else's photo always loads from chat.image, with the same width cap and
         * aspect-ratio height as bind.
         */
        public void bindOther(final Chat chat) {
            this.chat = chat;
            int maxWidth = PixelUtil.getScreenWidth(context) / 2;
            if (chat.image_height > 0 && chat.image_width > 0) {
                int height = (int) ((float) chat.image_height / (float) chat.image_width * maxWidth);
                imgPhotoOther.setMinimumHeight(height);
            } else {
                imgPhotoOther.setMinimumHeight(0);
            }
            imgPhotoOther.setMinimumWidth(maxWidth);
            Picasso.with(context)
                    .load(Resize.of(chat.image).high().build())
                    .resize(maxWidth, 0)
                    .placeholder(R.drawable.shape_photo_loading)
                    .noFade()
                    .into(imgPhotoOther);
            imgAvatarOther.setVisibility(View.VISIBLE);
            imgPhotoOther.setVisibility(View.VISIBLE);
            imgPhotoMe.setVisibility(View.GONE);
            imgPhotoMe.setImageDrawable(null);
            imgAvatarMe.setVisibility(View.GONE);
        }

        @Override
        public void hideStatus() {
            txtStatus.setVisibility(View.GONE);
        }

        /**
         * Passes chat.image from the last bound chat; for an own photo that is still uploading,
         * this value is empty.
         */
        @OnClick({R.id.chat_img_photoOther, R.id.chat_img_photoMe})
        public void onMyPictureClicked() {
            ImageActivity.startActivity(context, chat.image);
        }

        @Override
        public void showStatus() {
            txtStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Price change row with one text per side and a shared format string.
     */
    public class PriceViewHolder extends ChattableViewHolder {
        @Bind(R.id.img_avatar)
        public RoundedImageView imgAvatarMe;
        @Bind(R.id.img_other_avatar)
        public RoundedImageView imgAvatarOther;
        @Bind(R.id.chat_txt_priceMe)
        TextView txtPriceMe;
        @Bind(R.id.chat_txt_priceThem)
        TextView txtPriceThem;
        @Bind(R.id.row_chat_txt_status)
        TextView txtStatus;
        @Bind(R.id.chat_txt_time)
        TextView txtTime;
        @BindString(R.string.changed_price_to)
        String changedPriceTo;

        public PriceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setTimeTextView(txtTime);
        }

        @Override
        public void hideStatus() {
            txtStatus.setVisibility(View.GONE);
        }

        /**
         * The MoneyFormatter result fills changedPriceTo's format argument, and only my side is
         * shown.
         */
        public void setMyPriceTo(long price) {
            txtPriceMe.setVisibility(View.VISIBLE);
            imgAvatarMe.setVisibility(View.VISIBLE);
            txtPriceThem.setVisibility(View.GONE);
            imgAvatarOther.setVisibility(View.GONE);
            txtPriceMe.setText(String.format(changedPriceTo, MoneyFormatter.toString(price, true)));
        }

        public void setOtherPriceTo(long price) {
            txtPriceThem.setVisibility(View.VISIBLE);
            imgAvatarOther.setVisibility(View.VISIBLE);
            txtPriceMe.setVisibility(View.GONE);
            imgAvatarMe.setVisibility(View.GONE);
            txtPriceThem.setText(String.format(changedPriceTo, MoneyFormatter.toString(price, true)));
        }

        @Override
        public void showStatus() {
            txtStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * System rows have no status view, so the status methods do nothing.
     */
    public class SystemViewHolder extends ChattableViewHolder {
        @Bind(R.id.chat_txt_system)
        TextView txtSystem;
        @Bind(R.id.chat_txt_time)
        TextView txtTime;

        @BindString(R.string.order_confirmed_success)
        String orderConfirmed;

        @BindString(R.string.chat_cart_updated)
        String newProduct;

        public SystemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setTimeTextView(txtTime);
        }

        @Override
        public void hideStatus() {
            // No-op
        }

        public void setAsEmpty() {
            txtSystem.setText("");
        }

        /**
         * With "", the resulting text is newProduct followed by one trailing space.
         */
        public void setAsNewProduct(String price) {
            txtSystem.setText(newProduct + " " + price);
        }

        /**
         * orderConfirmed receives three arguments in this order: name, formatted price, method.
         */
        public void setAsPayment(String name, long price, String method) {
            txtSystem.setText(String.format(orderConfirmed, name, MoneyFormatter.toString(price, true), method));
        }

        @Override
        public void showStatus() {
            // No-op
        }
    }

    /**
     * Voice message row; it keeps each side's path for its click handler.
     */
    public class VoiceViewHolder extends ChattableViewHolder {
        @Bind(R.id.row_chat_layout_voiceMe)
        LinearLayout layoutVoiceMe;
        @Bind(R.id.row_chat_layout_voiceOther)
        LinearLayout layoutVoiceThem;
        @Bind(R.id.chat_txt_durationMe)
        TextView txtDurationMe;
        @Bind(R.id.chat_txt_durationOther)
        TextView txtDurationThem;
        @Bind(R.id.row_chat_img_voiceMe)
        ImageView imgVoiceMe;
        @Bind(R.id.row_chat_img_voiceOther)
        ImageView imgVoiceOther;

        @Bind(R.id.row_chat_txt_status)
        TextView txtStatus;
        @Bind(R.id.chat_txt_time)
        TextView txtTime;

        @Bind(R.id.img_avatar)
        public RoundedImageView imgAvatarMe;
        @Bind(R.id.img_other_avatar)
        public RoundedImageView imgAvatarOther;

        @BindDrawable(R.drawable.ic_play)
        Drawable drawablePlay;
        @BindDrawable(R.drawable.ic_stop)
        Drawable drawableStop;

        private String myPath;
        private String otherPath;

        public VoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setTimeTextView(txtTime);
        }

        /**
         * The holder's current adapter position is compared with the index, so this stays correct
         * only while onChildAdded keeps currentlyPlayingIndex in step with insertions.
         */
        private boolean isCurrentAudioPlaying() {
            return getAdapterPosition() == currentlyPlayingIndex;
        }

        /**
         * Stores the path for onMyVoiceClick and shows the stop icon only when this row is the one
         * playing.
         */
        public void bindMyVoice(String voicePath, int duration) {
            myPath = voicePath;
            layoutVoiceMe.setVisibility(View.VISIBLE);
            imgAvatarMe.setVisibility(View.VISIBLE);
            layoutVoiceThem.setVisibility(View.GONE);
            imgAvatarOther.setVisibility(View.GONE);
            txtDurationMe.setText(TimeUtils.msToMinutes(duration));
            imgVoiceMe.setImageDrawable(currentlyPlayingIndex == getAdapterPosition() ? drawableStop : drawablePlay);
        }

        /**
         * Stores the path for onOtherVoiceClick, and chooses the icon the same way as bindMyVoice.
         */
        public void bindOtherVoice(String voicePath, int duration) {
            otherPath = voicePath;
            layoutVoiceThem.setVisibility(View.VISIBLE);
            imgAvatarOther.setVisibility(View.VISIBLE);
            layoutVoiceMe.setVisibility(View.GONE);
            imgAvatarMe.setVisibility(View.GONE);
            txtDurationThem.setText(TimeUtils.msToMinutes(duration));
            imgVoiceOther.setImageDrawable(currentlyPlayingIndex == getAdapterPosition() ? drawableStop : drawablePlay);
        }

        @Override
        public void hideStatus() {
            txtStatus.setVisibility(View.GONE);
        }

        /**
         * Tapping the row that is playing stops it. Tapping any other row first resets the old
         * one, rebinding it to the play icon, then shows stop here, records this position and
         * starts playback. With no listener or a null path, the tap does nothing.
         */
        @OnClick(R.id.row_chat_img_voiceMe)
        public void onMyVoiceClick() {
            if (voiceListener != null) {
                if (isCurrentAudioPlaying()) {
                    resetAudioPlaying();
                    voiceListener.onVoiceCanceled();
                } else if (myPath != null) {
                    resetAudioPlaying();
                    imgVoiceMe.setImageDrawable(drawableStop);
                    currentlyPlayingIndex = getAdapterPosition();
                    voiceListener.onVoiceClicked(getAdapterPosition(), myPath);
                }
            }
        }

        /**
         * Same flow as onMyVoiceClick, using the other side's image and stored path.
         */
        @OnClick(R.id.row_chat_img_voiceOther)
        public void onOtherVoiceClick() {
            if (voiceListener != null) {
                if (isCurrentAudioPlaying()) {
                    resetAudioPlaying();
                    voiceListener.onVoiceCanceled();
                } else if (otherPath != null) {
                    resetAudioPlaying();
                    imgVoiceOther.setImageDrawable(drawableStop);
                    currentlyPlayingIndex = getAdapterPosition();
                    voiceListener.onVoiceClicked(getAdapterPosition(), otherPath);
                }
            }
        }

        @Override
        public void showStatus() {
            txtStatus.setVisibility(View.VISIBLE);
        }
    }
}
