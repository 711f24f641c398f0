/*
 * A no-title dialog that lists countries loaded by CountryCodePresenter and hands the chosen one
 * to its host, which must implement Callbacks. onCreateView binds the view and attaches the
 * presenter. onResume starts a fetch only while no adapter is set, and showCountries sets the
 * adapter, so each resume fetches again until a load succeeds. A tap calls
 * onBusinessCountrySelected or onCountrySelected, chosen by the BUSINESS_COUNTRY_CODE argument,
 * then dismisses the dialog.
 */
package com.valbevel.android.ui.auth;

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
import com.valbevel.android.models.Country;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

import java.util.List;

@SuppressWarnings("Convert2MethodRef")
public class CountryCodeDialogFragment extends DialogFragment implements CountryCodePresenter.View {

    public static final String TAG = "CountryCodeDialogFragment";

    public interface Callbacks {
        void onCountrySelected(Country country);
        void onBusinessCountrySelected(Country country);
    }

    @Bind(R.id.dialog_recycler) ExtendedRecyclerView recyclerView;

    private Callbacks listener;
    private CountryCodePresenter presenter;
    private CountryAdapter adapter;
    private boolean isBusinessCountryCode;

    public static CountryCodeDialogFragment newInstance() {
        CountryCodeDialogFragment fragment = new CountryCodeDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void hideErrorView() {
        recyclerView.hideError();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checking the host on attach lets a later tap call listener without a cast, and a host
        // without Callbacks fails at once.
        if (context instanceof Callbacks) listener = (Callbacks) context;
        else throw new RuntimeException(context.toString() + " must implement CountryCodeDialogFragment Callbacks");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);

        presenter = new CountryCodePresenter();
        // newInstance puts no BUSINESS_COUNTRY_CODE in its Bundle, so this reads false unless a
        // caller adds the flag.
        isBusinessCountryCode = getArguments().getBoolean("BUSINESS_COUNTRY_CODE", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_post_category_product, container, false);
        ButterKnife.bind(this, view);
        presenter.attachView(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CountryAdapter(getContext());
        adapter.setOnCountryClickListener(country -> {
            if(isBusinessCountryCode) {
                listener.onBusinessCountrySelected(country);
            }else {
                listener.onCountrySelected(country);
            }
            dismiss();
        });
        // The error view's retry runs the same fetch, which first hides the error again.
        recyclerView.setRetryListener(presenter::fetchCountries);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        presenter.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the host after it detaches.
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        if (recyclerView.getAdapter() == null) {
            presenter.fetchCountries();
        }
    }

    @Override
    public void showCountries(List<Country> countries) {
        adapter.setItems(countries);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showErrorLoadingCountries() {
        recyclerView.showError();
    }
}
