/*
 * Lets the user forward a post card or a moment to chosen chats. It is launched with one of them
 * as an intent extra and hosts a ForwardTabFragment whose three pages list groups, direct chats
 * and people. On the forward tap it writes a chat message into each selected group and direct
 * chatroom in Firebase. The search bar sends every text change to the shared SearchTextQueue and
 * is cleared by tapping its right-hand icon. onCreate must run first, because forwardPost relies
 * on the firebase root and the tab fragment it sets up.
 */
package com.valbevel.android.ui.forward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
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
import com.valbevel.android.models.User;
import com.valbevel.android.models.order.Message;
import com.valbevel.android.rx.SearchTextQueue;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.home.MessagesFragment;
import com.valbevel.android.ui.home.OnExploreClickListener;
import com.valbevel.android.ui.utils.SearchTextWatcher;
import com.bignerdranch.android.multiselector.MultiSelector;
import com.firebase.client.Firebase;

import java.util.List;

public class ForwardActivity extends BaseActivity implements MessagesFragment.Callbacks, OnExploreClickListener {

    /**
     * Intent extra keys: startActivity writes POST or MOMENT, and onCreate reads the same keys
     * back.
     */
    interface Extras {

        String POST = "ForwardActivity.post";
        String MOMENT = "ForwardActivity.moment";
        String PRODUCT = "ForwardActivity.product";
    }

    /**
     * Both card and moment are filled from the launch intent in onCreate; when both are set,
     * forwardPost uses card.
     */
    private NewCard card;
    private Chat.Moment moment;
    private Firebase firebase;
    private ForwardTabFragment fragment;

    @Bind(R.id.messages_fragment_container)
    FrameLayout messagesFragmentContainer;
    @Bind(R.id.text_forward_post)
    TextView forwardPost;
    @Bind(R.id.nearby_search_bar)
    EditText searchEditText;

    /**
     * Required by MessagesFragment.Callbacks and left empty here.
     */
    @Override
    public void resetMessagesFirebaseCount() {

    }

    /**
     * Swaps the given fragment into the container under its own tag; commit schedules the
     * transaction rather than running it at once.
     */
    private void replaceFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.messages_fragment_container, fragment, fragment.tag()).commit();
    }

    /**
     * push() creates a new child with a generated unique key under messages, so each forward adds
     * a message instead of overwriting one.
     */
    private void sendChat(Chat chat, Firebase firebase) {
        firebase.child("messages").push().setValue(chat);
    }

    /**
     * Reads the selections through the tab fragment, whose pager keeps all three pages.
     */
    @OnClick(R.id.text_forward_post)
    public void forwardPost() {
        // Selected positions index straight into the page's message list, so the list must still
        // hold the rows the user saw when selecting.
        MultiSelector selector = fragment.getDirectSelector();
        List<Message> messages = fragment.getDirectMessages();
        for (Integer position : selector.getSelectedPositions()) {
            Message message = messages.get(position);
            OrderIdentifier orderIdentifier = new OrderIdentifier(message.buyer.id
                    , message.sellerStore.id);
            // The OrderIdentifier built from the buyer and seller-store IDs names both the
            // chatroom node and the room under it.
            Firebase child = new Firebase("https://chat-store.example").child(orderIdentifier.getChatroomNode()).child(orderIdentifier
                    .getChatroomId());
            Chat chat = null;
            // card wins over moment when both were passed, and the same kind of chat is built for
            // each selected room.
            if(card != null)
                chat = Chat.chatPost(ApplicationController.getInstance().getUserId_2(),
                        card, true);
            else if ((moment != null))
                chat = Chat.chatPost(ApplicationController.getInstance().getUserId_2(),
                        moment, true);
            sendChat(chat, child);
        }
        selector = fragment.getGroupSelector();
        messages = fragment.getGroupMessages();
        for (Integer position : selector.getSelectedPositions()) {
            Message message = messages.get(position);
            GroupIdentifier grpIdentifier = new GroupIdentifier(message.ownerId, message.memberIds
                    , message.key);
            // Group rooms hang off the firebase root set in onCreate and are keyed by owner,
            // member IDs and the message key.
            Firebase child = firebase.child(grpIdentifier.getGroupChatroomNode()).child
                    (grpIdentifier.getChatroomId());
            Chat chat = null;
            if (card != null)
                chat = Chat.chatPost(ApplicationController.getInstance().getUserId_2(),
                        card, true);
            else if ((moment != null))
                chat = Chat.chatPost(ApplicationController.getInstance().getUserId_2(),
                        moment, true);
            sendChat(chat, child);
        }
        selector = fragment.getPeopleSelector();
        List<User> users = fragment.getUsers();
        // Read once outside the loop because it is the same for every selected person.
        long userId = ApplicationController.getInstance().getUserId_2();
        for (Integer position : selector.getSelectedPositions()) {
            User user = users.get(position);
            OrderIdentifier orderIdentifier = new OrderIdentifier(userId, (int) user.id);
            // only the chatroom reference is resolved; nothing is sent to selected people
            firebase.child(orderIdentifier.getChatroomNode())
                    .child(orderIdentifier.getChatroomId());
        }
        // The toast reflects what was forwarded: a moment extra, or the card's own moment or
        // product kind; a card that is neither shows no toast.
        if(moment != null)
            Toast.makeText(this, "Moment forwarded", Toast.LENGTH_SHORT).show();
        else {
            if (card.isMoment())
                Toast.makeText(this, "Moment forwarded", Toast.LENGTH_SHORT).show();
            else if (card.isProduct())
                Toast.makeText(this, "Product forwarded", Toast.LENGTH_SHORT).show();
        }
        // Closes the screen after the writes are issued and the toast is shown.
        finish();
    }

    /**
     * Launches the forward screen for a post card, passed as a Parcelable under Extras.POST.
     */
    public static void startActivity(Context context, NewCard post) {
        Intent intent = new Intent(context, ForwardActivity.class);
        intent.putExtra(Extras.POST, post);
        context.startActivity(intent);
    }

    /**
     * Same as above but for a moment, stored under Extras.MOMENT so that onCreate fills moment
     * instead of card.
     */
    public static void startActivity(Context context, Chat.Moment moment) {
        Intent intent = new Intent(context, ForwardActivity.class);
        intent.putExtra(Extras.MOMENT, moment);
        context.startActivity(intent);
    }

    /**
     * Required by OnExploreClickListener and left empty here.
     */
    @Override
    public void onExploreClicked() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_forward);
        // Binding must come before searchEditText is used below, or that field would still be
        // null.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Without extras, both card and moment stay null.
        if (intent.getExtras() != null) {
            card = intent.getExtras().getParcelable(Extras.POST);
            moment = intent.getExtras().getParcelable(Extras.MOMENT);

        }

        // Root reference for the group chatrooms written in forwardPost (direct ones live with the order chats).
        firebase = new Firebase("https://chat-backend.example");

        searchEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index into getCompoundDrawables, which returns the left, top, right and bottom
                // drawables in that order.
                final int DRAWABLE_RIGHT = 2;

                if (searchEditText.getCompoundDrawables()[DRAWABLE_RIGHT] != null) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A release within the drawable's width from the right edge clears the
                        // text. For example, with view width 1080 and icon width 48, x from 1032 on counts.
                        if (event.getX() >= (searchEditText.getWidth()
                                - searchEditText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds()
                                .width())) {
                            searchEditText.setText("");
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch normally, for example
                // placing the cursor.
                return false;
            }
        });

        searchEditText.addTextChangedListener(new SearchTextWatcher(this, searchEditText));

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Publishes the full current text to the shared SearchTextQueue on every change,
                // including the clear done by the touch listener.
                SearchTextQueue.instance().setSearchText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Kept in a field because forwardPost reads the selections through it.
        fragment = ForwardTabFragment.newInstance();
        replaceFragment(fragment);
    }

    @Override
    protected void onDestroy() {
        // Clears the bound view fields before the activity is torn down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
