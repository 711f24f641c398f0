/*
 * Builds RxJava streams that fetch the explore feed, the newest products and product, service and
 * tag search results from the core API, each driven by the shared location stream. Every method
 * flatMaps each emitted location into one API call and passes along the viewer id captured at
 * construction and a cache directive from Cache.skipCache. Results are delivered on the Android
 * main thread. Explore and newest fall back to a locale-based call when the location is null. The
 * three search methods hand the location to SearchRequest and repackage the typed response as a
 * PagedResult.
 */
package com.valbevel.android.service;

import android.location.Location;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.models.Filter;
import com.valbevel.android.models.PagedResult;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.Tag;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.SearchRequest;
import com.valbevel.android.network.requests.core.ExploreRequest;
import com.valbevel.android.network.responses.ProductSearchResponse;
import com.valbevel.android.network.responses.core.GetExploreProductsResponse;
import com.valbevel.android.network.responses.core.GetProductsResponse;
import com.valbevel.android.network.responses.core.SearchServiceResponse;
import com.valbevel.android.network.responses.core.SearchTagResponse;
import com.valbevel.android.ui.search.SearchPager;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class ProductsApiService {

  /**
   * Every request waits on this stream, and each location it emits triggers a separate API call,
   * so a source that emits repeatedly produces repeated responses.
   */
  private Observable<Location> locationObservable;
  private String locale;
  /**
   * Read once when the service is created, so a later change to the user id is not seen by this
   * instance.
   */
  private long viewerId = ApplicationController.getInstance().getUserId_2();

  public ProductsApiService(Observable<Location> locationObservable, String locale) {
    this.locationObservable = locationObservable;
    this.locale = locale;
  }

  public Observable<GetExploreProductsResponse> getExplorationProducts(
    boolean skipCache, int page, int pageSize, Filter filter
  ) {
    // Built once outside the flatMap, so every location emission reuses the same filter map.
    ExploreRequest request = new ExploreRequest(filter);
    return locationObservable.flatMap(location -> {
      // Without a known location the feed is requested by locale.
      if (location == null) {
        return ApplicationController.getInstance().getCoreApi()
          .getExploreFeed(
            viewerId, locale, page,
            pageSize, request.toMap(),
            Cache.skipCache(skipCache)
          );
      }
      return ApplicationController.getInstance().getCoreApi()
        .getExploreFeed(
          viewerId, location.getLatitude(), location.getLongitude(),
          page, pageSize, request.toMap(), Cache.skipCache(skipCache)
        );
    }).observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<GetProductsResponse> getNewestProducts(boolean skipCache) {
    return locationObservable.flatMap(location -> {
      // Same null-location fallback as the explore feed, with the locale standing in for
      // coordinates.
      if (location == null) {
        return ApplicationController.getInstance().getCoreApi()
          .getNewestProducts(
            viewerId, locale, Cache.skipCache(skipCache)
          );
      }
      return ApplicationController.getInstance().getCoreApi()
        .getNewestProducts(
          viewerId, location.getLatitude(), location.getLongitude(),
          Cache.skipCache(skipCache)
        );
    }).observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<PagedResult<Product>> searchProducts (
    boolean skipCache, SearchPager pager
  ) {
    return locationObservable.flatMap(location -> {
      // Unlike explore and newest, there is no null check here; the location, possibly null, goes
      // straight into SearchRequest.
      SearchRequest request = new SearchRequest(location, pager);
      // The response's products, page and hasMore are copied into a PagedResult, so callers page
      // through results without depending on the response type.
      return ApplicationController.getInstance().getCoreApi()
              .searchProducts(viewerId, request.toMap(),
                      Cache.skipCache(skipCache)
              ); })
            .map((ProductSearchResponse response) -> new PagedResult<>(response.products, response.page,
                    response.hasMore))
            .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<PagedResult<Product>> searchServices(
    boolean skipCache, SearchPager pager
  ) {
    return locationObservable.flatMap(location -> {
      SearchRequest request = new SearchRequest(location, pager);
      // Same pipeline as searchProducts, except the items come from the response's services list,
      // while the result is still typed as a PagedResult of Product.
      return ApplicationController.getInstance().getCoreApi()
              .searchServices(viewerId, request.toMap(),
                      Cache.skipCache(skipCache)
              ); })
      .map((SearchServiceResponse response) -> new PagedResult<>(response.services, response.page,
              response.hasMore))
      .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<PagedResult<Tag>> searchTags(
      boolean skipCache, SearchPager pager
  ) {
    return locationObservable.flatMap(location -> {
      SearchRequest request = new SearchRequest(location, pager);
      // Tag search builds the request the same way; only the endpoint and the tags field read from
      // the response differ.
      return ApplicationController.getInstance().getCoreApi()
              .searchTags(viewerId, request.toMap(),
                      Cache.skipCache(skipCache)
              ); })
      .map((SearchTagResponse response) -> new PagedResult<>(response.tags, response.page,
              response.hasMore))
      .observeOn(AndroidSchedulers.mainThread());
  }
}
