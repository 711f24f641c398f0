/*
 * Two-state chat button that switches between a voice icon and a send icon with slide animations.
 * Holding the voice icon drives the voice callbacks: pressing starts, sliding up by a quarter of
 * the screen width cancels, and releasing finishes unless already cancelled. Taps on the send icon
 * go to a text listener. currentState follows the displayed child, and setCurrentState advances
 * the animator only when the state changes.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.valbevel.android.R;
import com.valbevel.android.ui.utils.PixelUtil;

public class ChatSendButton extends ViewAnimator {

    /**
     * Used as child indexes as well: 0 is the voice view and 1 the send view, as the check in
     * onAttachedToWindow relies on.
     */
    public static final int STATE_VOICE = 0;
    public static final int STATE_SEND = 1;

    private int currentState;

    private OnSendClickListener onSendClickListener;
    private OnSendTextListener textListener;
    /**
     * Raw screen Y at the press, used to measure how far the finger has moved up.
     */
    private float initialY;
    /**
     * True once sliding has cancelled the press, so later moves and the release send nothing more
     * for that press.
     */
    private boolean hasSlid;
    private ImageView imgSend, imgVoice;

    public ChatSendButton(Context context) {
        super(context);
        init();
    }

    public ChatSendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.v_chat_send, this, true);
        imgVoice = (ImageView) findViewById(R.id.send_voice);
        imgSend = (ImageView) findViewById(R.id.send_done);

        // Upward slide distance that cancels recording; a screen width of 1080 gives 270.
        final float BUFFER = PixelUtil.getScreenWidth(getContext()) / 4;
        imgVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                boolean b = true;
                switch (MotionEventCompat.getActionMasked(event)) {
                    case MotionEvent.ACTION_DOWN:
                        // onSendClickListener must be set before the first touch, because every
                        // branch calls it without a null check.
                        initialY = event.getRawY();
                        onSendClickListener.onVoicePress();
                        hasSlid = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // initialY minus the current Y is positive when the finger moves up. For
                        // example, moving from 1500 to 1200 gives 300, which is past a 270 buffer,
                        // so recording is cancelled once and this move returns false.
                        if (!hasSlid && (initialY - event.getRawY() > BUFFER)) {
                            onSendClickListener.onVoiceCancel();
                            hasSlid = true;
                            b = false;
                        } else if (initialY - event.getRawY() > 0 && !hasSlid) {
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Release and cancel both finish recording only if no slide cancelled it,
                        // then reset the flag for the next press.
                        if (!hasSlid)
                            onSendClickListener.onVoiceFinishRelease();
                        hasSlid = false;
                        b = false;
                        break;
                    default:
                        b = false;
                        break;
                }
                // Returning true on ACTION_DOWN keeps the following move and up events coming to
                // this listener.
                return b;
            }
        });

        imgSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChatSendButton.this.textListener != null)
                    textListener.onSendTextClick();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Matches currentState to the child the layout shows, so the first setCurrentState call
        // compares against what is actually displayed.
        currentState = getDisplayedChild() == STATE_SEND ? STATE_SEND : STATE_VOICE;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The send state disables the view and the voice state enables it. With two children, showNext
     * switches the icon, and the animations set just before decide which way it slides.
     */
    public void setCurrentState(int state) {
        if (state != currentState) {
            currentState = state;
            if (currentState == STATE_SEND) {
                setEnabled(false);
                setInAnimation(getContext(), R.anim.slide_in_chat);
                setOutAnimation(getContext(), R.anim.slide_out_voice);
            } else if (currentState == STATE_VOICE) {
                setEnabled(true);
                setInAnimation(getContext(), R.anim.slide_in_voice);
                setOutAnimation(getContext(), R.anim.slide_out_chat);
            }
            showNext();
        }
    }

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }

    public void setOnSendTextListener(OnSendTextListener onSendTextListener) {
        this.textListener = onSendTextListener;
    }

    public interface OnSendClickListener {
        void onVoicePress();

        void onVoiceFinishRelease();

        void onVoiceCancel();

        void onVoiceSlide(float y);
    }

    public interface OnSendTextListener {
        void onSendTextClick();
    }
}
