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

import rx.a.b.a_2;
import rx.b_2;

/**
 * Every query waits on a value from locationObservable. The feed calls fall back to the locale
 * when that value is null. The search calls pass it to SearchRequest unchanged.
 */
public class ProductsApiService {

  private b_2<Location> locationObservable;
  private String locale;
  /**
   * This is read once, when the instance is created. A later change to the user id in
   * ApplicationController does not reach an existing service.
   */
  private long viewerId = ApplicationController.getInstance().getUserId_2();

  /**
   * The locale is sent only when the location received is null.
   */
  public ProductsApiService(b_2<Location> locationObservable, String locale) {
    this.locationObservable = locationObservable;
    this.locale = locale;
  }

  public b_2<GetExploreProductsResponse> getExplorationProducts(
    boolean skipCache, int page, int pageSize, Filter filter
  ) {
    // This is built once per call, outside the lambda, so every location value reuses the same
    // filter map.
    ExploreRequest request = new ExploreRequest(filter);
    return locationObservable.b(location -> {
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
    }).a(a_2.a());
  }

  public b_2<GetProductsResponse> getNewestProducts(boolean skipCache) {
    return locationObservable.b(location -> {
      // Same fallback as the explore feed: the locale is sent in place of coordinates.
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
    }).a(a_2.a());
  }

  public b_2<PagedResult<Product>> searchProducts (
    boolean skipCache, SearchPager pager
  ) {
    return locationObservable.b(location -> {
      // Location may be null here. There is no locale fallback on this path.
      SearchRequest request = new SearchRequest(location, pager);
      return ApplicationController.getInstance().getCoreApi()
              .searchProducts(viewerId, request.toMap(),
                      Cache.skipCache(skipCache)
              ); })
            .c((ProductSearchResponse response) -> new PagedResult<>(response.products, response.page,
                    response.hasMore))
            .a(a_2.a());
  }

  public b_2<PagedResult<Product>> searchServices(
    boolean skipCache, SearchPager pager
  ) {
    return locationObservable.b(location -> {
      SearchRequest request = new SearchRequest(location, pager);
      return ApplicationController.getInstance().getCoreApi()
              .searchServices(viewerId, request.toMap(),
                      Cache.skipCache(skipCache)
              ); })
      .c((SearchServiceResponse response) -> new PagedResult<>(response.services, response.page,
              response.hasMore))
      .a(a_2.a());
  }

  public b_2<PagedResult<Tag>> searchTags(
      boolean skipCache, SearchPager pager
  ) {
    return locationObservable.b(location -> {
      SearchRequest request = new SearchRequest(location, pager);
      return ApplicationController.getInstance().getCoreApi()
              .searchTags(viewerId, request.toMap(),
                      Cache.skipCache(skipCache)
              ); })
      .c((SearchTagResponse response) -> new PagedResult<>(response.tags, response.page,
              response.hasMore))
      .a(a_2.a());
  }
}
