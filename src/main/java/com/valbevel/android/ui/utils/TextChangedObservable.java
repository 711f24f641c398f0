package com.valbevel.android.ui.utils;

import android.text.Editable;
import android.text.TextWatcher;

import rx.Observer;

/**
 * Passes the field's whole text to the observer after every change, turning typing into a stream
 * of strings.
 */
public class TextChangedObservable implements TextWatcher {

    private Observer<String> observer;

    public TextChangedObservable(Observer<String> observer) {
        this.observer = observer;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        observer.onNext(s.toString());
    }
}
