package com.valbevel.android.ui.home;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.models.order.Message;
import com.valbevel.android.service.MessageService;
import com.valbevel.android.ui.adapters.BaseSwipeableAdapter;
import com.bignerdranch.android.multiselector.MultiSelector;
import com.bignerdranch.android.multiselector.SwappingHolder;
import com.daimajia.swipe.SwipeLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Swipeable list of order conversations. It keeps a key-to-position index so a single row can be
 * redrawn when its unread count changes, and it supports optional multi-selection for forwarding.
 */
public class MessagesAdapter extends BaseSwipeableAdapter<Message, MessagesAdapter.MessagesViewHolder> {

    private static final String TAG = MessagesAdapter.class.getName();
    private boolean archived;
    /**
     * Maps a message key to its adapter position. Only addItems and setItems write it. Removing a
     * row through onArchiveClick leaves the entries untouched.
     */
    private Map<String, Integer> mapOfIndexes = new HashMap<>(10);
    private Map<String, Integer> mapOfUnreads = new HashMap<>();
	private MultiSelector mMultiSelector = new MultiSelector();
	private boolean multiChoice;
    private OnClickListeners listener;

    public MessagesAdapter(Context context) {
        super(context);
    }

    @Override
    public void addItems(List<Message> items) {
        // Appended items follow the existing rows. With 3 rows and 2 new items, the keys map to 3
        // and 4. The count must be read before super.addItems changes it.
        int itemCount = getItemCount();
        int size = items.size();

        for (int i = 0; i < size; i++) {
            mapOfIndexes.put(items.get(i).key, itemCount + i);
        }

        super.addItems(items);
    }

    public Map<String, Integer> getMapOfIndexes() {
        return mapOfIndexes;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

	public MultiSelector getmMultiSelector() {
		return mMultiSelector;
	}

	@Override
    public void onBindViewHolder(final MessagesViewHolder holder, int i) {
        Message message = getItem(i);

        String formattedMessage = MessageService.getFormattedMessage(context, message);
        // Rows missing a buyer or a seller store get no new text or image, so they keep what the
        // recycled holder last showed.
        if (message.buyer != null && message.sellerStore != null) {
	        Log.i(TAG, "Buyer: " + message.getBuyer().name);
	        Log.i(TAG, "Seller: " + message.sellerStore.name);

	        // The position is stored as a tag; onMessageClick reads it in multi-choice mode.
	        holder.layoutParent.setTag(i);

	        // When the current user is the buyer, the row shows the store. Otherwise it shows the
	        // buyer.
	        if (isBuyer(message)) {
		        holder.displayStore(message.sellerStore.name, message.sellerStore.logo);
	        } else {
		        holder.displayUser(message.getBuyer().name, message.getBuyer().picture);

	        }
	        holder.txtMessage.setText(formattedMessage);

	        // Swipe is turned off in archived mode, so archived rows cannot be swiped to archive
	        // again.
	        holder.swipeLayout.setSwipeEnabled(!archived);
	        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);

        }
    }

    @Override
    public MessagesViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_messages, viewGroup, false);
        return new MessagesViewHolder(view);
    }

    public void setArchivedMode(boolean archived) {
        this.archived = archived;
    }

    @Override
    public void setItems(List<Message> items) {
        // Positions restart at 0. Keys from an earlier list that are absent from this one stay in
        // the map.
        int size = items.size();

        for (int i = 0; i < size; i++) {
            mapOfIndexes.put(items.get(i).key, i);
        }

        super.setItems(items);
    }

	public void setMultiChoice(boolean multiChoice) {
		this.multiChoice = multiChoice;

		mMultiSelector.setSelectable(true);
	}

	public void setOnClickListener(OnClickListeners listener) {
        this.listener = listener;
    }

    /**
     * A row is redrawn only when its count differs from the last one stored. Keys with no index
     * entry are still recorded, but nothing is redrawn.
     */
    public void updateChatBadge(MessagesPresenter.SingleChat chat) {
        Integer count = mapOfUnreads.get(chat.key);
        if (count == null || count.intValue() != chat.count) {
            mapOfUnreads.put(chat.key, chat.count);

            Integer index = mapOfIndexes.get(chat.key);
            if (index != null) {
                notifyItemChanged(index);
            }
        }
    }

    /**
     * The user counts as the buyer when the buyer id matches the logged-in user id.
     */
    private boolean isBuyer(Message archiveMessage) {
        return archiveMessage.getBuyer().id == ApplicationController.getInstance().getUserId_2();
    }

    public interface OnClickListeners {
        void onMessageArchiveClicked(Message message);

        void onMessageClicked(View v, int i);
    }

    public class MessagesViewHolder extends SwappingHolder {

        @Bind(R.id.swipe)
        SwipeLayout swipeLayout;
        @Bind(R.id.messages_txt_archive)
        TextView txtArchive;
        @Bind(R.id.messages_img_avatar)
        RoundedImageView imgAvatar;
        @Bind(R.id.messages_textview_name)
        TextView txtName;
        @Bind(R.id.messages_textview_contents)
        TextView txtMessage;
        @Bind(R.id.messages_layout_parent)
        RelativeLayout layoutParent;

        @BindColor(R.color.success)
        int positive;
        @BindColor(R.color.secondary)
        int secondary;
        @BindDrawable(R.drawable.shape_dot_yellow)
        Drawable drawableNewStatus;
        @BindString(R.string.paid)
        String paid;
        @BindString(R.string.query)
        String query;

	    public MessagesViewHolder(View itemView) {
		    super(itemView, mMultiSelector);
		    ButterKnife.bind(this, itemView);
	    }

	    public void displayStore(String name, String logo) {
		    txtName.setText(name + " (Seller)");
		    Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/Avenir_Next_Regular.ttf");
		    txtName.setTypeface(type);
            Picasso.with(context).load(Resize.of(logo).low().build()).centerCrop().fit().placeholder(R.drawable.img_default_shop).error(R.drawable.img_default_shop).noFade().into(imgAvatar);

	    }

	    public void displayUser(String username, String avatar) {
		    txtName.setText(username + " (Buyer)");
		    Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/Avenir_Next_Regular.ttf");
		    txtName.setTypeface(type);
            Picasso.with(context).load(Resize.of(avatar).low().build()).centerCrop().fit().placeholder(R.drawable.img_default_user).error(R.drawable.img_default_user).noFade().into(imgAvatar);
		}

        /**
         * The listener receives the message before it is removed from items, because after the
         * removal pos refers to a different row.
         */
        @OnClick(R.id.messages_txt_archive)
        public void onArchiveClick() {
            // item and pos to delete
            int pos = getAdapterPosition();

            if (MessagesAdapter.this.listener != null) {
                Message message = getItem(pos);
                MessagesAdapter.this.listener.onMessageArchiveClicked(message);
            }

            MessagesAdapter.this.items.remove(pos);
            notifyItemRemoved(pos);
        }

	    /**
	     * In multi-choice mode the tap goes to mMultiSelector with the position tag set in
	     * onBindViewHolder. The row turns gray when the call returns true and white otherwise.
	     * Outside that mode the tap goes to the listener with the live adapter position.
	     */
	    @OnClick(R.id.messages_layout_parent)
	    public void onMessageClick(View v) {
			if (multiChoice) {
				mMultiSelector.tapSelection(this);
				if (mMultiSelector.isSelected((Integer) v.getTag(), 0L)) {
					layoutParent.setBackgroundColor(context.getResources().getColor(R.color.gray_holo_light));
				} else {
					layoutParent.setBackgroundColor(context.getResources().getColor(R.color.white));
				}
			} else {
				if (listener != null) {
					listener.onMessageClicked(v, getAdapterPosition());
				}
			}
	    }
    }

}
