/*
 * Wraps a click listener so it runs only for a logged-in user; otherwise the click posts an
 * AuthLocalRequiredEvent on the application bus and the wrapped listener is skipped.
 */
package com.valbevel.android.ui;

import android.view.View;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.AuthLocalRequiredEvent;

public class AuthRequiredClickListener implements View.OnClickListener {

    private View.OnClickListener listener;

    public AuthRequiredClickListener(View.OnClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if(!ApplicationController.getInstance().isLoggedIn()){
            ApplicationController.getInstance().getBus().post(new AuthLocalRequiredEvent());
        }else{
            listener.onClick(v);
        }
    }
}
