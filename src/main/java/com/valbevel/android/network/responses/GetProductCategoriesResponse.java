/*
 * Splits categories into three lists, products, services and requests, each filled from the key of
 * the same name.
 */
package com.valbevel.android.network.responses;

import com.valbevel.android.models.ProductCategory;

import java.util.List;

public class GetProductCategoriesResponse {
  public List<ProductCategory> products;
  public List<ProductCategory> services;
  public List<ProductCategory> requests;
}
