package com.valbevel.android.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbevel.android.R;

/**
 * Messages page shown while logged out: a notice and a button that asks the host to log in. The host
 * activity must implement LoggedOutFragmentListener. The other logged-out pages differ only in their notice.
 */
public class LoggedOutMessagesFragment extends Fragment {

    private LoggedOutFragmentListener listener;

    public static LoggedOutMessagesFragment newInstance() {
        return new LoggedOutMessagesFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof LoggedOutFragmentListener)) {
            throw new RuntimeException(context.toString() + " must implement LoggedOutFragmentListener");
        }
        listener = (LoggedOutFragmentListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_logged_out, container, false);
        ((TextView) view.findViewById(R.id.logged_out_txt_message)).setText(message());
        view.findViewById(R.id.logged_out_btn_login).setOnClickListener(v -> listener.onLoginClicked());
        return view;
    }

    protected int message() {
        return R.string.logged_out_messages;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
