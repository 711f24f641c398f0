package com.valbevel.android.ui.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.MultiAutoCompleteTextView;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.ui.core.SuggestStoresJob;
import com.valbevel.android.jobs.ui.core.SuggestTagsJobs;
import com.valbevel.android.jobs.ui.core.SuggestUsersJob;

/**
 * Fetches suggestions for the mention or hashtag being typed in a MultiAutoCompleteTextView: a
 * word starting with '#' asks for tags, a word starting with '@' asks for user names and store
 * handles. The results arrive as Suggest*ApiEvents on the bus, whose subscribers fill the field's
 * drop-down list.
 */
public class DropDownListTextWatcher implements TextWatcher {

    private MultiAutoCompleteTextView textView;

    public DropDownListTextWatcher(MultiAutoCompleteTextView textView) {
        this.textView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int cursor = textView.getSelectionEnd();
        if (cursor < 0 || cursor > s.length()) return;

        int wordStart = cursor;
        while (wordStart > 0 && !Character.isWhitespace(s.charAt(wordStart - 1))) {
            wordStart--;
        }
        // A lone '@' or '#' gives no query yet.
        if (cursor - wordStart < 2) return;

        char sign = s.charAt(wordStart);
        String query = s.subSequence(wordStart + 1, cursor).toString();
        if (sign == '#') {
            ApplicationController.getInstance().getJobManager().addJobInBackground(new SuggestTagsJobs(query));
        } else if (sign == '@') {
            ApplicationController.getInstance().getJobManager().addJobInBackground(new SuggestUsersJob(query));
            ApplicationController.getInstance().getJobManager().addJobInBackground(new SuggestStoresJob(query));
        }
    }
}
