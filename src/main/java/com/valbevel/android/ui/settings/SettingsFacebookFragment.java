/*
 * Lets the user choose which Facebook page, or the personal timeline, is the linked account.
 * Opening the view registers a login callback and, if publish permissions are missing, starts a
 * Facebook login; the result comes back through onActivityResult into fbCallbackManager, whose
 * success path calls getData. getData fetches the user's accounts from the Graph API, puts a
 * personal timeline entry first and hands the list to the adapter, where a tap saves that account
 * through FacebookUtils. The unlink view clears the saved account and tells the host activity
 * through Callbacks.
 */
package com.valbevel.android.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.models.facebook.FBAccountGraphResponse;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.utils.DynamicLinearLayoutManager;
import com.valbevel.android.ui.utils.FacebookUtils;
import com.bugsnag.android.Bugsnag;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class SettingsFacebookFragment extends BaseFragment {
    /**
     * Host activity, set in onAttach and cleared in onDetach; unLink relies on it being non-null.
     */
    private Callbacks listener;
    /**
     * Replaced on each successful getData; the row click listener and the default-account step
     * read items from it.
     */
    private FacebookPagesAdapter adapter;
    /**
     * Created in onCreateView and fed by onActivityResult; without that forwarding the login
     * callback would not run.
     */
    private CallbackManager fbCallbackManager;
    @Bind(R.id.settings_fb_recycler) RecyclerView recycler;

    public SettingsFacebookFragment() {
    }

    public static SettingsFacebookFragment newInstance() {
        SettingsFacebookFragment f = new SettingsFacebookFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.f_settings_facebook, container, false);
        getBaseActivity().setToolbarTitle(getResources().getString(R.string.facebook));
        ButterKnife.bind(this, rootView);
        // The callback is registered before any login starts, so the login result has a handler
        // when it arrives.
        fbCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance()
            .registerCallback(fbCallbackManager, new FacebookCallback<LoginResult>() {
                @Override public void onSuccess(LoginResult loginResult) {
                    getData();
                }

                @Override public void onCancel() {
                    Toast.makeText(getActivity(),
                        getResources().getString(R.string.err_fb_login_canceled), Toast.LENGTH_LONG)
                        .show();
                }

                @Override public void onError(FacebookException error) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.err_fb_login),
                        Toast.LENGTH_LONG).show();
                    Bugsnag.notify(error);
                }
            });

        // Both publish permissions are needed. If either is missing, login asks for pages and
        // timeline publishing together, and the data load waits for onSuccess.
        if (!FacebookUtils.hasPublishPagesPermissions() || !FacebookUtils.hasPublishPermissions()) {
            LoginManager.getInstance()
                .logInWithPublishPermissions(this,
                    new FacebookUtils.PermissionsBuilder().publishPages().publishTimeline().build());
        } else {
            getData();
        }

        recycler.setLayoutManager(
            new DynamicLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        return rootView;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void setupAdapter(List<FBAccountGraphResponse.Account> accounts) {
        adapter = new FacebookPagesAdapter(getActivity());
        adapter.setItems(accounts);
        adapter.setOnClickListener(new FacebookPagesAdapter.OnClickListener() {
            @Override public void onClick(int position) {
                FacebookUtils.saveLinkedAccountPreferences(
                    adapter.getItem(position));
                adapter.notifyDataSetChanged();
            }
        });

        // The Graph callback is asynchronous and onDestroyView unbinds, which sets recycler to
        // null, so the adapter is only attached while the view exists.
        if (recycler != null) {
            recycler.setAdapter(adapter);
        }
    }

    private void getData() {
        // Requests the edge <user id>/accounts for the current token, with no parameters, and runs
        // it off the calling thread via executeAsync.
        new GraphRequest(AccessToken.getCurrentAccessToken(),
            AccessToken.getCurrentAccessToken().getUserId() + "/accounts", null, HttpMethod.GET,
            new GraphRequest.Callback() {
                @Override public void onCompleted(GraphResponse response) {
                    if (response.getError() == null) {
                        Gson gson = new Gson();
                        Logger.d(response.getJSONObject().toString());
                        FBAccountGraphResponse fbResponse =
                            gson.fromJson(response.getJSONObject().toString(),
                                FBAccountGraphResponse.class);

                        // Gson leaves accounts null when the response has no such list; an empty
                        // list still lets the timeline entry be added.
                        if (fbResponse.accounts == null) {
                            fbResponse.accounts = new ArrayList<>();
                        }

                        // The personal timeline is inserted at index 0, so a user with two pages
                        // sees three rows, timeline first.
                        fbResponse.accounts.add(0, FacebookUtils.createPersonalTimelineAccount());
                        setupAdapter(fbResponse.accounts);

                        // With no linked account yet, the first row, the personal timeline,
                        // becomes the default.
                        if (!FacebookUtils.isFacebookLinked()) {
                            FacebookUtils.saveLinkedAccountPreferences(
                                adapter.getItem(0));
                        }
                    } else {
                        Bugsnag.notify(response.getError().getException());
                    }
                }
            }).executeAsync();
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (Callbacks) activity;
        } catch (ClassCastException e) {
            // Rethrows with a message naming the interface the host activity must implement.
            throw new ClassCastException(
                "Activity must implement " + SettingsFacebookFragment.class.getSimpleName()
                    + " Callbacks");
        }
    }

    @Override public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook login returns its result here; fbCallbackManager dispatches it to the callback
        // registered in onCreateView.
        fbCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.settings_fb_txt_unlink)
    void unLink() {
        FacebookUtils.clearSavedAccount();
        listener.onAccountUnlinked();
    }

    public interface Callbacks {
        void onAccountUnlinked();
    }
}
