/*
 * Reuses the service posting form to edit an existing service product. onCreateView lets the
 * parent build the form, then fills the name, description, formatted price, thumbnails and
 * price-type toggles from the Product argument. updatePhotos replaces both the thumbnails and the
 * lists behind them, so a rebuilt view shows the latest photo set.
 */
package com.valbevel.android.ui.edit;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbevel.android.infrastructure.utils.MoneyFormatter;
import com.valbevel.android.models.Product;
import com.valbevel.android.ui.post.PostServiceFragment;

import java.util.ArrayList;
import java.util.List;

public class EditServiceFragment extends PostServiceFragment {

    private Product product;

    interface Extras {
        /**
         * Same key string as EditProductFragment's product argument.
         */
        String product = "EditProductFragment.product";
    }

    public static EditServiceFragment newInstance(Product product) {
        EditServiceFragment f = new EditServiceFragment();
        Bundle b = new Bundle();
        b.putParcelable(Extras.product, product);
        f.setArguments(b);
        return f;
    }

    private List<Uri> photos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreateView dereferences the product without a null check, so this fragment must be
        // created through newInstance with a non-null product.
        if (getArguments() != null) {
            product = getArguments().getParcelable(Extras.product);
        }
        // Starts empty; only updatePhotos fills it with local photo URIs.
        photos = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // Must come after super.onCreateView, which supplies the form views these lines fill.
        etxtName.setText(product.realmGet$name());
        etxtDescription.setText(product.realmGet$description());
        etxtPrice.setText(MoneyFormatter.toString(product.realmGet$price(), true, false));

        // Remote URLs are added before local URIs, the same order updatePhotos uses.
        for (String photoUrl : product.images) {
            thumbRowView.addThumb(photoUrl);
        }

        for (Uri photoUri : photos) {
            thumbRowView.addThumb(photoUri);
        }

        // Each price type is checked separately. Any other type leaves both toggles as the parent
        // set them.
        if (Product.PRICE_HOURLY.equals(product.realmGet$priceType())) {
            toggleHour.setChecked(true);
        }

        if (Product.PRICE_FROM.equals(product.realmGet$priceType())) {
            toggleFrom.setChecked(true);
        }

        return view;
    }

    public void updatePhotos(List<String> photoUrls, List<Uri> photoUris) {

        // Clearing first keeps repeated calls from duplicating thumbs. The passed lists are stored
        // by reference, so later changes to them show up on the next rebuild.
        thumbRowView.clear();

        product.images = photoUrls;
        photos = photoUris;

        for (String photoUrl : photoUrls) {
            thumbRowView.addThumb(photoUrl);
        }

        for (Uri photoUri : photoUris) {
            thumbRowView.addThumb(photoUri);
        }
    }

}
