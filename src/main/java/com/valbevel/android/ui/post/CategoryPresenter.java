/*
 * Loads the category lists from the core API and gives the view either the service list or the
 * product list, depending on the type passed at construction. Results are delivered on the Android
 * main thread. A failure is reported to Bugsnag, logged, and turned into showError on the view.
 */
package com.valbevel.android.ui.post;

import com.valbevel.android.models.Product;
import com.valbevel.android.models.ProductCategory;
import com.valbevel.android.network.responses.GetProductCategoriesResponse;
import com.valbevel.android.ui.BasePresenter;
import com.bugsnag.android.Bugsnag;
import com.orhanobut.logger.Logger;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CategoryPresenter extends BasePresenter<CategoryPresenter.View> {

  private String type;

  public CategoryPresenter(String type) {
    this.type = type;
  }

  public void fetch() {
    // Clears any earlier error before the request, so a retry starts without the old error
    // showing.
    getView().hideError();

    // The subscription is registered through addSubscription on the base presenter rather than
    // kept in this class.
    addSubscription(getCoreApi().getCategories()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<GetProductCategoriesResponse>() {
          @Override public void call(GetProductCategoriesResponse response) {
            // The constant comes first in the comparison, so a null type selects products without
            // a NullPointerException.
            if (Product.TYPE_SERVICE.equals(type)) {
              getView().showCategories(response.services);
            } else {
              getView().showCategories(response.products);
            }
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            Bugsnag.notify(throwable);
            Logger.d(throwable.toString());
            getView().showError();
          }
        })
    );
  }

  public interface View {
    void showCategories(List<ProductCategory> results);

    void hideError();

    void showError();
  }
}
