/*
 * Shows a chat thread stored under a Firebase reference in a RecyclerView, with one row layout per
 * message type. mMessages keeps chats in arrival order while adapter positions run backwards:
 * position p is list index size-1-p, so the last chat added sits at position 0. listenForChats
 * feeds the list from the reference's messages child, addItem appends local rows counted by
 * uploadingImages, and removeChat drops a pending photo row once its uploaded copy arrives.
 * getItemViewType, onCreateViewHolder and onBindViewHolder turn each chat's type into a holder and
 * bind it to the sender's side. cleanup ends the listening.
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

/**
 * The holders are inner classes so their click handlers can read context, the three listeners and
 * currentlyPlayingIndex, and call resetAudioPlaying, directly on this adapter.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and matched by onCreateViewHolder; any code not
     * listed there inflates the plain message row.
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
     * Gap in milliseconds, 10 × 60 × 1000 = 600000, at or above which bindTimestamp shows a chat's
     * time. A chat closer than this to the one before it hides its time.
     */
    private static final int TIME_BETWEEN_CHAT = 10 * 60 * 1000; //10 mins
    public static final int ITEMS_TO_LOAD = 70;

    private Context context;
    /**
     * Chat node whose messages child is listened to and whose own fields receive the last-read
     * timestamps; cleanup sets it to null.
     */
    private Firebase mRef;
    /**
     * Registration returned by listenForChats, kept so removeListeners and cleanup can detach it
     * from the messages child.
     */
    private ChildEventListener mListener;
    /**
     * Chats in arrival order, with rows added by addItem at the tail. Every positional method
     * converts with index = size - 1 - position.
     */
    private List<Chat> mMessages;
    /**
     * Chooses which last-read field updateReadStatus writes; it is false when the two-argument
     * constructor is used.
     */
    private boolean isBuyer;
    private OnItemClickListener listener;
    private OnMapClickListener mapListener;
    private OnVoiceClickListener voiceListener;

    /**
     * Inserted into the payment system text; it stays empty unless setBuyerName is called.
     */
    private String buyerName = "";
    /**
     * Every sender-aware binder reads these avatar URLs each time it binds, so set them before the
     * first rows are bound.
     */
    private String ownAvatarUrl;
    private String otherAvatarUrl;
    /**
     * Avatar edge in pixels from R.dimen.avatar_m, used for both dimensions of every avatar
     * resize.
     */
    private int dimen;
    /**
     * Adapter position of the voice row that is playing, or -1 when none is; each newly inserted
     * chat moves it up by one.
     */
    private int currentlyPlayingIndex = -1;
    /*
        Used with images so that when new chats are added we know how many images have being
        uploaded and we can insert the chat to the correct index.
     */
    private int uploadingImages;
    /**
     * Maps each Firebase key added by the listener to its index in mMessages. It is used both to
     * skip repeat deliveries of a key and to find the chat again in onChildChanged.
     */
    private HashMap<String, Integer> pendingChatKeys;

    /**
     * dimen is read once here, so the avatar size follows the resources of the context given at
     * construction.
     */
    public ChatAdapter(Firebase ref, Context context, boolean isBuyer) {
        this.mRef = ref;
        this.context = context;
        this.mMessages = new ArrayList<>();
        this.pendingChatKeys = new HashMap<>();
        this.isBuyer = isBuyer;
        this.dimen = context.getResources().getDimensionPixelSize(R.dimen.avatar_m);
    }

    /**
     * Same as the three-argument form but leaves isBuyer false, so read receipts go to
     * seller_last_read.
     */
    public ChatAdapter(Firebase ref, Context context) {
        this.mRef = ref;
        this.context = context;
        this.mMessages = new ArrayList<>();
        this.pendingChatKeys = new HashMap<>();
        this.dimen = context.getResources().getDimensionPixelSize(R.dimen.avatar_m);
    }

    /**
     * message_status 2 hides the status label and any other value shows it. Callers use this only
     * for the current user's own chats and hide the label otherwise.
     */
    private void bindChatStatus(ChattableViewHolder holder, Chat chat) {
        if (chat.message_status == 2)
            holder.hideStatus();
        else
            holder.showStatus();
    }

    /**
     * Follows the pattern of the other sender-aware binders: compare the sender id with the
     * signed-in user, fill that side, load both avatars, then set the time label.
     */
    private void bindDate(DateViewHolder holder, Chat chat, int position) {
        // A chat counts as the current user's own only when its sender id equals getUserId_2 cast
        // to int; every other chat goes to the other side.
        if (chat.getUserId() == ((int) ApplicationController.getInstance().getUserId_2())) {
            holder.setMyDateTo(chat.getMeetupDate().getTime());
            bindChatStatus(holder, chat);
        } else {
            holder.setOtherDateTo(chat.getMeetupDate().getTime());
            holder.hideStatus();
        }

        // Both avatars are loaded even though one side is hidden, so a recycled row already holds
        // the right image if its next chat comes from the other sender.
        Picasso.with(context)
                .load(ownAvatarUrl)
                .resize(dimen, dimen)
                .into(holder.imgAvatarMe);

        Picasso.with(context)
                .load(otherAvatarUrl)
                .resize(dimen, dimen)
                .into(holder.imgAvatarOther);

        // This must run on every bind, or a recycled row would keep the time label state of the
        // chat it showed before.
        bindTimestamp(holder, chat, position);
    }

    private void bindLocation(LocationViewHolder holder, Chat chat, int position) {
        // Builds a 640 by 200 static map image URL with a marker for the chat's stored
        // coordinates.
        String mapUrl = new GoogleStaticMap.Builder(context, new Coordinates(chat.getLat(), chat.getLon()),
                640, 200).marker().build();

        if (chat.getUserId() == (int) ApplicationController.getInstance().getUserId_2()) {
            // centerCrop with fit scales the map to the image view's measured size and crops the
            // overflow; fit waits until the view has been laid out.
            Picasso.with(context)
                    .load(mapUrl)
                    .centerCrop()
                    .fit()
                    .into(holder.imgLocationMe);
            holder.layoutLocationMe.setVisibility(View.VISIBLE);
            holder.imgAvatarMe.setVisibility(View.VISIBLE);

            holder.layoutLocationOther.setVisibility(View.GONE);
            holder.imgAvatarOther.setVisibility(View.GONE);

            // address1 and address2 are set straight from the chat, so a null value shows an empty
            // line.
            holder.txtAddress1Me.setText(chat.address1);
            holder.txtAddress2Me.setText(chat.address2);

            bindChatStatus(holder, chat);
        } else {
            Picasso.with(context)
                    .load(mapUrl)
                    .fit()
                    .centerCrop()
                    .into(holder.imgLocationOther);
            holder.layoutLocationOther.setVisibility(View.VISIBLE);
            holder.imgAvatarOther.setVisibility(View.VISIBLE);

            holder.layoutLocationMe.setVisibility(View.GONE);
            holder.imgAvatarMe.setVisibility(View.GONE);

            holder.txtAddress1Other.setText(chat.address1);
            holder.txtAddress2Other.setText(chat.address2);

            holder.hideStatus();
        }

        Picasso.with(context)
                .load(ownAvatarUrl)
                .resize(dimen, dimen)
                .into(holder.imgAvatarMe);

        Picasso.with(context)
                .load(otherAvatarUrl)
                .resize(dimen, dimen)
                .into(holder.imgAvatarOther);

        bindTimestamp(holder, chat, position);
    }

    /**
     * Plain text row: the text goes into the bubble for the sender's side, and the opposite bubble
     * and avatar are hidden so a recycled row never shows both.
     */
    private void bindMessage(ChatViewHolder holder, Chat chat, int position) {
        if (chat.getUserId() == (int) ApplicationController.getInstance().getUserId_2()) {
            holder.txtMessageMe.setText(chat.getText());
            holder.txtMessageMe.setVisibility(View.VISIBLE);
            holder.imgAvatarMe.setVisibility(View.VISIBLE);

            holder.txtMessageThem.setVisibility(View.GONE);
            holder.imgAvatarOther.setVisibility(View.GONE);

            bindChatStatus(holder, chat);
        } else {
            holder.txtMessageThem.setText(chat.getText());
            holder.txtMessageThem.setVisibility(View.VISIBLE);
            holder.imgAvatarOther.setVisibility(View.VISIBLE);

            holder.txtMessageMe.setVisibility(View.GONE);
            holder.imgAvatarMe.setVisibility(View.GONE);

            holder.hideStatus();
        }

        Picasso.with(context)
                .load(ownAvatarUrl)
                .resize(dimen, dimen)
                .into(holder.imgAvatarMe);

        Picasso.with(context)
                .load(otherAvatarUrl)
                .resize(dimen, dimen)
                .into(holder.imgAvatarOther);

        bindTimestamp(holder, chat, position);
    }

    /**
     * The price is passed in cents, and the holder formats it into the changed-price string.
     */
    private void bindPrice(PriceViewHolder holder, Chat chat, int position) {
        if (chat.getUserId() == (int) ApplicationController.getInstance().getUserId_2()) {
            holder.setMyPriceTo(chat.getPriceInCents());
            bindChatStatus(holder, chat);
        } else {
            holder.setOtherPriceTo(chat.getPriceInCents());
            holder.hideStatus();
        }

        Picasso.with(context)
                .load(ownAvatarUrl)
                .resize(dimen, dimen)
                .into(holder.imgAvatarMe);

        Picasso.with(context)
                .load(otherAvatarUrl)
                .resize(dimen, dimen)
                .into(holder.imgAvatarOther);

        bindTimestamp(holder, chat, position);
    }

    /**
     * Only two system types produce text, and any other type leaves the line empty.
     * update_products rows never show their time.
     */
    private void bindSystemMessage(SystemViewHolder holder, Chat chat, int position) {
        switch (chat.type) {
            case "payment":
                // Fills orderConfirmed with buyerName, the formatted price and payment_type, then
                // applies the usual ten-minute timestamp rule.
                holder.setAsPayment(buyerName, chat.price_in_cents, chat.payment_type);
                bindTimestamp(holder, chat, position);
                break;
            case "update_products":
                // The empty suffix makes the text the cart-updated string followed by a space.
                holder.setAsNewProduct("");
                holder.hideTimeStamp();
                break;
            default:
                holder.setAsEmpty();
        }
    }

    /**
     * Shows the time only on the oldest loaded chat, or when this chat is at least
     * TIME_BETWEEN_CHAT after the one before it in list order.
     */
    private void bindTimestamp(ChattableViewHolder holder, Chat chat, int position) {
        // This chat sits at index size-1-position, so the chat before it is one lower. With 5
        // chats at position 1, this chat is index 3 and previousIndex is 2. A gap of 11 minutes
        // between their timestamps shows the time; a gap of 4 minutes hides it.
        int previousIndex = mMessages.size() - 2 - position;
        // previousIndex is negative only for the oldest chat, at position size-1, which always
        // shows its time.
        if (previousIndex < 0 || previousIndex >= (mMessages.size() - 1))
            holder.setTimeStamp(chat.getTimestampLong());
        else {
            Chat previousChat = mMessages.get(previousIndex);
            long difference = chat.getTimestampLong() - previousChat.getTimestampLong();
            if (difference >= TIME_BETWEEN_CHAT)
                holder.setTimeStamp(chat.getTimestampLong());
            else
                holder.hideTimeStamp();
        }
    }

    /**
     * voice_path may be null: the holder stores it, and its click handler skips playback when it
     * is null.
     */
    private void bindVoice(VoiceViewHolder holder, Chat chat, int position) {
        if (chat.getUserId() == (int) ApplicationController.getInstance().getUserId_2()) {
            holder.bindMyVoice(chat.voice_path, chat.voice_duration);
            bindChatStatus(holder, chat);
        } else {
            holder.bindOtherVoice(chat.voice_path, chat.voice_duration);
            holder.hideStatus();
        }

        Picasso.with(context)
                .load(ownAvatarUrl)
                .resize(dimen, dimen)
                .into(holder.imgAvatarMe);

        Picasso.with(context)
                .load(otherAvatarUrl)
                .resize(dimen, dimen)
                .into(holder.imgAvatarOther);

        bindTimestamp(holder, chat, position);
    }

    /**
     * Stamps the chat node's buyer_last_read or seller_last_read when the arriving chat is unread
     * by this side. ServerValue.TIMESTAMP is resolved by the server, so the stamp does not depend
     * on the device clock, and updateChildren touches only the one named field.
     */
    private void updateReadStatus(Chat chat) {
        if (!chat.buyer_read && isBuyer) {
            // getRef refers to the same location as mRef, so the field is written on the chat
            // node, not under messages.
            Firebase ref = mRef.getRef();
            Map<String, Object> updates = new HashMap<>();
            updates.put("buyer_last_read", ServerValue.TIMESTAMP);
            ref.updateChildren(updates);
        } else if (!chat.seller_read && !isBuyer) {
            Firebase ref = mRef.getRef();
            Map<String, Object> updates = new HashMap<>();
            updates.put("seller_last_read", ServerValue.TIMESTAMP);
            ref.updateChildren(updates);
        }
    }

    /**
     * Appends a local chat at the tail, which is adapter position 0, and counts it in
     * uploadingImages so later listener inserts land before it. The count drops again only through
     * removeChat. notifyDataSetChanged rebinds every row.
     */
    public void addItem(Chat chat) {
        mMessages.add(chat);
        notifyDataSetChanged();
        uploadingImages++;
    }

    /**
     * Unlike the text, price, date, location and voice binders, this one makes no bindTimestamp
     * call. The holder keeps the chat for its menu actions.
     */
    public void bindMoment(MomentViewHolder holder, Chat chat, int position) {
        if (chat.getUserId() == (int) ApplicationController.getInstance().getUserId_2()) {
            holder.bind(chat);
            bindChatStatus(holder, chat);
        } else {
            holder.bindOther(chat);
            holder.hideStatus();
        }

        Picasso.with(context)
                .load(ownAvatarUrl)
                .resize(dimen, dimen)
                .into(holder.imgAvatarMe);

        Picasso.with(context)
                .load(otherAvatarUrl)
                .resize(dimen, dimen)
                .into(holder.imgAvatarOther);
    }

    /**
     * The holder keeps the chat so a tap can open its image; like moments, photo rows skip
     * bindTimestamp.
     */
    public void bindPhoto(PhotoViewHolder holder, Chat chat, int position) {
        if (chat.getUserId() == (int) ApplicationController.getInstance().getUserId_2()) {
            holder.bind(chat);
            bindChatStatus(holder, chat);
        } else {
            holder.bindOther(chat);
            holder.hideStatus();
        }

        Picasso.with(context)
                .load(ownAvatarUrl)
                .resize(dimen, dimen)
                .into(holder.imgAvatarMe);

        Picasso.with(context)
                .load(otherAvatarUrl)
                .resize(dimen, dimen)
                .into(holder.imgAvatarOther);
    }

    /**
     * Detaches the listener, empties the list and the pending keys, and drops mRef. listenForChats
     * and refreshListener dereference mRef, so neither may be called after this. uploadingImages
     * and currentlyPlayingIndex are not reset.
     */
    public void cleanup() {
        if (mRef != null && mListener != null)
            mRef.child("messages").removeEventListener(mListener);
        mMessages.clear();
        mRef = null;
        pendingChatKeys.clear();
    }

    /**
     * Converts an adapter position, such as one reported by the click listeners, into the chat
     * behind it; position 0 is the last chat in the list.
     */
    public Chat getChatAt(int position) {
        return mMessages.get((mMessages.size() - 1) - position);
    }

    @Override
    public int getItemCount() {
        return mMessages == null ? 0 : mMessages.size();
    }

    /**
     * Maps the chat's type string to a view type. No type or an unknown type counts as a text
     * message, and both payment and update_products share the system row.
     */
    @Override
    public int getItemViewType(int position) {
        int messageViewType;
        Chat chat = mMessages.get((mMessages.size() - 1) - position);
        // This check covers a chat with no type, since switching on a null string would throw.
        if (StringUtils.isNullOrEmpty(chat.type))
            messageViewType = TYPE_MESSAGE;
        else
            switch (chat.type) {
                case "payment":
                    messageViewType = TYPE_SYSTEM;
                    break;
                case "update_products":
                    messageViewType = TYPE_SYSTEM;
                    break;
                case "price_message":
                    messageViewType = TYPE_PRICE;
                    break;
                case "meetup_location":
                    messageViewType = TYPE_LOCATON;
                    break;
                case "meetup_date":
                    messageViewType = TYPE_TIME;
                    break;
                case "voice_chat":
                    messageViewType = TYPE_VOICE;
                    break;
                case "moment_message":
                    messageViewType = TYPE_MOMENT;
                    break;
                case "photo":
                    messageViewType = TYPE_PHOTO;
                    break;
                case "message":
                default:
                    messageViewType = TYPE_MESSAGE;
            }
        return messageViewType;
    }

    /**
     * Subscribes to the last chatsToLoad children of messages. Firebase first delivers those
     * existing children through onChildAdded in key order, then each new child as it is added.
     */
    public void listenForChats(int chatsToLoad) {
        mListener = mRef.child("messages").limitToLast(chatsToLoad)
                .addChildEventListener(new SimpleChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot snapshot, String previousChild) {
                        try {
                            // getValue maps the snapshot onto Chat. A snapshot that cannot be
                            // mapped throws FirebaseException, which is logged, and that chat is
                            // skipped.
                            Chat chat = snapshot.getValue(Chat.class);
                            // The Firebase key is copied onto the chat because pendingChatKeys is
                            // keyed by it.
                            chat.setKey(snapshot.getKey());

                            // Silent chats are never shown. A key already in pendingChatKeys is a
                            // repeat delivery, for example after refreshListener re-attaches, so
                            // it is skipped.
                            if (!chat.silent &&
                                    !pendingChatKeys.containsKey(chat.getKey())) {
                                // This runs before the insert, and only for chats that will be
                                // shown.
                                updateReadStatus(chat);
                                // Inserts just before the uploadingImages rows added by addItem,
                                // so those keep adapter positions 0 to uploadingImages-1. With 5
                                // chats of which 2 are local, the new chat goes to index 3 and the
                                // local rows move to 4 and 5.
                                mMessages.add(mMessages.size() - uploadingImages, chat);
                                // After the insert, size-1-uploadingImages is the index just used:
                                // 6-1-2 = 3 in the example above.
                                pendingChatKeys.put(chat.getKey(), mMessages.size() - 1 - uploadingImages);
                                // In a list of 6, index 3 has adapter position 6-1-3 = 2, which
                                // equals uploadingImages.
                                notifyItemInserted(0 + uploadingImages);

                                // A photo that arrives from Firebase replaces its local row.
                                // removeChat finds the row with the same localImage and no image
                                // URL, removes it and lowers uploadingImages.
                                if ("photo".equals(chat.type))
                                    removeChat(chat.localImage);

                                // The insert shifts positions at and above uploadingImages by one,
                                // and currentlyPlayingIndex is moved up by one to follow that
                                // shift.
                                if (currentlyPlayingIndex > -1)
                                    currentlyPlayingIndex++;
                            }
                        } catch (FirebaseException e) {
                            Logger.d("Error parsing firebase " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onChildChanged(DataSnapshot snapshot, String previousChild) {
                        try {
                            Chat chat = snapshot.getValue(Chat.class);
                            chat.setKey(snapshot.getKey());

                            //update message status
                            if (pendingChatKeys.containsKey(chat.getKey())) {
                                // Only message_status is copied onto the stored chat; other
                                // changed fields are ignored.
                                int index = pendingChatKeys.get(chat.getKey());
                                mMessages.get(index).message_status = chat.message_status;
                                //adapter positions run in reverse of the list order
                                index = mMessages.size() - index - 1;
                                // With 6 chats, stored index 3 becomes adapter position 6-3-1 = 2.
                                notifyItemChanged(index);
                            }
                        } catch (FirebaseException e) {
                            // A changed child that cannot be parsed is logged, and its row is left
                            // as it was.
                            Log.w(this.getClass().getSimpleName(), "Error parsing chat message from firebase ");
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reads the chat for this position and dispatches on the holder's class, which
     * onCreateViewHolder chose from getItemViewType for the same chat.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Chat chat = mMessages.get((mMessages.size() - 1) - position);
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
        } else
            bindMessage((ChatViewHolder) holder, chat, position);
    }

    /**
     * Inflates the row layout for the view type against parent without attaching it, as
     * RecyclerView requires, and lets the holder's constructor bind its views. An unknown type
     * gets the plain message row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChattableViewHolder holder;
        if (viewType == TYPE_LOCATON) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_location, parent, false);
            holder = new LocationViewHolder(view);
        } else if (viewType == TYPE_TIME) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_date, parent, false);
            holder = new DateViewHolder(view);
        } else if (viewType == TYPE_SYSTEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_system, parent, false);
            holder = new SystemViewHolder(view);
        } else if (viewType == TYPE_PRICE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_price, parent, false);
            holder = new PriceViewHolder(view);
        } else if (viewType == TYPE_PHOTO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_image, parent, false);
            holder = new PhotoViewHolder(view);
        } else if (viewType == TYPE_VOICE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_voice, parent, false);
            holder = new VoiceViewHolder(view);
        } else if (viewType == TYPE_MOMENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_moment, parent, false);
            holder = new MomentViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat, parent, false);
            holder = new ChatViewHolder(view);
        }
        return holder;
    }

    /**
     * Swaps the listener for one limited to the last 15 chats. mMessages and pendingChatKeys are
     * kept, so chats already received are skipped as repeats and only new keys are inserted.
     */
    public void refreshListener() {
        removeListeners();
        listenForChats(15);
    }

    /**
     * Removes the newest chat whose localImage matches and whose image URL is empty, scanning from
     * the tail, so it removes at most one local row still waiting for its upload. A null or empty
     * localImage does nothing.
     */
    public void removeChat(String localImage) {
        if (StringUtils.isNullOrEmpty(localImage)) return;
        int count = mMessages.size();

        for (int i = count; i > 0; i--) {
            if (localImage.equals(mMessages.get(i - 1).localImage) &&
                    StringUtils.isNullOrEmpty(mMessages.get(i - 1).image)) {
                mMessages.remove(i - 1);
                // List index i-1 is adapter position count-1-(i-1) = count-i. With 6 chats and a
                // match at index 5, position 0 is removed.
                notifyItemRemoved(count - i);
                uploadingImages--;
                // The clamp keeps a removal that addItem never counted from taking the count below
                // zero.
                uploadingImages = Math.max(0, uploadingImages);
                return;
            }
        }
    }

    /**
     * Detaches the current listener but keeps mListener, mRef and the loaded chats.
     */
    public void removeListeners() {
        if (mListener != null)
            mRef.child("messages").removeEventListener(mListener);
    }

    /**
     * Clears the playing index and rebinds the old row so it shows the play icon again; when
     * nothing was playing, the notify is for position -1.
     */
    public void resetAudioPlaying() {
        int oldIndex = currentlyPlayingIndex;
        currentlyPlayingIndex = -1;
        notifyItemChanged(oldIndex);
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapListener = listener;
    }

    public void setOnVoiceClickListener(OnVoiceClickListener listener) {
        this.voiceListener = listener;
    }

    public void setOtherAvatarUrl(String otherAvatarUrl) {
        this.otherAvatarUrl = otherAvatarUrl;
    }

    public void setOwnAvatarUrl(String ownAvatarUrl) {
        this.ownAvatarUrl = ownAvatarUrl;
    }

    /**
     * Reports accept and reject taps on location rows with the row's adapter position, which
     * getChatAt turns into the chat.
     */
    public interface OnItemClickListener {
        void onAcceptClicked(int position);

        void onRejectClicked(int position);
    }

    /**
     * Reports a tap on either map image with the row's adapter position.
     */
    public interface OnMapClickListener {
        void onMapClicked(int position);
    }

    /**
     * onVoiceClicked asks the listener to play the path for a row, and onVoiceCanceled asks it to
     * stop the row that was playing.
     */
    public interface OnVoiceClickListener {
        void onVoiceCanceled();

        void onVoiceClicked(int position, String voiceUrl);
    }

    /**
     * Base of every row holder. Each subclass binds its own txtTime and must pass it to
     * setTimeTextView in its constructor, because this class's field is private and separate from
     * the subclass field, and hideTimeStamp and setTimeStamp dereference it.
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
         * The timestamp is formatted with the same helper used for meetup dates.
         */
        protected void setTimeStamp(long timestamp) {
            txtTime.setText(MessageService.getMeetupDateString(context, timestamp));
            txtTime.setVisibility(View.VISIBLE);
        }

        protected void setTimeTextView(TextView txtTime) {
            this.txtTime = txtTime;
        }

        abstract void showStatus();
    }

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
        RoundedImageView imgAvatarMe;
        @Bind(R.id.img_other_avatar)
        RoundedImageView imgAvatarOther;

        public ChatViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // This call must come after ButterKnife.bind, which is what fills txtTime.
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
     * Holder for meetup time changes; changeDateTo is a format string that receives the formatted
     * meetup date.
     */
    public class DateViewHolder extends ChattableViewHolder {
        @BindString(R.string.changed_meetup_time_to)
        String changeDateTo;

        @Bind(R.id.chat_layout_dateMe)
        LinearLayout layoutDateMe;
        @Bind(R.id.chat_layout_dateOther)
        LinearLayout layoutDateOther;
        @Bind(R.id.img_avatar)
        RoundedImageView imgAvatarMe;
        @Bind(R.id.img_other_avatar)
        RoundedImageView imgAvatarOther;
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

        public void setMyDateTo(long meetupDate) {
            layoutDateMe.setVisibility(View.VISIBLE);
            imgAvatarMe.setVisibility(View.VISIBLE);

            layoutDateOther.setVisibility(View.GONE);
            imgAvatarOther.setVisibility(View.GONE);

            txtDateMe.setText(String.format(changeDateTo, MessageService.getMeetupDateString(context, meetupDate)));
        }

        public void setOtherDateTo(long meetupDate) {
            layoutDateOther.setVisibility(View.VISIBLE);
            imgAvatarOther.setVisibility(View.VISIBLE);

            layoutDateMe.setVisibility(View.GONE);
            imgAvatarMe.setVisibility(View.GONE);

            txtDateOther.setText(String.format(changeDateTo, MessageService.getMeetupDateString(context, meetupDate)));
        }

        @Override
        public void showStatus() {
            txtStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holder for meetup location rows. The accept and reject images report back through the
     * adapter's OnItemClickListener, and the map images through OnMapClickListener.
     */
    public class LocationViewHolder extends ChattableViewHolder {
        @Bind(R.id.row_chat_layout_locationMe)
        RelativeLayout layoutLocationMe;
        @Bind(R.id.row_chat_layout_locationOther)
        RelativeLayout layoutLocationOther;
        @Bind(R.id.img_avatar)
        RoundedImageView imgAvatarMe;
        @Bind(R.id.img_other_avatar)
        RoundedImageView imgAvatarOther;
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
         * getAdapterPosition returns NO_POSITION (-1) while an update is pending for the row, and
         * that value is passed on as it is.
         */
        @OnClick(R.id.chat_img_accept)
        public void acceptLocation() {
            if (listener != null)
                listener.onAcceptClicked(getAdapterPosition());
        }

        public void hideConfirmationButtons() {
            imgAccept.setVisibility(View.GONE);
            imgReject.setVisibility(View.GONE);
        }

        @Override
        public void hideStatus() {
            txtStatus.setVisibility(View.GONE);
        }

        /**
         * Both map images land here, so only the position is reported, not the tapped side.
         */
        @OnClick({R.id.row_chat_img_locationMe, R.id.row_chat_img_locationOther})
        public void onOtherLocationClick() {
            if (mapListener != null)
                mapListener.onMapClicked(getAdapterPosition());
        }

        @OnClick(R.id.chat_img_reject)
        public void rejectLocation() {
            if (listener != null)
                listener.onRejectClicked(getAdapterPosition());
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
     * Holder for shared moment rows; it keeps the bound chat so its popup menu can act on the
     * moment.
     */
    public class MomentViewHolder extends ChattableViewHolder {
        private Chat chat;
        @Bind(R.id.chat_image_moment_me)
        ImageView momentImageMe;
        @Bind(R.id.chat_image_moment_other)
        ImageView momentImageOther;
        @Bind(R.id.img_avatar)
        RoundedImageView imgAvatarMe;
        @Bind(R.id.img_other_avatar)
        RoundedImageView imgAvatarOther;
        @Bind(R.id.chat_image_moment_details_menu_me)
        ImageView menuImageMe;
        @Bind(R.id.chat_image_moment_details_menu_other)
        ImageView menuImageOther;
        @Bind(R.id.chat_txt_title_me)
        TextView textTitleMe;
        @Bind(R.id.chat_txt_title_other)
        TextView textTitleOther;
        @Bind(R.id.row_chat_txt_status)
        TextView txtStatus;
        @Bind(R.id.chat_txt_time)
        TextView txtTime;

        public MomentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setTimeTextView(txtTime);
        }

        /**
         * Binds the current user's side. The first moment image is loaded at half the screen
         * width, and Picasso keeps its proportions because the target height is 0. The moment
         * needs at least one image, since images.get(0) is always read.
         */
        public void bind(Chat chat) {
            this.chat = chat;
            int width = PixelUtil.getScreenWidth(context) / 2;
            momentImageMe.setMinimumHeight(0);
            momentImageMe.setMinimumWidth(width);
            Picasso.with(context)
                    .load(chat.moment.images.get(0))
                    .resize(width, 0)
                    .placeholder(R.drawable.shape_photo_loading)
                    .noFade()
                    .into(momentImageMe);
            imgAvatarMe.setVisibility(View.VISIBLE);
            imgAvatarOther.setVisibility(View.GONE);
            momentImageOther.setVisibility(View.GONE);
            // Clearing the hidden side's image keeps a recycled row from holding on to, or briefly
            // showing, the picture it showed before.
            momentImageOther.setImageDrawable(null);
            momentImageMe.setVisibility(View.VISIBLE);
            textTitleMe.setText(chat.moment.description);
            textTitleMe.setVisibility(View.VISIBLE);
            textTitleOther.setVisibility(View.GONE);
            menuImageMe.setVisibility(View.VISIBLE);
            menuImageOther.setVisibility(View.GONE);

        }

        public void bindOther(Chat chat) {
            this.chat = chat;
            int width = PixelUtil.getScreenWidth(context) / 2;
            momentImageOther.setMinimumHeight(0);
            momentImageOther.setMinimumWidth(width);
            Picasso.with(context)
                    .load(chat.moment.images.get(0))
                    .resize(width, 0)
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
         * Handles taps on both menu images; view is the tapped image.
         */
        @OnClick({R.id.chat_image_moment_details_menu_me,R.id.chat_image_moment_details_menu_other})
        public void showMenu(View view){
            // The popup anchors to the own side's menu image unless the tapped view is the other
            // side's one.
            PopupMenu menu = new PopupMenu(context, menuImageMe);
            if (view.getId() == R.id.chat_image_moment_details_menu_other){
                menu = new PopupMenu(context, menuImageOther);
            }
            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    String infoMessage = "";
                    switch (item.getItemId()){
                        // Copies the moment_link string with the moment id appended to the
                        // clipboard as plain text labelled Moment Link.
                        case R.id.copy_link:
                            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Moment Link", context.getResources().getString(R.string.moment_link) + chat.moment.id);
                            clipboard.setPrimaryClip(clip);
                            break;
                        case R.id.forward_to_followers:
                            break;
                        case R.id.forward_to_chat:
                            MessagesActivity.startActivity(context, chat.moment);
                            break;
                        case R.id.cancel_action:
                            break;
                        default:
                            // Unknown items return false so the popup treats them as unhandled;
                            // the listed items return true even when they do nothing.
                            return false;
                    }
                    if (StringUtils.isNotNullOrEmpty(infoMessage.toString())){
                        Toast.makeText(context, infoMessage, Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            });
            // The menu must be inflated before findItem, which would otherwise find no item and
            // make setTitle throw.
            menu.getMenuInflater().inflate(R.menu.context_chat_moment,menu.getMenu());
            menu.getMenu().findItem(R.id.forward_to_chat).setTitle(context.getResources().getString(R.string.forward_to_chat));
            menu.show();
        }

        @Override
        public void showStatus() {
            txtStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holder for photo rows; the own side can show a local photo while its upload is pending.
     */
    public class PhotoViewHolder extends ChattableViewHolder {
        @BindString(R.string.changed_price_to)
        String changedPriceTo;

        @Bind(R.id.chat_img_photoMe)
        ImageView imgPhotoMe;
        @Bind(R.id.chat_img_photoOther)
        ImageView imgPhotoOther;
        @Bind(R.id.img_avatar)
        RoundedImageView imgAvatarMe;
        @Bind(R.id.img_other_avatar)
        RoundedImageView imgAvatarOther;
        @Bind(R.id.row_chat_txt_status)
        TextView txtStatus;
        @Bind(R.id.chat_txt_time)
        TextView txtTime;

        private Chat chat;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setTimeTextView(txtTime);
        }

        /**
         * Sizes and loads the current user's photo, with the minimum size reserving space before
         * the image arrives. On a 1080-pixel-wide screen the width is 540, and a 1000 by 750 image
         * gives ratio 0.75 and a minimum height of 405. Missing dimensions set the minimum height
         * to 0.
         */
        public void bind(Chat chat) {
            this.chat = chat;
            //set the image height from the image's aspect ratio
            int width = PixelUtil.getScreenWidth(context) / 2;
            if (chat.image_height > 0 && chat.image_width > 0) {
                float ratio = (float) chat.image_height / (float) chat.image_width;
                // The int cast truncates the float product toward zero.
                int height = (int) (ratio * width);
                imgPhotoMe.setMinimumHeight(height);
            } else {
                imgPhotoMe.setMinimumHeight(0);
            }

            imgPhotoMe.setMinimumWidth(width);

            // Once chat.image is set, the uploaded image is loaded through Resize; until then the
            // local photoUri is shown, without the loading placeholder.
            if (StringUtils.isNotNullOrEmpty(chat.image)) {
                Picasso.with(context)
                        .load(Resize.of(chat.image).high().build())
                        .resize(width, 0)
                        .placeholder(R.drawable.shape_photo_loading)
                        .noFade()
                        .into(imgPhotoMe);
            } else {
                Picasso.with(context)
                        .load(chat.photoUri)
                        .resize(width, 0)
                        .into(imgPhotoMe);
            }


            imgAvatarOther.setVisibility(View.GONE);
            imgPhotoOther.setVisibility(View.GONE);
            imgPhotoOther.setImageDrawable(null);
            imgPhotoMe.setVisibility(View.VISIBLE);
            imgAvatarMe.setVisibility(View.VISIBLE);
        }

        /**
         * Same sizing as bind, but this always loads chat.image through Resize, with no local
         * fallback.
         */
        public void bindOther(Chat chat) {
            this.chat = chat;
            //set the image height from the image's aspect ratio
            int width = PixelUtil.getScreenWidth(context) / 2;
            if (chat.image_height > 0 && chat.image_width > 0) {
                float ratio = (float) chat.image_height / (float) chat.image_width;
                int height = (int) (ratio * width);
                imgPhotoOther.setMinimumHeight(height);
            } else {
                imgPhotoOther.setMinimumHeight(0);
            }

            imgPhotoOther.setMinimumWidth(width);

            Picasso.with(context)
                    .load(Resize.of(chat.image).high().build())
                    .resize(width, 0)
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

        @OnClick({R.id.chat_img_photoMe, R.id.chat_img_photoOther})
        public void onMyPictureClicked() {
            ImageActivity.startActivity(context, chat.image);
        }

        @Override
        public void showStatus() {
            txtStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holder for price change rows; changedPriceTo is a format string for the formatted amount.
     */
    public class PriceViewHolder extends ChattableViewHolder {
        @BindString(R.string.changed_price_to)
        String changedPriceTo;

        @Bind(R.id.chat_txt_priceMe)
        TextView txtPriceMe;
        @Bind(R.id.chat_txt_priceThem)
        TextView txtPriceThem;
        @Bind(R.id.img_avatar)
        RoundedImageView imgAvatarMe;
        @Bind(R.id.img_other_avatar)
        RoundedImageView imgAvatarOther;
        @Bind(R.id.row_chat_txt_status)
        TextView txtStatus;
        @Bind(R.id.chat_txt_time)
        TextView txtTime;

        public PriceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setTimeTextView(txtTime);
        }

        @Override
        public void hideStatus() {
            txtStatus.setVisibility(View.GONE);
        }

        public void setMyPriceTo(long priceInCents) {
            txtPriceMe.setVisibility(View.VISIBLE);
            imgAvatarMe.setVisibility(View.VISIBLE);

            txtPriceThem.setVisibility(View.GONE);
            imgAvatarOther.setVisibility(View.GONE);

            // MoneyFormatter turns the cents into display text before it fills the format's
            // placeholder.
            txtPriceMe.setText(String.format(changedPriceTo, MoneyFormatter.toString(priceInCents, true)));
        }

        public void setOtherPriceTo(long priceInCents) {
            txtPriceThem.setVisibility(View.VISIBLE);
            imgAvatarOther.setVisibility(View.VISIBLE);

            txtPriceMe.setVisibility(View.GONE);
            imgAvatarMe.setVisibility(View.GONE);

            txtPriceThem.setText(String.format(changedPriceTo, MoneyFormatter.toString(priceInCents, true)));
        }

        @Override
        public void showStatus() {
            txtStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holder for system rows, which show one text line with no avatars and no status label.
     */
    public class SystemViewHolder extends ChattableViewHolder {
        @BindString(R.string.chat_cart_updated)
        String newProduct;
        @BindString(R.string.order_confirmed_success)
        String orderConfirmed;

        @Bind(R.id.chat_txt_system)
        TextView txtSystem;
        @Bind(R.id.chat_txt_time)
        TextView txtTime;

        public SystemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setTimeTextView(txtTime);
        }

        /**
         * Empty because system rows have no status label, and bindSystemMessage never calls
         * bindChatStatus.
         */
        @Override
        public void hideStatus() {
        }

        public void setAsEmpty() {
            txtSystem.setText("");
        }

        /**
         * Shows the cart-updated string, a space, then the argument. The field and the parameter
         * share a name, so this.newProduct is the string resource.
         */
        public void setAsNewProduct(String newProduct) {
            txtSystem.setText(this.newProduct + " " + newProduct);
        }

        /**
         * orderConfirmed takes three arguments in order: buyer name, formatted price and payment
         * type.
         */
        public void setAsPayment(String buyerName, long price_in_cents, String type) {
            txtSystem.setText(String.format(orderConfirmed, buyerName, MoneyFormatter.toString(price_in_cents, true), type));
        }

        @Override
        public void showStatus() {
        }
    }

    /**
     * Holder for voice rows. Play state lives in the adapter's currentlyPlayingIndex, so after a
     * rebind only one row can show the stop icon.
     */
    public class VoiceViewHolder extends ChattableViewHolder {
        @Bind(R.id.row_chat_txt_status)
        TextView txtStatus;
        @Bind(R.id.chat_txt_time)
        TextView txtTime;
        @Bind(R.id.row_chat_img_voiceMe)
        ImageView imgVoiceMe;
        @Bind(R.id.row_chat_img_voiceOther)
        ImageView imgVoiceOther;
        @Bind(R.id.row_chat_layout_voiceMe)
        LinearLayout layoutVoiceMe;
        @Bind(R.id.row_chat_layout_voiceOther)
        LinearLayout layoutVoiceThem;
        @Bind(R.id.chat_txt_durationMe)
        TextView txtDurationMe;
        @Bind(R.id.chat_txt_durationOther)
        TextView txtDurationThem;
        @Bind(R.id.img_avatar)
        RoundedImageView imgAvatarMe;
        @Bind(R.id.img_other_avatar)
        RoundedImageView imgAvatarOther;

        @BindDrawable(R.drawable.ic_play)
        Drawable drawablePlay;
        @BindDrawable(R.drawable.ic_stop)
        Drawable drawableStop;

        /**
         * Paths saved by the last bindMyVoice and bindOtherVoice calls, read when the row's play
         * image is tapped.
         */
        private String myPath;
        private String otherPath;

        public VoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setTimeTextView(txtTime);
        }

        private boolean isCurrentAudioPlaying() {
            return getAdapterPosition() == currentlyPlayingIndex;
        }

        /**
         * time is passed to TimeUtils.msToMinutes for the duration label. The icon is stop only if
         * this row's position is the one playing.
         */
        public void bindMyVoice(String myPath, int time) {
            this.myPath = myPath;
            layoutVoiceMe.setVisibility(View.VISIBLE);
            imgAvatarMe.setVisibility(View.VISIBLE);

            layoutVoiceThem.setVisibility(View.GONE);
            imgAvatarOther.setVisibility(View.GONE);

            txtDurationMe.setText(TimeUtils.msToMinutes(time));
            imgVoiceMe.setImageDrawable(currentlyPlayingIndex == getAdapterPosition() ? drawableStop : drawablePlay);
        }

        public void bindOtherVoice(String path, int time) {
            otherPath = path;
            layoutVoiceThem.setVisibility(View.VISIBLE);
            imgAvatarOther.setVisibility(View.VISIBLE);

            layoutVoiceMe.setVisibility(View.GONE);
            imgAvatarMe.setVisibility(View.GONE);

            txtDurationThem.setText(TimeUtils.msToMinutes(time));
            imgVoiceOther.setImageDrawable(currentlyPlayingIndex == getAdapterPosition() ? drawableStop : drawablePlay);
        }


        @Override
        public void hideStatus() {
            txtStatus.setVisibility(View.GONE);
        }

        /**
         * Toggles playback of the current user's clip. A second tap on the playing row stops it,
         * and a tap on another row stops the old row and starts this one.
         */
        @OnClick(R.id.row_chat_img_voiceMe)
        public void onMyVoiceClick() {
            if (voiceListener != null) {
                if (isCurrentAudioPlaying()) {
                    resetAudioPlaying();
                    voiceListener.onVoiceCanceled();
                } else if (myPath != null) {
                    // The old row is reset first, while currentlyPlayingIndex still points at it,
                    // so its icon is rebound to play. This row's icon is then set directly,
                    // because this row is not rebound.
                    resetAudioPlaying();
                    imgVoiceMe.setImageDrawable(drawableStop);

                    // The index is recorded before the listener is told, so a rebind during
                    // playback shows stop on this row.
                    currentlyPlayingIndex = getAdapterPosition();
                    voiceListener.onVoiceClicked(getAdapterPosition(), myPath);
                }
            }
        }

        /**
         * Same toggle as onMyVoiceClick, for the other sender's clip, using otherPath.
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
