/*
 * Lets the user search stores and returns the chosen store to the caller as an activity result.
 * Each change to the text in the search bar is pushed into the shared SearchTextQueue singleton,
 * while SearchStoresView supplies the selection that onStoreSelected reads. A tap on the
 * right-hand drawable of the bar clears the text. The generated binder calls onStoreSelected
 * through a debouncing click listener on the OK text.
 */
package com.valbevel.android.ui.post;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.BaseActivity;
import com.valbevel.android.C;
import com.valbevel.android.R;
import com.valbevel.android.models.Store;
import com.valbevel.android.rx.SearchTextQueue;
import com.valbevel.android.ui.search.SearchStoresView;
import com.valbevel.android.ui.utils.SearchTextWatcher;

public class NearbyStoresActivity extends BaseActivity {

  @Bind(R.id.businesses_text_view) TextView businessesTitleTextView;
  @Bind(R.id.ok_text_view) TextView okTextView;
  @Bind(R.id.search_stores_view) SearchStoresView searchStoresView;
  @Bind(R.id.nearby_search_bar) EditText searchEditText;

  /**
   * Bolds the whole current text of both labels with a span from index 0 to the view's length; it
   * reads the bound views, so it must run after ButterKnife.bind.
   */
  private void setTitles() {

    SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(businessesTitleTextView.getText());
    spannableStringBuilder1.setSpan(new StyleSpan(Typeface.BOLD), 0, businessesTitleTextView.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    businessesTitleTextView.setText(spannableStringBuilder1);

    SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(okTextView.getText());
    spannableStringBuilder2.setSpan(new StyleSpan(Typeface.BOLD), 0, okTextView.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    okTextView.setText(spannableStringBuilder2);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_nearby_stores);
    ButterKnife.bind(this);
    setTitles();

    // The handler only clears the text, and it always returns false so the EditText still handles
    // the event itself.
    searchEditText.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View view, MotionEvent event) {
        // Without a right-hand drawable there is nothing to hit-test, so the touch is passed on
        // untouched.
        if (searchEditText.getCompoundDrawables()[C.DRAWABLE_RIGHT] == null) {
          return false;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
          return false;
        }
        // A release counts as a tap on the icon when its x lies within the drawable's width of the
        // right edge; for example, a 600px-wide field with a 48px icon clears on releases at x of
        // 552 or more.
        if (event.getX() >= (searchEditText.getWidth() - searchEditText.getCompoundDrawables()[C.DRAWABLE_RIGHT].getBounds()
            .width())) {
          searchEditText.setText("");
        }
        return false;
      }
    });
    // Two watchers are registered, and both run on every change in the order they were added.
    searchEditText
        .addTextChangedListener(new com.valbevel.android.ui.utils.SearchTextWatcher(this, searchEditText));

    searchEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      // Every change, including the clearing done by the touch handler, sends the full current
      // text to the singleton queue.
      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        //TODO: add queue to limit number of requests per second.
        // Queue should wait for a pause in user input (~first character)
        // for the longest request (~three characters), then only make FIFO requests.
        SearchTextQueue.instance().setSearchText(charSequence.toString());
      }

      @Override public void afterTextChanged(Editable editable) {}
    });
  }

  @OnClick(R.id.ok_text_view)
  public void onStoreSelected() {
    // A null store means nothing has been picked yet, so the activity stays open and only shows a
    // toast.
    Store store = this.searchStoresView.getSelectedStore();
    if (store == null) {
      Toast.makeText(this, "Please select a store", Toast.LENGTH_SHORT).show();
    } else {
      Intent intent = new Intent();
      // The caller has to read the store back under the same extra key, and putExtra needs Store
      // to be Parcelable or Serializable.
      intent.putExtra("PostActivity.nearbyStore", store);
      setResult(RESULT_OK, intent);
      finish();
    }
  }
}
