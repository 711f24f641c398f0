/*
 * A chat input made of a text field and a send button, inflated from a layout and then bound by
 * ButterKnife. As the text changes, the button's state switches between 0 for empty text and 1 for
 * non-empty text. Pressing send first checks login through ApplicationController: a logged-out
 * user causes an AuthLocalRequiredEvent to be posted on the bus, and for a logged-in user the
 * current text is passed to the OnSendMessageListener. The listener must therefore be set before a
 * logged-in user can send.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.AuthLocalRequiredEvent;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ChatSendMessageView extends FrameLayout {

    private Context context;
    private OnSendMessageListener listener;
    private ChatSendButton.OnSendClickListener sendBtnListener;

    @Bind(R.id.entry_etxt) MaterialEditText text;
    @Bind(R.id.ibtn_sendmsg) ChatSendButton imgSend;

    public ChatSendMessageView(Context context) {
        this(context, null);
    }

    public ChatSendMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatSendMessageView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.v_chattextentry, this, true);

        // In the layout editor only the inflated layout is shown, so binding, attributes and
        // listeners are skipped and text and imgSend stay null.
        if (isInEditMode()) {
            // do nothing
        } else {
            ButterKnife.bind(this);

            if (attrs != null) {
                TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SendMessageView, 0, 0);

                // Index 0 is the hint resource and index 1 is the flag; a resource id of 0 is the
                // unset default, which is why only positive ids are applied.
                int hintStringId = a.getResourceId(0, 0);
                boolean isPassField = a.getBoolean(1, false);

                if (hintStringId > 0) {
                    text.setHint(hintStringId);
                }

                // When the flag is set, the field is switched to sentence-capitalised, multi-line
                // plain text.
                if (isPassField) {
                    text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                }

                a.recycle();
            }

            text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    // The field is read rather than s; an empty string gives state 0, while for
                    // example "hi" gives state 1.
                    CharSequence msg = text.getText().toString();

                    if (msg == null || msg.length() == 0) {
                        imgSend.setCurrentState(0);
                    } else {
                        imgSend.setCurrentState(1);
                    }
                }
            });

            // The button gets a second way to trigger sendMessage besides the click listener bound
            // to the same view.
            imgSend.setOnSendTextListener(new ChatSendButton.OnSendTextListener() {
                @Override
                public void onSendTextClick() {
                    sendMessage();
                }
            });
        }
    }

    public void clear() {
        // Setting an empty string also fires afterTextChanged, which puts the button back in state
        // 0.
        text.setText("");
    }

    @OnClick(R.id.ibtn_sendmsg)
    public void sendMessage() {
        if (!ApplicationController.getInstance().isLoggedIn()) {
            ApplicationController.getInstance().getBus().post(new AuthLocalRequiredEvent());
        } else {
            listener.onSendClicked(text.getText().toString());
        }
    }

    public void setOnSendClickListener(ChatSendButton.OnSendClickListener listener) {
        this.sendBtnListener = listener;
        this.imgSend.setOnSendClickListener(this.sendBtnListener);
    }

    public void setOnSendMessageListener(OnSendMessageListener listener) {
        this.listener = listener;
    }

    public interface OnSendMessageListener {
        void onSendClicked(String text);
    }
}
