/*
 * Shows the user's promotion credit and takes a promo code, acting as the view half of
 * PromotionsPresenter. The presenter is created in onCreate and kept until onDestroy, while the
 * bound views exist only between onCreateView and onDestroyView. onCreateView binds the views and
 * starts a balance pull, and onResume and onPause pass through so the presenter listens for
 * results only while the fragment is resumed. Presenter callbacks update the bound views, and
 * submitPromo handles both the footer tap and the keyboard action.
 */
package com.valbevel.android.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.MoneyFormatter;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class PromotionsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IPromotionsView {

    public static final String TAG = PromotionsFragment.class.getSimpleName();
    private PromotionsPresenter presenter;
    private Handler uiHandler;

    @Bind(R.id.promo_root)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.temp_loader)
    SuperRecyclerView loader;
    @Bind({R.id.promo_txt_credit})
    TextView txtBalance;
    @Bind(R.id.promo_etxt)
    MaterialEditText etxtPromo;
    @Bind(R.id.promo_footer)
    TextView footer;

    public PromotionsFragment() {
    }

    /**
     * The arguments are an empty bundle, so getArguments() is non-null but holds no values.
     */
    public static PromotionsFragment newInstance() {
        PromotionsFragment fragment = new PromotionsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void alertFailedToApplyCode() {
        Toast.makeText(getActivity(), "An error occurred.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void alertFailedToLoad() {
        refreshLayout.setRefreshing(false);
        // A later retryLoadingFragment call pulls the balance again.
        this.setFragmentFailedToLoad(true);
    }

    @Override
    public void alertPromoInvalid() {
        etxtPromo.setError(getResources().getString(R.string.err_promo));
    }

    @Override
    public void codeAppliedSuccessfully(String credit) {
        updatePromoBalance(credit);
        // Because the field is cleared after a success, a second tap on the footer finds it empty
        // and shows the empty-code error instead of resubmitting.
        etxtPromo.setText("");
    }

    @Override
    public void hideDownloadingLoader() {
        loader.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }

        // Because the presenter is created here and not in onCreateView, its cached balance
        // survives when only the view is rebuilt, and pull() can then show it without a download.
        presenter = new PromotionsPresenter(this);
        uiHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getBaseActivity().setToolbarTitle(getResources().getString(R.string.promotions));
        View view = inflater.inflate(R.layout.f_promotions, container, false);

        ButterKnife.bind(this, view);
        refreshLayout.setColorSchemeResources(R.color.primary,
                R.color.secondary,
                R.color.primary,
                R.color.secondary);
        refreshLayout.setOnRefreshListener(this);
        etxtPromo.setOnEditorActionListener((textView, actionId, event) -> {
            // Soft-keyboard actions deliver a null event, and hardware Enter delivers both a down
            // and an up event, so accepting only null or ACTION_DOWN submits once per press;
            // returning true consumes the action in every case.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                submitPromo();
            }
            return true;
        });

        // Shift the view when keyboard is up
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The loader stays visible until the presenter calls hideDownloadingLoader when a balance
        // result arrives.
        loader.setVisibility(View.VISIBLE);
        presenter.pull();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        presenter = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the view binder, so no view may be touched after this.
        ButterKnife.unbind(this);
        KeyboardUtils.closeKeyboard(this.getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
        // Passing null removes every pending callback and message on uiHandler.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRefresh() {
        // Forces a download even when the presenter already holds a cached balance.
        presenter.pull(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // Clears a spinner left from a swipe made before the pause, whose result may have been
        // dropped while the presenter was unregistered.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void retryLoadingFragment() {
        presenter.pull();
    }

    @Override
    public void showDownloadingLoader() {
        loader.setVisibility(View.VISIBLE);
    }

    /**
     * An empty entry only shows an error and sends nothing; otherwise the keyboard is closed and
     * the code is passed to the presenter as typed.
     */
    @OnClick(R.id.promo_footer)
    /*package*/ void submitPromo() {
        String promoCode = etxtPromo.getText().toString();
        if (StringUtils.isNullOrEmpty(promoCode)) {
            etxtPromo.setError(getResources().getString(R.string.err_promo_empty));
        } else {
            KeyboardUtils.closeKeyboard(this.getActivity());
            presenter.submitPromoCode(promoCode);
        }
    }

    @Override
    public void updatePromoBalance(String amount) {
        refreshLayout.setRefreshing(false);
        // Stops the pull-to-refresh spinner, because this is how both a downloaded and a cached
        // balance reach the screen.
        txtBalance.setText(MoneyFormatter.prefix(amount));
    }
}
