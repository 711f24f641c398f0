/*
 * A screen for forwarding a post card or a moment into the chats the user picks. onCreate reads
 * the item from the intent extras, creates the group-chat root reference and shows a
 * MessagesTabFragment. Tapping the forward text runs forwardPost. It reads the fragment's direct
 * and group selections, builds a chat for each selected conversation and pushes it under that
 * chatroom's messages node. It then shows a toast and closes the screen.
 */
package com.valbevel.android.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.BaseActivity;
import com.valbevel.android.R;
import com.valbevel.android.models.Chat;
import com.valbevel.android.models.GroupIdentifier;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.order.Message;
import com.valbevel.android.ui.BaseFragment;
import com.bignerdranch.android.multiselector.MultiSelector;
import com.firebase.client.Firebase;

import java.util.List;

public class MessagesActivity extends BaseActivity
		implements MessagesFragment.Callbacks, OnExploreClickListener {

	/**
	 * Intent extra keys. onCreate reads POST into card and MOMENT into moment; the startActivity
	 * helpers each put exactly one of them.
	 */
	interface Extras {
		String POST = "MessagesActivity.post";
		String PRODUCT = "MessagesActivity.product";
		String MOMENT = "MessagesActivity.moment";
	}

	@Bind(R.id.text_forward_post)
	TextView forwardPost;
	@Bind(R.id.messages_fragment_container)
	FrameLayout messagesFragmentContainer;
    /**
     * Kept so forwardPost can read the fragment's selectors and message lists.
     */
    private MessagesTabFragment fragment;
	/**
	 * If both card and moment are present, forwardPost builds every chat from card.
	 */
	private NewCard card;
	private Chat.Moment moment;
	private Firebase firebase;

	private void replaceFragment(BaseFragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.messages_fragment_container, fragment, fragment.tag()).commit();
	}

	private void sendChat(Chat chat, Firebase chatroom) {
		// push() creates a new uniquely keyed child, so each forward adds a message rather than
		// overwriting an earlier one.
		Firebase child = chatroom.child("messages");
		child.push().setValue(chat);
	}

	public static void startActivity(Context context, Chat.Moment moment) {
		Intent intent = new Intent(context, MessagesActivity.class);
		intent.putExtra(Extras.MOMENT, moment);
		context.startActivity(intent);
	}

	public static void startActivity(Context context, NewCard post) {
		Intent intent = new Intent(context, MessagesActivity.class);
		intent.putExtra(Extras.POST, post);
		context.startActivity(intent);
	}

	@OnClick(R.id.text_forward_post)
	public void forwardPost() {

        // Selected positions index into the list from getDirectMessages, so the selector and the
        // list must share the same ordering.
        MultiSelector directSelector = fragment.getDirectSelector();

        List<Message> messages = fragment.getDirectMessages();
        for (Integer index : directSelector.getSelectedPositions()) {
            Message message = messages.get(index);
            OrderIdentifier identifier = new OrderIdentifier(message.buyer.id, message.sellerStore.id);
            // Direct chatrooms sit under a separate root from the firebase field; the buyer id and
            // seller store id locate the room.
            Firebase chatroom = new Firebase("https://chat-store.example").child(identifier.getChatroomNode()).child(identifier.getChatroomId());

            Chat chat;
			// The chat is rebuilt for each selected room, sent as the current user, with card
			// taking precedence over moment.
			if (card != null) {
				chat = Chat.chatPost(ApplicationController.getInstance().getUserId_2(), card, true);
			} else if (moment != null) {
				chat = Chat.chatPost(ApplicationController.getInstance().getUserId_2(), moment, true);
			} else  {
				chat = null;
			}

			sendChat(chat, chatroom);
        }

		MultiSelector groupSelector = fragment.getGroupSelector();
		messages = fragment.getGroupMessages();
		for (Integer index : groupSelector.getSelectedPositions()) {
			Message message = messages.get(index);
			GroupIdentifier identifier = new GroupIdentifier(message.ownerId, message.memberIds, message.key);
			// Group chatrooms use the root created in onCreate, located by owner, members and
			// group key.
			Firebase chatroom = firebase.child(identifier.getGroupChatroomNode()).child(identifier.getChatroomId());

			Chat chat;
			if (card != null) {
				chat = Chat.chatPost(ApplicationController.getInstance().getUserId_2(), card, true);
			} else if (moment != null) {
				chat = Chat.chatPost(ApplicationController.getInstance().getUserId_2(), moment, true);
			} else  {
				chat = null;
			}

			sendChat(chat, chatroom);
		}

		// A moment extra, or a card flagged as a moment, gives "Moment forwarded"; a product card
		// gives "Product forwarded"; any other case shows no toast.
		if (moment != null) {
			Toast toast = Toast.makeText(this, "Moment forwarded", Toast.LENGTH_SHORT);
			toast.show();
		} else if (card.isMoment()) {
			Toast toast = Toast.makeText(this, "Moment forwarded", Toast.LENGTH_SHORT);
			toast.show();
		} else if (card.isProduct()) {
			Toast toast = Toast.makeText(this, "Product forwarded", Toast.LENGTH_SHORT);
			toast.show();
		}

		// The screen closes even when no conversation was selected.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_messages);
		ButterKnife.bind(this);

		Intent intent = getIntent();
		// getParcelable returns null for a missing key, so only the extra that the launching
		// helper set ends up non-null.
		if (intent.getExtras() != null) {
			card = intent.getExtras().getParcelable(Extras.POST);
			moment = intent.getExtras().getParcelable(Extras.MOMENT);
		}

        // Root reference for the group chat rooms (direct ones live with the order chats).
        firebase = new Firebase("https://chat-backend.example");
		fragment = MessagesTabFragment.newInstance(true);
		replaceFragment(fragment);
	}

	@Override
	protected void onDestroy() {
		// Views are unbound before super.onDestroy so the bound view fields are cleared while the
		// activity is torn down.
		ButterKnife.unbind(this);
		super.onDestroy();
	}

	@Override
	public void resetMessagesFirebaseCount() {

	}

	@Override
	public void onExploreClicked() {
		finish();
	}
}
