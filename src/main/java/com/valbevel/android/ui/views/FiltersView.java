/*
 * A scrollable filter panel in which the user sets a keyword, a price range, a sort order and
 * category tags, and which hands the resulting Filter to a listener on Apply. The panel moves
 * between three states. A header click toggles between collapsed and half-expanded, and the more
 * frame toggles between half and fully expanded; each change shows or hides a bound list of views
 * and reports to an expand listener. Views are bound in onFinishInflate, and categories load
 * through a FilterPresenter that is attached on window attach and answers through showCategories
 * or showError. Every edit enables the Apply button, and applying disables it again.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.models.Filter;
import com.valbevel.android.models.ProductCategory;
import com.valbevel.android.ui.utils.ButterKnifeUtils;
import com.valbevel.android.ui.views.filter.FilterPresenter;
import com.valbevel.android.ui.views.tags.HashtagView;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.List;

public class FiltersView extends ScrollView implements FilterPresenter.View {

    /** States */
    public static final int STATE_COLLAPSED = 0;
    /**
     * These values are compared against state to choose which expansion step a click performs.
     */
    public static final int STATE_HALF_EXPANDED = 1;
    public static final int STATE_EXPANDED = 2;

    @Bind(R.id.filters_txt_options) TextView txtAddFilters;
    @Bind(R.id.filters_btn_apply) TextView btnApply;
    @Bind(R.id.filters_etxt_keyword) MaterialEditText etxtKeyword;
    @Bind(R.id.filters_img_clearsearch) ImageView imgKeywordClear;
    @Bind(R.id.filters_txt_cardType) TextView txtCardType;

    @Bind(R.id.filters_price) RangeSeekBar<Integer> rsbPrice;
    @Bind(R.id.filters_txt_more) TextView txtMore;
    @Bind(R.id.filters_img_more) ImageView imgMore;

    @Bind(R.id.filters_radio_distance) RadioButton radioDistance;
    @Bind(R.id.filters_radio_recent) RadioButton radioRecent;
    @Bind(R.id.filters_radio_low) RadioButton radioPriceLow;
    @Bind(R.id.filters_radio_high) RadioButton radioPriceHigh;

    // if list of categories didn't load, this is gonna be shown
    @Bind(R.id.filters_retry) TextView btnRetryCategories;

    /**
     * Changed only by the three expansion helpers and by collapseFilters. isOpen reads it.
     */
    private int state = STATE_COLLAPSED;

    @Bind(R.id.filters_check_product) CheckedTextView chkProduct;
    @Bind(R.id.filters_check_service) CheckedTextView chkService;

    @Bind(R.id.filters_category_products) HashtagView hashProducts;
    @Bind(R.id.filters_category_service) HashtagView hashServices;
    @Bind(R.id.filters_category_request) HashtagView hashRequests;

    /**
     * Includes the request checkbox, which has no single field.
     */
    @Bind({R.id.filters_check_product, R.id.filters_check_service, R.id.filters_check_request}) List<CheckedTextView> checkedTypes;

    /**
     * Shown at half expansion and hidden again on collapse.
     */
    @Bind({R.id.filters_divider1, R.id.filters_etxt_keyword, R.id.filters_txt_cardType, R.id.filters_check_request,
            R.id.filters_check_product, R.id.filters_check_service, R.id.filters_frame_more})
    List<View> semiExpandedViewsToAnimate;

    /**
     * Shown only in the fully expanded state. hideExpandedFilters hides them again.
     */
    @Bind({R.id.filters_category_products, R.id.filters_category_service,
            R.id.filters_txt_sortType, R.id.filters_radio, R.id.filters_txt_price, R.id.filters_price})
    List<View> expandedViewsToAnimate;

    @BindString(R.string.more_filters) String moreFilters;
    @BindString(R.string.less_filters) String lessFilters;
    @BindString(R.string.add_filters) String addFilters;

    private FilterPresenter presenter;
    /**
     * Starts as a new Filter and is replaced by setFilter. applyFilters and the sort handlers
     * mutate this same instance, which is also the one passed to the apply listener.
     */
    private Filter filter;

    private OnFiltersApplyListener applyListener;
    private OnFiltersExpandListener expandListener;
    private OnKeywordEditTextClickListener keywordListener;

    /**
     * Each category tag shows the category's name as its text.
     */
    private HashtagView.DataTransform<ProductCategory> categoryDataTransform = category -> category.name;

    public FiltersView(Context context) {
        this(context, null);
    }

    public FiltersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiltersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's views become children of this ScrollView.
        LayoutInflater.from(context).inflate(R.layout.v_filters, this, true);
        init();
    }

    private void init() {
        filter = new Filter();
        presenter = new FilterPresenter();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isInEditMode check keeps the presenter from being attached inside the layout editor.
        if (!isInEditMode()) {
            // fetch starts the category load, and its result returns through showCategories or
            // showError.
            presenter.attachView(this);
            presenter.onResume();
            presenter.fetch();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode()) {
            // Pause and destroy mirror the attach sequence, so reattaching the view creates the
            // presenter link again.
            presenter.onPause();
            presenter.onDestroy();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            // Apply starts disabled, and each listener below enables it on any change.
            disableApply();

            rsbPrice.setOnRangeSeekBarChangeListener((bar, min, max) -> enableApply());

            hashProducts.setDynamicMode(true);
            hashProducts.addOnTagSelectListener((itemView, isSelected) -> {

                // This keeps the product checkbox in step with its tags. Selecting any tag checks
                // it, and deselecting unchecks it only once no tag remains selected. For example,
                // with two tags selected, deselecting one leaves the checkbox checked.
                if (isSelected && !chkProduct.isChecked()) {
                    chkProduct.setChecked(true);
                } else if (!isSelected && !hashProducts.hasSelectedItems()) {
                    chkProduct.setChecked(false);
                }

                enableApply();
            });

            hashServices.addOnTagSelectListener((itemView, isSelected) -> {

                // Applies the same syncing rule to the service checkbox and its tags.
                if (isSelected && !chkService.isChecked()) {
                    chkService.setChecked(true);
                } else if (!isSelected && !hashServices.hasSelectedItems()) {
                    chkService.setChecked(false);
                }

                enableApply();
            });
        }
    }

    /**
     * this will be executed when user click on the filters header
     */
    @OnClick(R.id.filters_txt_options)
    public void expandToHalf() {
        // The header opens the panel only from the collapsed state. From half or full it collapses
        // the panel completely.
        if (state == STATE_COLLAPSED) {
            expandHalfFilters();
        } else {
            collapseFilters();
        }
    }

    @OnClick(R.id.filters_btn_apply)
    public void applyFilters() {

        // The keyword is taken as typed and may be an empty string.
        filter.keyword = etxtKeyword.getText().toString();

        final int minPriceSelected = rsbPrice.getSelectedMinValue();
        final int maxPriceSelected = rsbPrice.getSelectedMaxValue();

        // A maximum left at the bar's absolute end means no upper bound. With an absolute max of
        // 1000, selecting 1000 removes the limit, while selecting 800 sets it.
        if (maxPriceSelected != rsbPrice.getAbsoluteMaxValue()) {
            filter.setMaxPrice(maxPriceSelected);
        } else {
            filter.removeMaxPrice();
        }

        // Likewise, a minimum of 0 means no lower bound.
        if (minPriceSelected > 0) {
            filter.setMinPrice(minPriceSelected);
        } else {
            filter.removeMinPrice();
        }

        // Categories are rebuilt from scratch from the three tag views, in the order products,
        // services, requests, so that deselected tags do not carry over. The casts below rely on
        // showCategories having filled the tags with ProductCategory items.
        filter.resetCategories();

        final List<Object> selectedProducts = hashProducts.getSelectedItems();
        for (int i = 0, c = selectedProducts.size(); i < c; i++) {
            filter.addCategory(((ProductCategory) selectedProducts.get(i)));
        }

        final List<Object> selectedServices = hashServices.getSelectedItems();
        for (int i = 0, c = selectedServices.size(); i < c; i++) {
            filter.addCategory(((ProductCategory) selectedServices.get(i)));
        }

        final List<Object> selectedRequests = hashRequests.getSelectedItems();
        for (int i = 0, c = selectedRequests.size(); i < c; i++) {
            filter.addCategory(((ProductCategory) selectedRequests.get(i)));
        }

        // The listener gets the filter before the header is updated and the panel collapses.
        // Through collapseFilters it then receives onFiltersSemiExpanded followed by
        // onFiltersCollapsed.
        if (applyListener != null) applyListener.onFiltersApplied(filter);

        updateHeaderText();
        collapseFilters();

        // Apply stays disabled until the next edit.
        disableApply();
    }

    @OnClick(R.id.filters_check_product)
    public void checkProductClicked(CheckedTextView checkedTextView) {

        // The handler flips the check state itself and then copies the new state onto every tag in
        // the matching group.
        checkedTextView.toggle();

        if (checkedTextView.isChecked()) {
            hashProducts.selectAll();
        } else {
            hashProducts.unsellectAll();
        }

        enableApply();
    }

    @OnClick(R.id.filters_check_service)
    public void checkServiceClicked(CheckedTextView checkedTextView) {

        checkedTextView.toggle();

        if (checkedTextView.isChecked()) {
            hashServices.selectAll();
        } else {
            hashServices.unsellectAll();
        }

        enableApply();
    }

    @OnClick(R.id.filters_check_request)
    public void checkRequestClicked(CheckedTextView checkedTextView) {

        checkedTextView.toggle();

        if (checkedTextView.isChecked()) {
            hashRequests.selectAll();
        } else {
            hashRequests.unsellectAll();
        }

        enableApply();
    }

    @OnClick(R.id.filters_frame_more)
    public void expandToFull() {
        // Half expansion opens the full view. Any other state goes through hideExpandedFilters,
        // which leaves the panel half-expanded.
        if (state == STATE_HALF_EXPANDED) {
            expandFiltersFully();
        } else {
            hideExpandedFilters();
        }
    }

    @OnClick(R.id.filters_radio_distance)
    public void setSortToDistance() {
        // The sort is written into the filter at once, unlike the keyword, price and categories,
        // which are read only in applyFilters.
        filter.setSort(Filter.NEAREST);
        enableApply();
    }

    @OnClick(R.id.filters_radio_recent)
    public void setSortToNew() {
        filter.setSort(Filter.NEWEST);
        enableApply();
    }

    @OnClick(R.id.filters_radio_low)
    public void setSortToLowPrice() {
        filter.setSort(Filter.PRICE_LOW);
        enableApply();
    }

    @OnClick(R.id.filters_radio_high)
    public void setSortToHighPrice() {
        filter.setSort(Filter.PRICE_HIGH);
        enableApply();
    }

    @OnClick(R.id.filters_txt_reset)
    public void clear() {
        // Resets the controls and the sort but does not notify the apply listener. The stored
        // filter's other values stay until Apply is pressed.
        resetKeywordEditText();
        // Applies ButterKnifeUtils.UNCHECK to each of the three type checkboxes.
        ButterKnife.apply(checkedTypes, ButterKnifeUtils.UNCHECK);
        hashProducts.unsellectAll();
        hashServices.unsellectAll();
        hashRequests.unsellectAll();
        radioDistance.setChecked(true);
        rsbPrice.resetSelectedValues();
        filter.setSort(Filter.NEAREST);

        enableApply();
    }

    @OnClick(R.id.filters_retry)
    public void retryLoadingFilters() {
        // The retry button is hidden while the fetch runs, and showError shows it again if the
        // fetch fails.
        btnRetryCategories.setVisibility(GONE);
        presenter.fetch();
    }

    @OnClick(R.id.filters_etxt_keyword)
    public void onKeywordSearchPressed() {
        // Only reports the click. New text comes back through setKeywordTerm.
        if (keywordListener != null) keywordListener.onKeywordEditTextClicked(etxtKeyword);
    }

    @OnClick(R.id.filters_img_clearsearch)
    public void onKeywordClearPressed() {
        resetKeywordEditText();
        enableApply();
    }

    private void resetKeywordEditText() {
        etxtKeyword.setText("");
        imgKeywordClear.setVisibility(GONE);
    }

    /** Private helper methods */

    private void hideExpandedFilters() {
        // go back to normal state
        ButterKnife.apply(expandedViewsToAnimate, ButterKnifeUtils.GONE);
        // In the half state the arrow sits at 180 degrees and the label offers more filters.
        // expandFiltersFully sets it back to 0 degrees.
        txtMore.setText(moreFilters);
        state = STATE_HALF_EXPANDED;
        imgMore.animate().rotation(180f).start();
        if (expandListener != null) expandListener.onFiltersSemiExpanded();
    }

    private void expandFiltersFully() {
        // show the fully expanded options
        ButterKnife.apply(expandedViewsToAnimate, ButterKnifeUtils.VISIBLE);
        txtMore.setText(lessFilters);
        state = STATE_EXPANDED;
        imgMore.animate().rotation(0f).start();
        if (expandListener != null) expandListener.onFiltersFullyExpanded();
    }

    private void expandHalfFilters() {
        // show all elements except the expanded elements
        ButterKnife.apply(semiExpandedViewsToAnimate, ButterKnifeUtils.VISIBLE);
        txtMore.setText(moreFilters);
        state = STATE_HALF_EXPANDED;
        // The clear icon appears only when there is keyword text to clear.
        if (etxtKeyword.getText().length() > 0) {
            imgKeywordClear.setVisibility(VISIBLE);
        } else {
            imgKeywordClear.setVisibility(GONE);
        }
        if (expandListener != null) expandListener.onFiltersSemiExpanded();
    }

    /**
     * Goes through hideExpandedFilters first, which sets the half state and fires
     * onFiltersSemiExpanded. Then it hides the half-state views, so the listener sees
     * semi-expanded followed by collapsed.
     */
    public void collapseFilters() {
        hideExpandedFilters();
        ButterKnife.apply(semiExpandedViewsToAnimate, ButterKnifeUtils.GONE);
        state = STATE_COLLAPSED;
        imgKeywordClear.setVisibility(GONE);
        if (expandListener != null) expandListener.onFiltersCollapsed();
    }

    private void updateHeaderText() {

        final int filtersNumber = filter.getFiltersCount();

        if (filtersNumber == 0) {
            txtAddFilters.setText(addFilters);
        } else {
            // The count picks the plural form and is also the format argument, so 1 and 3 may use
            // different wording, each showing its number.
            txtAddFilters.setText(getResources().getQuantityString(R.plurals.numberOfFilters, filtersNumber, filtersNumber));
        }
    }

    private void enableApply() {
        btnApply.setEnabled(true);
    }

    private void disableApply() {
        btnApply.setEnabled(false);
    }

    public boolean isOpen() {
        // True in both the half and the fully expanded states.
        return state != STATE_COLLAPSED;
    }

    /** FilterPresenter.View methods */

    @Override
    public void showCategories(List<ProductCategory> products,
                               List<ProductCategory> services,
                               List<ProductCategory> requests) {
        // Replaces the tags in all three groups using the same name transform.
        hashProducts.setData(products, categoryDataTransform);
        hashServices.setData(services, categoryDataTransform);
        hashRequests.setData(requests, categoryDataTransform);
    }

    /** Public methods */

    public void setFilter(Filter filter) {

        this.filter = filter;

        updateHeaderText();

        // Only values that are set are pushed to the controls. An empty keyword, a price of 0, or
        // a sort other than the three listed leaves that control as it already was.
        if (StringUtils.isNotNullOrEmpty(filter.keyword)) {
            etxtKeyword.setText(filter.keyword);
        }

        if (filter.minPrice != 0) {
            rsbPrice.setSelectedMinValue(filter.minPrice);
        }

        if (filter.maxPrice != 0) {
            rsbPrice.setSelectedMaxValue(filter.maxPrice);
        }

        if (filter.getSort() == Filter.NEWEST) {
            radioRecent.setChecked(true);
        } else if (filter.getSort() == Filter.PRICE_LOW) {
            radioPriceLow.setChecked(true);
        } else if (filter.getSort() == Filter.PRICE_HIGH) {
            radioPriceHigh.setChecked(true);
        }
    }

    public void setOnFiltersApplyListener(OnFiltersApplyListener listener) {
        applyListener = listener;
    }

    public void setOnFiltersExpandListener(OnFiltersExpandListener listener) {
        expandListener = listener;
    }

    public void setOnKeywordEditTextClickListener(OnKeywordEditTextClickListener listener) {
        keywordListener = listener;
    }

    /**
     * Sets the keyword text and shows the clear button when it isn't empty.
     *
     * @param term
     */
    public void setKeywordTerm(String term) {
        // Unlike setFilter, this also enables Apply, because the keyword changed.
        etxtKeyword.setText(term);
        imgKeywordClear.setVisibility(StringUtils.isNotNullOrEmpty(term) ? VISIBLE : GONE);
        enableApply();
    }

    /**
     * Interfaces
     */

    public interface OnFiltersApplyListener {
        /**
         * Receives the same Filter instance that the view keeps mutating on later edits.
         */
        public void onFiltersApplied(Filter filters);
    }

    public interface OnFiltersExpandListener {
        /**
         * During a collapse, onFiltersSemiExpanded arrives before onFiltersCollapsed.
         */
        public void onFiltersFullyExpanded();

        public void onFiltersCollapsed();

        public void onFiltersSemiExpanded();
    }

    public interface OnKeywordEditTextClickListener {
        /**
         * v is the keyword MaterialEditText.
         */
        public void onKeywordEditTextClicked(View v);
    }

    @Override
    public void showError() {
        // Lets the user retry through retryLoadingFilters.
        btnRetryCategories.setVisibility(VISIBLE);
    }
}
