package com.valbevel.android.ui.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches a group of fields and reports when the group changes between "every field has text" and
 * "some field is empty". The caller adds this watcher to each of the fields.
 */
public class GroupTextWatcher implements TextWatcher {

    public interface OnGroupTextChangedListener {
        void onAllEditTextNotEmpty();

        void onEditTextEmptied();
    }

    private EditText[] editTexts;
    private OnGroupTextChangedListener listener;
    private boolean allNotEmpty;

    public GroupTextWatcher(EditText... editTexts) {
        this.editTexts = editTexts;
    }

    public void setOnGroupTextChangedListener(OnGroupTextChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean notEmpty = true;
        for (EditText editText : editTexts) {
            if (editText.getText().length() == 0) {
                notEmpty = false;
                break;
            }
        }

        // Only a change of the group state is reported, not every keystroke.
        if (notEmpty != allNotEmpty) {
            allNotEmpty = notEmpty;
            if (listener != null) {
                if (notEmpty) {
                    listener.onAllEditTextNotEmpty();
                } else {
                    listener.onEditTextEmptied();
                }
            }
        }
    }
}
