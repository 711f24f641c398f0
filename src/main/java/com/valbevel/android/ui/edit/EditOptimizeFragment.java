/*
 * Reuses PostOptimizeFragment's screen for editing a Product passed in the arguments. After the
 * parent builds and binds the view, it prefills the category and tags, marks the category as
 * chosen, shows the footer and hides the share section.
 */
package com.valbevel.android.ui.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbevel.android.models.Product;
import com.valbevel.android.ui.post.PostOptimizeFragment;

public class EditOptimizeFragment extends PostOptimizeFragment {

    public static final String TAG = "EditOptimizeFragment";

    interface Extras {
        /**
         * Argument key for the parcelled Product.
         */
        String product = "EditOptimzieFragment.product";
    }

    private Product product;

    public static EditOptimizeFragment newInstance(Product product) {
        EditOptimizeFragment instance = new EditOptimizeFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(Extras.product, product);

        instance.setArguments(bundle);

        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null) {
            product = getArguments().getParcelable(Extras.product);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent must inflate and bind first, because the inherited fields used below are set
        // there.
        View root = super.onCreateView(inflater, container, savedInstanceState);

        txtCategory.setText(product.realmGet$category());
        // Marked as chosen before showFooter runs, since the product already has a category.
        hasCategory = true;
        showFooter();

        etxtTags.setText(product.realmGet$tags());
        // The share section is hidden on the edit screen.
        layoutShare.setVisibility(View.GONE);

        return root;
    }
}
