/*
 * Hosts the request screens in one fragment container and routes callbacks between them. It opens
 * on either the request list or, through postRequest, the create form directly. From the list,
 * createNewRequest pushes the form onto the back stack. From the form, onSetLocationClicked pushes
 * the location picker, which hands its choice back through onLocationSelected. When the form is
 * done, createRequestFinished refreshes and pops back to the list if a list fragment is found, and
 * otherwise ends the activity.
 */
package com.valbevel.android.ui.requests;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.valbevel.android.BaseActivity;
import com.valbevel.android.R;
import com.valbevel.android.models.google.PointOfInterest;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.order.ChatLocationFragment;
import com.valbevel.android.ui.order.OrderChatFragment;
import com.orhanobut.logger.Logger;

public class RequestsActivity extends BaseActivity implements ChatLocationFragment.Callbacks,
    RequestsCreateFragment.Callbacks, RequestsListFragment.Callbacks {

    interface Extras {
        String view = "RequestsActivity.view";
    }

    interface Views {
        String postRequest = "RequestsActivity.postRequest";
    }

    /**
     * Opens the activity with no view extra, which shows the request list.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RequestsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the activity straight on the create form. No list fragment is added, so finishing the
     * form closes the activity.
     */
    public static void postRequest(Context context) {
        Intent intent = new Intent(context, RequestsActivity.class);
        intent.putExtra(Extras.view, Views.postRequest);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to an empty string, so the equals check below falls through to the list when no
        // extras arrive.
        String view = "";
        if (getIntent().getExtras() != null) {
            view = getIntent().getExtras().getString(Extras.view);
        }

        // On recreation the fragment manager restores the previous fragments itself, so adding one
        // here would stack a duplicate.
        if (savedInstanceState == null) {

            if (Views.postRequest.equals(view)) {
                RequestsCreateFragment requestsCreateFragment = RequestsCreateFragment.newInstance();
                getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_main_container, requestsCreateFragment, requestsCreateFragment.tag())
                    .commit();
            } else {
                RequestsListFragment requestsListFragment = RequestsListFragment.newInstance();
                getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_main_container, requestsListFragment, requestsListFragment.tag())
                    .commit();
            }
        }

        getTheActionBar().setDisplayHomeAsUpEnabled(true);
        getTheActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white);
    }

    @Override
    public void onLocationSelected(PointOfInterest pointOfInterest, int requestCode) {
        // The create fragment sits on the back stack behind the picker, so it is looked up by its
        // TAG rather than held in a field.
        RequestsCreateFragment fragment = (RequestsCreateFragment) getSupportFragmentManager()
            .findFragmentByTag(RequestsCreateFragment.TAG);
        if (fragment != null) {
            Logger.d("fragment not null");
            fragment.setLocation(pointOfInterest);
        }
        // Popping removes the picker and brings the form back, and the form's recreated view then
        // shows the chosen location name.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onLocationViewDestroyed() {
        OrderChatFragment orderChatFragment = (OrderChatFragment) getSupportFragmentManager()
            .findFragmentByTag("OrderChatFragment");
        if (orderChatFragment != null)
            orderChatFragment.updateToolbar();
    }

    @Override
    public void onLocationPickerResume() {
        //noinspection EmptyMethod
    }

    /**
     * Uses replace with a back-stack entry, so back or the pop in onLocationSelected returns to
     * the form.
     */
    @Override
    public void onSetLocationClicked() {
        ChatLocationFragment chatLocationFragment = ChatLocationFragment.newInstance(null);
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.fragment_main_container, chatLocationFragment, chatLocationFragment.tag())
            .addToBackStack(chatLocationFragment.tag())
            .commit();
    }

    @Override
    public void createRequestFinished() {
        RequestsListFragment requestsListFragment = (RequestsListFragment) getSupportFragmentManager()
            .findFragmentByTag("RequestsListFragment");

        // The list is present only when the form was pushed over it; then it is told to refresh
        // and the form is popped. When the form was opened via postRequest, there is nothing to
        // return to, so the activity finishes.
        if (requestsListFragment != null) {
            requestsListFragment.setRefreshList();
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up behaves like back, popping the top fragment or closing the activity.
                onBackPressed();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    /**
     * Pushed onto the back stack so createRequestFinished can pop back to this list.
     */
    @Override
    public void createNewRequest() {
        RequestsCreateFragment requestsCreateFragment = RequestsCreateFragment.newInstance();
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.fragment_main_container, requestsCreateFragment, requestsCreateFragment.tag())
            .addToBackStack(requestsCreateFragment.tag())
            .commit();
    }

    @Override
    public void onRequestDetailsClicked(int requestId) {
        BrowseActivity.browseRequest(this, requestId);
    }
}
