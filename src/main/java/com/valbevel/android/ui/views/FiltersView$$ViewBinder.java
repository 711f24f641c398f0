/*
 * Wires a FiltersView to its inflated layout by looking up each view by id, storing it in the
 * matching field, and attaching click listeners that forward to the view's handler methods. It
 * also builds the three view lists the panel shows and hides as a group, and loads three header
 * strings from resources. Every lookup goes through findRequiredView, so a layout that lacks any
 * listed id fails during bind and does not leave a field null. bind runs once, from
 * FiltersView.onFinishInflate. unbind only drops the view references.
 */
package com.valbevel.android.ui.views;

import android.content.res.Resources;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

/**
 * Typed on T so that the generated bind and unbind can set the package-private fields of
 * FiltersView or of a subclass directly.
 */
public class FiltersView$$ViewBinder<T extends FiltersView> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object searched for ids, which is the FiltersView itself because it calls
     * ButterKnife.bind(this). The single local view is reused for each lookup, and each listener
     * is attached right after its own lookup.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used only in the failure message and names both the field and
        // the click method bound to this id.
        view = finder.findRequiredView(source, R.id.filters_txt_options, "field 'txtAddFilters' and method 'expandToHalf'");
        target.txtAddFilters = finder.castView(view, R.id.filters_txt_options, "field 'txtAddFilters'");
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
        // fast double tap on the header cannot toggle the panel twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.expandToHalf();
            }
        });
        view = finder.findRequiredView(source, R.id.filters_btn_apply, "field 'btnApply' and method 'applyFilters'");
        target.btnApply = finder.castView(view, R.id.filters_btn_apply, "field 'btnApply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.applyFilters();
            }
        });
        view = finder.findRequiredView(source, R.id.filters_etxt_keyword, "field 'etxtKeyword' and method 'onKeywordSearchPressed'");
        target.etxtKeyword = finder.castView(view, R.id.filters_etxt_keyword, "field 'etxtKeyword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onKeywordSearchPressed();
            }
        });
        view = finder.findRequiredView(source, R.id.filters_img_clearsearch, "field 'imgKeywordClear' and method 'onKeywordClearPressed'");
        target.imgKeywordClear = finder.castView(view, R.id.filters_img_clearsearch, "field 'imgKeywordClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onKeywordClearPressed();
            }
        });
        // The next four ids have fields but no click method, so they are only found and cast.
        view = finder.findRequiredView(source, R.id.filters_txt_cardType, "field 'txtCardType'");
        target.txtCardType = finder.castView(view, R.id.filters_txt_cardType, "field 'txtCardType'");
        view = finder.findRequiredView(source, R.id.filters_price, "field 'rsbPrice'");
        target.rsbPrice = finder.castView(view, R.id.filters_price, "field 'rsbPrice'");
        view = finder.findRequiredView(source, R.id.filters_txt_more, "field 'txtMore'");
        target.txtMore = finder.castView(view, R.id.filters_txt_more, "field 'txtMore'");
        view = finder.findRequiredView(source, R.id.filters_img_more, "field 'imgMore'");
        target.imgMore = finder.castView(view, R.id.filters_img_more, "field 'imgMore'");
        view = finder.findRequiredView(source, R.id.filters_radio_distance, "field 'radioDistance' and method 'setSortToDistance'");
        target.radioDistance = finder.castView(view, R.id.filters_radio_distance, "field 'radioDistance'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setSortToDistance();
            }
        });
        view = finder.findRequiredView(source, R.id.filters_radio_recent, "field 'radioRecent' and method 'setSortToNew'");
        target.radioRecent = finder.castView(view, R.id.filters_radio_recent, "field 'radioRecent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setSortToNew();
            }
        });
        view = finder.findRequiredView(source, R.id.filters_radio_low, "field 'radioPriceLow' and method 'setSortToLowPrice'");
        target.radioPriceLow = finder.castView(view, R.id.filters_radio_low, "field 'radioPriceLow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setSortToLowPrice();
            }
        });
        view = finder.findRequiredView(source, R.id.filters_radio_high, "field 'radioPriceHigh' and method 'setSortToHighPrice'");
        target.radioPriceHigh = finder.castView(view, R.id.filters_radio_high, "field 'radioPriceHigh'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setSortToHighPrice();
            }
        });
        view = finder.findRequiredView(source, R.id.filters_retry, "field 'btnRetryCategories' and method 'retryLoadingFilters'");
        target.btnRetryCategories = finder.castView(view, R.id.filters_retry, "field 'btnRetryCategories'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.retryLoadingFilters();
            }
        });
        // The product and service checkboxes get both a field and a handler that receives the
        // clicked view.
        view = finder.findRequiredView(source, R.id.filters_check_product, "field 'chkProduct' and method 'checkProductClicked'");
        target.chkProduct = finder.castView(view, R.id.filters_check_product, "field 'chkProduct'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // castParam casts the clicked view to CheckedTextView for parameter 0 of
                // checkProductClicked. The method names and indexes only label the error raised
                // when the cast fails.
                target.checkProductClicked(finder.<CheckedTextView>castParam(p0, "doClick", 0, "checkProductClicked", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.filters_check_service, "field 'chkService' and method 'checkServiceClicked'");
        target.chkService = finder.castView(view, R.id.filters_check_service, "field 'chkService'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.checkServiceClicked(finder.<CheckedTextView>castParam(p0, "doClick", 0, "checkServiceClicked", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.filters_category_products, "field 'hashProducts'");
        target.hashProducts = finder.castView(view, R.id.filters_category_products, "field 'hashProducts'");
        view = finder.findRequiredView(source, R.id.filters_category_service, "field 'hashServices'");
        target.hashServices = finder.castView(view, R.id.filters_category_service, "field 'hashServices'");
        view = finder.findRequiredView(source, R.id.filters_category_request, "field 'hashRequests'");
        target.hashRequests = finder.castView(view, R.id.filters_category_request, "field 'hashRequests'");
        // The more-filters frame has only a handler and no field, so no castView is needed.
        view = finder.findRequiredView(source, R.id.filters_frame_more, "method 'expandToFull'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.expandToFull();
            }
        });
        view = finder.findRequiredView(source, R.id.filters_txt_reset, "method 'clear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clear();
            }
        });
        // The request checkbox has no field of its own. It is reached only through this handler
        // and through the checkedTypes and semiExpandedViewsToAnimate lists.
        view = finder.findRequiredView(source, R.id.filters_check_request, "method 'checkRequestClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.checkRequestClicked(finder.<CheckedTextView>castParam(p0, "doClick", 0, "checkRequestClicked", 0));
            }
        });
        // Views already bound above are looked up again by the same ids, so these list entries are
        // the same instances as the single fields. List order follows the id order in the @Bind
        // annotation.
        target.semiExpandedViewsToAnimate = ButterKnife.Finder.listOf(
          finder.<View>findRequiredView(source, R.id.filters_divider1, "field 'semiExpandedViewsToAnimate'"), 
          finder.<View>findRequiredView(source, R.id.filters_etxt_keyword, "field 'semiExpandedViewsToAnimate'"), 
          finder.<View>findRequiredView(source, R.id.filters_txt_cardType, "field 'semiExpandedViewsToAnimate'"), 
          finder.<View>findRequiredView(source, R.id.filters_check_request, "field 'semiExpandedViewsToAnimate'"), 
          finder.<View>findRequiredView(source, R.id.filters_check_product, "field 'semiExpandedViewsToAnimate'"), 
          finder.<View>findRequiredView(source, R.id.filters_check_service, "field 'semiExpandedViewsToAnimate'"), 
          finder.<View>findRequiredView(source, R.id.filters_frame_more, "field 'semiExpandedViewsToAnimate'"));
        // These views are visible only in the fully expanded state. Two ids here,
        // filters_txt_sortType and filters_radio, have no field and are only reachable through
        // this list.
        target.expandedViewsToAnimate = ButterKnife.Finder.listOf(
          finder.<View>findRequiredView(source, R.id.filters_category_products, "field 'expandedViewsToAnimate'"), 
          finder.<View>findRequiredView(source, R.id.filters_category_service, "field 'expandedViewsToAnimate'"), 
          finder.<View>findRequiredView(source, R.id.filters_txt_sortType, "field 'expandedViewsToAnimate'"), 
          finder.<View>findRequiredView(source, R.id.filters_radio, "field 'expandedViewsToAnimate'"), 
          finder.<View>findRequiredView(source, R.id.filters_txt_price, "field 'expandedViewsToAnimate'"), 
          finder.<View>findRequiredView(source, R.id.filters_price, "field 'expandedViewsToAnimate'"));
        // Holds all three type checkboxes so that clear() can uncheck them in one call.
        target.checkedTypes = ButterKnife.Finder.listOf(
          finder.<CheckedTextView>findRequiredView(source, R.id.filters_check_product, "field 'checkedTypes'"), 
          finder.<CheckedTextView>findRequiredView(source, R.id.filters_check_service, "field 'checkedTypes'"), 
          finder.<CheckedTextView>findRequiredView(source, R.id.filters_check_request, "field 'checkedTypes'"));
        // The strings are resolved once, at bind time, from the context of the source view.
        Resources res = finder.getContext(source).getResources();
        target.moreFilters = res.getString(R.string.more_filters);
        target.lessFilters = res.getString(R.string.less_filters);
        target.addFilters = res.getString(R.string.add_filters);
      }

  /**
   * Nulls only the view fields and lists. The click listeners stay on the views and still point at
   * target, and the three string fields keep their values.
   */
  @Override public void unbind(T target) {
    target.txtAddFilters = null;
    target.btnApply = null;
    target.etxtKeyword = null;
    target.imgKeywordClear = null;
    target.txtCardType = null;
    target.rsbPrice = null;
    target.txtMore = null;
    target.imgMore = null;
    target.radioDistance = null;
    target.radioRecent = null;
    target.radioPriceLow = null;
    target.radioPriceHigh = null;
    target.btnRetryCategories = null;
    target.chkProduct = null;
    target.chkService = null;
    target.hashProducts = null;
    target.hashServices = null;
    target.hashRequests = null;
    target.semiExpandedViewsToAnimate = null;
    target.expandedViewsToAnimate = null;
    target.checkedTypes = null;
  }
}
