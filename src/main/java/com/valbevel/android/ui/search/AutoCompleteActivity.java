/*
 * Runs a search screen that offers product term suggestions while the user types. Each keystroke
 * is pushed into a subject that the presenter reads. The presenter calls back with terms, which
 * fill the list. The screen closes with the chosen term as its result when the user presses the
 * keyboard's search action with non-empty text, or taps a suggestion. Before either exit, the
 * subject is completed so that no more suggestions are requested. The list appears and the
 * keyboard opens only after the shared-element enter transition ends, if there is one.
 */
package com.valbevel.android.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Transition;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.valbevel.android.ui.utils.SimpleTransitionListener;
import com.valbevel.android.ui.utils.TextChangedObservable;
import com.valbevel.android.ui.utils.scroll.HideKeyboardScrollListener;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.List;

import rx.subjects.PublishSubject;

public class AutoCompleteActivity extends AppCompatActivity implements AutoCompletePresenter.View {

    /**
     * Extra key under which the chosen term is put in the result Intent read by the caller.
     */
    public interface Results {
        String term = "AutoCompleteActivity.term";
    }

    @Bind(R.id.autocomplete_etxt)
    MaterialEditText etxtComplete;
    @Bind(R.id.autocomplete_recycler)
    ExtendedRecyclerView recyclerView;
    @BindDrawable(R.drawable.ic_clearsearch)
    Drawable drawableClearSearch;

    /**
     * Source of the typed text for the presenter; it is fed by a TextChangedObservable watcher on
     * the field and is completed once a term is chosen.
     */
    private PublishSubject<String> publishSubject;
    private AutoCompletePresenter presenter;
    private ProductAutocompleteAdapter adapter;

    /**
     * Returns RESULT_OK with the term, then finishes through supportFinishAfterTransition so that
     * a shared-element return transition can play.
     */
    private void finishActivityWithResult(String term) {
        Intent output = new Intent();
        output.putExtra(Results.term, term);
        setResult(Activity.RESULT_OK, output);
        supportFinishAfterTransition();
    }

    private void setupEditText() {
        etxtComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon at the right end of the field whenever it holds any text,
                // and removes every compound drawable once it is empty.
                if(!s.toString().isEmpty())
                    etxtComplete.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableClearSearch, null);
                else
                    etxtComplete.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        etxtComplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index into getCompoundDrawables, whose order is left, top, right, bottom, so 2
                // selects the right-hand drawable.
                final int DRAWABLE_RIGHT = 2;

                // Only a release whose X lies within the icon's width of the field's right
                // edge clears the text, and only while the icon is set.
                if (etxtComplete.getCompoundDrawables()[DRAWABLE_RIGHT] != null)
                    if (event.getAction() == MotionEvent.ACTION_UP &&
                            event.getX() >= (etxtComplete.getWidth() - etxtComplete.getCompoundDrawables()[DRAWABLE_RIGHT]
                                    .getBounds().width()))
                    {
                        // Emptying the field also runs both text watchers: the icon is removed and
                        // an empty string goes to the subject.
                        etxtComplete.setText("");
                    }
                // Returning false leaves the touch unconsumed, so the field still handles it
                // normally, for example by placing the cursor.
                return false;
            }
        });
    }

    /*
     *  LIFECYCLE
     */

    @Override
    public rx.Observable<String> getInputObservable() {
        return publishSubject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_auto_complete);
        ButterKnife.bind(this);

        // The presenter is attached here but subscribes to the subject only in its onResume, which
        // runs after onCreate, so the subject created below exists by then.
        presenter = new AutoCompletePresenter();
        presenter.attachView(this);

        publishSubject = PublishSubject.create();
        etxtComplete.addTextChangedListener(new TextChangedObservable(
                publishSubject
        ));
        etxtComplete.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            // Only the search action counts, and only with at least one character; otherwise
            // handled stays false and the editor does its default action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && etxtComplete.getText().length() > 0) {
                // Complete search
                publishSubject.onCompleted();
                finishActivityWithResult(etxtComplete.getText().toString());
                handled = true;
            }
            return handled;
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollChangedListener(new HideKeyboardScrollListener(this));
        // On a tap, the subject is completed first. Under RxJava's subject rules, the onNext that
        // setText triggers through the watcher is then ignored and starts no new query.
        adapter = new ProductAutocompleteAdapter((view, position) -> {
            // Complete search
            publishSubject.onCompleted();
            etxtComplete.setText(adapter.getItemAt(position));
            finishActivityWithResult(adapter.getItemAt(position));
        });
        recyclerView.setAdapter(adapter);

        // Shared-element transitions exist only from Lollipop, and the window may have none set.
        // In both cases the else branch shows the list and requests keyboard focus at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                getWindow().getSharedElementEnterTransition() != null)
        {
            getWindow().getSharedElementEnterTransition().addListener(new SimpleTransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    recyclerView.setVisibility(View.VISIBLE);
                    KeyboardUtils.requestKeyboardFocus(AutoCompleteActivity.this, etxtComplete);
                }
            });
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            KeyboardUtils.requestKeyboardFocus(AutoCompleteActivity.this, etxtComplete);
        }

        // Added after the TextChangedObservable, so both watchers receive every text change.
        setupEditText();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Lets the presenter release what it holds once the views are unbound.
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded so the presenter can manage its subscriptions across pause and resume.
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter's onResume builds the suggestion subscription from getInputObservable.
        presenter.onResume();
    }

    /*
     * PRESENTER
     */

    @Override
    public void showSearchResults(List<String> terms) {
        // Replaces the whole list with the latest terms; an empty list clears every row.
        adapter.refresh(terms, "");
    }

    @Override
    public void showError() {
        // Shown for each failed suggestion request; typing can continue afterwards.
        Toast.makeText(this, R.string.err_autocomplete_results, Toast.LENGTH_SHORT).show();
    }
}
