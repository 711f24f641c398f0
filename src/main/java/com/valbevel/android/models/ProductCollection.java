/*
 * Plain holder for a named collection with its description, image and list of Product entries.
 */
package com.valbevel.android.models;

import java.util.List;

public class ProductCollection{
	public int id;
	public String name;
	public String description;
	public String image;
	public List<Product> products;

    public ProductCollection() {
    }
}
