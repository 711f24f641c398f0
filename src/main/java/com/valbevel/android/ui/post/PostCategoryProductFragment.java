package com.valbevel.android.ui.post;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbevel.android.R;
import com.valbevel.android.models.ProductCategory;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.search.CategoryAdapter;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Product tab of PostCategoryFragment: lists the categories it is given. A tap reports the
 * category's name to the host activity, as CategoryDialogFragment does, when the host implements
 * CategoryDialogFragment.Callbacks.
 */
public class PostCategoryProductFragment extends BaseFragment {

    interface Extras {
        String categories = "PostCategoryProductFragment.categories";
    }

    private List<ProductCategory> categories;

    public static PostCategoryProductFragment newInstance(List<ProductCategory> categories) {
        PostCategoryProductFragment fragment = new PostCategoryProductFragment();
        fragment.setArguments(toArguments(categories));
        return fragment;
    }

    /**
     * A null list is passed on as an empty one.
     */
    static Bundle toArguments(List<ProductCategory> categories) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(Extras.categories,
                categories != null ? new ArrayList<>(categories) : new ArrayList<ProductCategory>());
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categories = getArguments() != null
                ? getArguments().<ProductCategory>getParcelableArrayList(Extras.categories)
                : new ArrayList<ProductCategory>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_post_category_product, container, false);
        ExtendedRecyclerView recycler = (ExtendedRecyclerView) view.findViewById(R.id.dialog_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(new CategoryAdapter(getActivity(), categories, (v, position) -> {
            if (getActivity() instanceof CategoryDialogFragment.Callbacks) {
                ((CategoryDialogFragment.Callbacks) getActivity()).onCategorySelected(categories.get(position).name);
            }
        }));
        return view;
    }
}
