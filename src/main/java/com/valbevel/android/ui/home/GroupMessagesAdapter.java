package com.valbevel.android.ui.home;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.models.order.Message;
import com.valbevel.android.ui.adapters.BaseSwipeableAdapter;
import com.bignerdranch.android.multiselector.MultiSelector;
import com.bignerdranch.android.multiselector.SwappingHolder;
import com.daimajia.swipe.SwipeLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMessagesAdapter extends BaseSwipeableAdapter<Message, GroupMessagesAdapter.GroupMessagesViewHolder>{
    private static final String TAG = GroupMessagesAdapter.class.getName();

    private Map<String, Integer> mapOfIndexes = new HashMap<>(10);
    private Map<String, Integer> mapOfUnreads = new HashMap<>();

    private OnClickListeners listener;
    private boolean archived;
    private MultiSelector mMultiSelector = new MultiSelector();
    private boolean multiChoice;

    public GroupMessagesAdapter(Context context) {
        super(context);
    }

    @Override
    public void addItems(List<Message> items) {
        int offset = getItemCount();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            mapOfIndexes.put(items.get(i).key, offset + i);
        }
        super.addItems(items);
    }

    @Override
    public int getItemCount() {
        Log.i(TAG, "Items: " + super.getItems());
        Log.i(TAG, "Item count: " + super.getItemCount());
        return super.getItemCount();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    public MultiSelector getmMultiSelector() {
        return mMultiSelector;
    }

    @Override
    public void onBindViewHolder(GroupMessagesViewHolder holder, int position) {
        holder.displayMessage(getItem(position));
        holder.swipeLayout.setSwipeEnabled(!archived);
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        holder.layoutParent.setTag(position);
    }

    @Override
    public GroupMessagesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_messages, parent, false);
        return new GroupMessagesViewHolder(view);
    }

    public void setArchivedMode(boolean value) {
        archived = value;
    }

    @Override
    public void setItems(List<Message> items) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            mapOfIndexes.put(items.get(i).key, i);
        }
        super.setItems(items);
    }

    public void setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
        /* Whatever we get, enable MultiChoice Mode */
        mMultiSelector.setSelectable(true);
    }

    public void setOnClickListener(OnClickListeners listener) {
        this.listener = listener;
    }

    public void updateChatBadge(MessagesPresenter.SingleChat chat) {
        Integer unreadCount = mapOfUnreads.get(chat.key);
        if (unreadCount == null || unreadCount.intValue() != chat.count) {
            mapOfUnreads.put(chat.key, chat.count);
            Integer index = mapOfIndexes.get(chat.key);
            if (index != null)
                notifyItemChanged(index);
        }
    }

    public class GroupMessagesViewHolder extends SwappingHolder {
        @Bind(R.id.swipe) SwipeLayout swipeLayout;
        @Bind(R.id.messages_txt_archive) TextView txtArchive;
        @Bind(R.id.messages_img_avatar) RoundedImageView imgAvatar;
        @Bind(R.id.messages_textview_name) TextView txtName;
        @Bind(R.id.messages_textview_contents) TextView txtMessage;
        @Bind(R.id.messages_layout_parent) RelativeLayout layoutParent;


        public GroupMessagesViewHolder(View itemView) {
            super(itemView, mMultiSelector);
            ButterKnife.bind(this, itemView);
        }

        public void displayMessage(Message message) {
            Log.i(TAG, "Message: " + message);
            Log.i(TAG, "OwnerInfo: " + message.ownerInfo);
            if (message.ownerInfo == null) {
                txtName.setText("Owner Info was NULL for key: " + message.key);
            } else {
                Picasso.with(context).load(Resize.of(message.ownerInfo.getPicture()).low().build()).centerCrop().fit().placeholder(R.drawable.img_default_user).error(R.drawable.img_default_user).noFade().into(imgAvatar);
                txtName.setText(message.ownerInfo.getName());
                Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Avenir_Next_Regular.ttf");
                txtName.setTypeface(typeface);
                txtMessage.setText(message.lastMessage);
            }
        }

        @OnClick(R.id.messages_txt_archive)
        public void onArchiveClick() {
            int position = getAdapterPosition();
            if (listener != null) {
                listener.onMessageArchiveClicked(getItem(position));
            }
            items.remove(position);
            notifyItemRemoved(position);
        }

        @OnClick(R.id.messages_layout_parent)
        public void onMessageClick(View v) {
            if (multiChoice) {
                //Register this holder with the selector
                mMultiSelector.tapSelection(this);
                //Highlight the row depending on its selection state
                if (mMultiSelector.isSelected((Integer) v.getTag(), 0L)) {
                    layoutParent.setBackgroundColor(context.getResources().getColor(R.color.gray_holo_light));
                } else {
                    layoutParent.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
            } else if (listener != null) {
                listener.onMessageClicked(v, getAdapterPosition());
            }
        }
    }


    public interface OnClickListeners {
        void onMessageArchiveClicked(Message message);

        void onMessageClicked(View v, int position);
    }
}
