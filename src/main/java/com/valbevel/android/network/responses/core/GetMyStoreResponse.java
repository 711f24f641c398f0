/*
 * Holds the list of stores, and getStore picks out the first one.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.Store;

import java.util.List;

public class GetMyStoreResponse {

  public List<Store> stores;

  /**
   * Returns the first store, or null when the list is null or empty. Any later stores are ignored.
   */
  public Store getStore() {
    if (stores == null || stores.size() == 0) {
      return null;
    }
    return stores.get(0);
  }
}
