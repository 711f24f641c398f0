/*
 * Holds product suggestions as plain strings.
 */
package com.valbevel.android.network.responses.core;

import java.util.List;

public class GetProductSuggestResponse {
  public List<String> products;
}
