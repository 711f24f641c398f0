/*
 * Shows a dialog that lists the categories of one type and reports the chosen category's name to
 * the hosting context. newInstance stores the type in the arguments, onCreate reads it back and
 * builds a CategoryPresenter with it, and the presenter answers a fetch by calling showCategories
 * or showError on this view. The presenter is attached in onCreateView, receives pause and resume
 * events, and is torn down in onDestroyView. The host must implement Callbacks, or attaching
 * throws.
 */
package com.valbevel.android.ui.post;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.models.ProductCategory;
import com.valbevel.android.ui.search.CategoryAdapter;
import com.valbevel.android.ui.views.ErrorView;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

import java.util.List;

public class CategoryDialogFragment extends DialogFragment implements CategoryPresenter.View {
  /**
   * Set by ButterKnife in onCreateView and set back to null by unbind in onDestroyView.
   */
  @Bind(R.id.dialog_recycler) ExtendedRecyclerView recycler;
  private Callbacks mListener;
  /**
   * Stays null until the first result arrives; onResume uses that null to decide whether a fetch
   * is still needed.
   */
  private CategoryAdapter adapter;
  private String type;
  private CategoryPresenter presenter;

  interface Extras {
    /**
     * The argument key under which newInstance stores the type and onCreate reads it.
     */
    String type = "CategoryDialogFragment.type";
  }

  public interface Callbacks {
    void onCategorySelected(String category);
  }

  public static CategoryDialogFragment newInstance(String type) {
    CategoryDialogFragment fragment = new CategoryDialogFragment();
    Bundle args = new Bundle();

    args.putString(Extras.type, type);

    fragment.setArguments(args);
    return fragment;
  }

  @Override public void hideError() {
    recycler.hideError();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Checking the host on attach makes a host without Callbacks fail at once instead of at the
    // first click.
    if (context instanceof Callbacks) {
      mListener = (Callbacks) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement Callbacks");
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments the type stays null, and the presenter then shows products because only
    // the service constant selects services.
    if (getArguments() != null) {
      type = getArguments().getString(Extras.type);
    }
    setStyle(STYLE_NO_TITLE, 0);
    presenter = new CategoryPresenter(type);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.f_post_category_product, container, false);
    ButterKnife.bind(this, view);
    // The view must be attached before any fetch can run, because fetch calls getView().hideError
    // straight away.
    presenter.attachView(this);
    recycler.setLayoutManager(new LinearLayoutManager(getContext()));
    recycler.setRetryListener(new ErrorView.OnRetryListener() {
      @Override public void onRetry() {
        presenter.fetch();
      }
    });
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
    presenter.onDestroy();
  }

  @Override public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  @Override public void onPause() {
    super.onPause();
    presenter.onPause();
  }

  @Override public void onResume() {
    super.onResume();
    presenter.onResume();
    // A fetch happens only while nothing has been shown; after a result, resuming keeps the
    // existing adapter and its list.
    if (adapter == null) {
      presenter.fetch();
    }
  }

  @Override public void showCategories(List<ProductCategory> results) {
    // The adapter and its click listener are created only once, and later results just replace the
    // list inside it.
    if (adapter == null) {
      adapter = new CategoryAdapter(getContext());
      adapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryListener() {
        @Override public void onClick(View view, int position) {
          // Looks up the clicked row's category by position, passes its name to the host, and then
          // closes the dialog.
          mListener.onCategorySelected(adapter.getItemAt(position).name);
          dismiss();
        }
      });
      recycler.setAdapter(adapter);
    }
    adapter.setCategories(results);
  }

  @Override public void showError() {
    recycler.showError();
  }
}
