/*
 * ArrayAdapter that shows SuggestionUser items as simple dropdown rows holding only the user's
 * name. getView reuses the recycled row or inflates a new one. It then binds the adapter's own
 * txtView field to that row with Butter Knife, and bindView writes the user's name into it. The
 * adapter has only one txtView field for all rows, so it is rebound on every getView call.
 */
package com.valbevel.android.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.models.SuggestionUser;

import java.util.List;

public class SuggestUserAdapter extends ArrayAdapter<SuggestionUser> {
    private static final String TAG = SuggestUserAdapter.class.getName();

    /**
     * Points at whichever row getView last bound, never at a fixed row.
     */
    @Bind(R.id.simple_dropdown_textview)
    TextView txtView;

    public SuggestUserAdapter(Context context, int resource, List<SuggestionUser> objects) {
        super(context, resource, objects);
    }

    public void bindView(SuggestionUser user) {
        Log.i(TAG, "Name: " + user.getName());
        Log.i(TAG, "Picture: " + user.getPicture());

        txtView.setText(user.getName());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.i(TAG, "getView called");
        SuggestionUser user = getItem( position );

        Log.i(TAG, "Is this null? " + user.getName());

        if (convertView == null) {
            convertView = LayoutInflater.from( getContext() ).inflate( R.layout.row_simple_dropdown_item, parent, false );
        }

        // Must run before bindView so that txtView belongs to the row being returned.
        ButterKnife.bind(this, convertView);

        bindView(user);

        return convertView;
    }
}
