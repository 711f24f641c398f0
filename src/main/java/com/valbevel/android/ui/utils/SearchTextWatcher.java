/*
 * Puts a magnifying-glass icon at the right end of one EditText while it is empty and a clear icon
 * once it holds text, swapping them on every text change. The context is only used to load these
 * drawables.
 */
package com.valbevel.android.ui.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.valbevel.android.R;

public class SearchTextWatcher implements TextWatcher {

    private Context mContext;
    private EditText mView;

    public SearchTextWatcher(Context context, EditText view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only emptiness is checked, so text made of just spaces still shows the clear icon.
        if(s.toString().isEmpty()) {
            mView.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.ic_search_magnifying_glass_black), null);
        } else {
            mView.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.ic_clearsearch), null);
        }
    }
}
