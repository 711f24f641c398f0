package com.valbevel.android.ui.post;

import com.valbevel.android.models.ProductCategory;

import java.util.List;

/**
 * Service tab of PostCategoryFragment; it lists and reports categories the same way as the
 * product tab.
 */
public class PostCategoryServiceFragment extends PostCategoryProductFragment {

    public static PostCategoryServiceFragment newInstance(List<ProductCategory> categories) {
        PostCategoryServiceFragment fragment = new PostCategoryServiceFragment();
        fragment.setArguments(toArguments(categories));
        return fragment;
    }
}
