/*
 * Edit body with a description that is fixed at construction and a public price.
 */
package com.valbevel.android.network.requests.core;

public class EditProductRequest {
    private String description;
    public double price;

    public EditProductRequest(String description, double price) {
        this.description = description;
        this.price = price;
    }
}
