/*
 * Filter panel where the user picks categories from a four-column grid and a price range, then
 * applies them as a Filter. After inflation, onFinishInflate binds the views and sets up the grid.
 * Attaching to a window hooks up the presenter and triggers fetch, which calls back
 * showCategories. That callback fills the adapter with service or product categories depending on
 * isService. Apply copies the price range and selected categories into the single reused Filter,
 * passes it to the listener and hides the panel. Cancel only hides it. Detaching pauses and
 * destroys the presenter.
 */
package com.valbevel.android.ui.views.filter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.models.Filter;
import com.valbevel.android.models.ProductCategory;
import com.valbevel.android.ui.search.SearchServicesAdapter;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.valbevel.android.ui.views.RangeSeekBar;

import java.util.List;

public class NewFilterView extends RelativeLayout implements FilterPresenter.View {

    @Bind(R.id.filters_recycler_categories)
    ExtendedRecyclerView recyclerView;

    @Bind(R.id.filters_price)
    RangeSeekBar<Integer> priceSeekView;

    private Filter filter;
    private FilterPresenter presenter;
    private SearchServicesAdapter adapter;
    private OnApplyFiltersListener listener;
    private boolean isService = false;

    public NewFilterView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public NewFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public NewFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // The layout is inflated with this view as its parent and attached immediately, so its
        // children become direct children of this RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.v_filters_new, this, true);

        // One Filter instance lives as long as the view, and each apply overwrites its fields.
        filter = new Filter();
        presenter = new FilterPresenter();
        adapter = new SearchServicesAdapter(getContext());
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    @OnClick(R.id.filters_txt_apply)
    public void onApplyClick() {
        int min = priceSeekView.getSelectedMinValue();
        int max = priceSeekView.getSelectedMaxValue();

        // A max at the slider's absolute end means no upper limit. With an absolute max of 1000,
        // selecting 1000 removes the max price, while 800 sets it to 800.
        if (max != priceSeekView.getAbsoluteMaxValue()) filter.setMaxPrice(max);
        else filter.removeMaxPrice();

        // A min of zero or below means no lower limit, so the min price is removed rather than set
        // to 0.
        if (min > 0) filter.setMinPrice(min);
        else filter.removeMinPrice();

        // Categories come from whatever the adapter marks selected at the moment of the click.
        filter.setCategories(adapter.getSelectedItems());

        // With no listener set, the filter is still updated and the panel still hides.
        if (listener != null) listener.onApplyFiltersClicked(filter);
        hide();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // In the layout editor preview, the presenter and its network fetch are skipped.
        if (!isInEditMode()) {
            presenter.attachView(this);
            presenter.onResume();

            // Because of the presenter's cache, only the first attach hits the network. Later
            // attaches redraw from the stored response using the current isService value.
            presenter.fetch();
        }
    }

    @OnClick(R.id.filters_txt_cancel)
    public void onCancelClick() {
        hide();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode()) {
            // The presenter is paused before it is destroyed, mirroring the attach and resume
            // order on attach.
            presenter.onPause();
            presenter.onDestroy();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            ButterKnife.bind(this);

            // setNestedScrollingEnabled exists on View only from API 21. Turning it off lets an
            // enclosing scroll container own the scrolling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) recyclerView.setNestedScrollingEnabled(false);

            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    @OnClick(R.id.filters_txt_reset)
    public void onResetClick() {
        // Reset clears the on-screen selections and price range only. The Filter keeps its
        // previous values until apply is clicked.
        adapter.reset();
        priceSeekView.resetSelectedValues();
    }

    /**
     * This is read only when categories are shown, so it must be set before the view is attached
     * for the change to take effect.
     */
    public void setIsService(boolean isService) {
        this.isService = isService;
    }

    public void setOnApplyFiltersListener(OnApplyFiltersListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void showCategories(List<ProductCategory> products, List<ProductCategory> services, List<ProductCategory> requests) {
        // The requests list is never displayed here.
        if (isService) adapter.setItems(services);
        else adapter.setItems(products);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showError() {
    }

    public interface OnApplyFiltersListener {
        void onApplyFiltersClicked(Filter filter);
    }
}
