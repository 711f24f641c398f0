/*
 * Lets a user change the quantities in an order's cart and submit them. The fragment reads an
 * order id and cart product ids from its arguments and builds a StoreProductsPresenter. It acts as
 * that presenter's view: showProducts fills the list and footer total, the alert methods report
 * failure or close the screen, and the footer tap submits the edited items. The adapter outlives
 * the view, so a rebuilt view reuses it instead of fetching again.
 */
package com.valbevel.android.ui.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.MoneyFormatter;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.valbevel.android.ui.views.LoaderView;

import java.util.ArrayList;
import java.util.List;

public class ChangeCartFragment extends BaseFragment implements StoreProductsPresenter.View {

    /**
     * Argument bundle keys written by newInstance and read in onCreate.
     */
    public interface Extras {
        String id = "ChangeCartFragment.id";
        String productIds = "ChangeCartFragment.productIds";
    }

    private OrderIdentifier id;
    private ChangeCartAdapter adapter;
    @Bind(R.id.order_recycler_products)
    ExtendedRecyclerView recyclerProducts;
    @Bind(R.id.order_footer_update)
    TextView footer;
    @Bind(R.id.order_loader_addProducts)
    LoaderView loader;

    private StoreProductsPresenter presenter;
    private List<Integer> cartIds;

    /**
     * Takes an ArrayList because Bundle.putIntegerArrayList accepts only that type.
     */
    public static ChangeCartFragment newInstance(OrderIdentifier id, ArrayList<Integer> cartIds) {
        ChangeCartFragment f = new ChangeCartFragment();
        Bundle b = new Bundle();
        b.putParcelable(Extras.id, id);
        b.putIntegerArrayList(Extras.productIds, cartIds);
        f.setArguments(b);
        return f;
    }

    @OnClick(R.id.order_footer_update)
    public void updateCart() {
        // Sends the adapter's items, whose quantities the row steppers have already changed in
        // place.
        presenter.updateCart(adapter.getItems());
    }

    @Override
    public void alertCartUpdateFailed() {
        Toast.makeText(getActivity(), R.string.err_update_cart_failed, Toast.LENGTH_SHORT).show();
        hideLoader();
    }

    @Override
    public void alertCartUpdateSuccess() {
        // A successful update leaves this screen by popping the fragment back stack.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void alertError() {
        recyclerProducts.showError();
        hideLoader();
    }

    @Override
    public void hideLoader() {
        loader.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the presenter is built for OrderIdentifier(0, 0) with an empty id
        // list.
        if (getArguments() != null) {
            id = getArguments().getParcelable(Extras.id);
            cartIds = getArguments().getIntegerArrayList(Extras.productIds);
        } else {
            id = new OrderIdentifier(0, 0);
            cartIds = new ArrayList<>();
        }

        presenter = new StoreProductsPresenter(id, cartIds);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.f_order_add_product, container, false);
        // Views must be bound before any use below; they stay null until this call.
        ButterKnife.bind(this, v);

        recyclerProducts.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerProducts.setEmptyView(R.layout.empty_profile_store);
        recyclerProducts.setRetryListener(() -> presenter.fetchProducts());
        // The adapter is kept when only the view is destroyed, so a rebuilt view reattaches it and
        // redraws the total from the kept quantities.
        if (adapter != null) {
            recyclerProducts.setAdapter(adapter);
            footer.setText(getResources()
                    .getString(R.string.change_cart_total, MoneyFormatter.toString(adapter.calculateTotal(), true)));
            footer.setVisibility(View.VISIBLE);
        }
        // The view is attached last, after the list and footer are set up, so presenter callbacks
        // find them ready.
        presenter.attachView(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the adapter and presenter are kept for the next
        // onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Products are fetched only on the first resume without an adapter; later resumes keep the
        // user's edited quantities.
        if (adapter == null) {
            presenter.fetchProducts();
        }
        presenter.onResume();
    }

    @Override
    public void showLoader() {
        loader.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProducts(List<StoreProductsPresenter.ProductWithQuantity> products) {
        // Only the first call creates the adapter and sets its items. Later calls leave the list
        // unchanged and just refresh the total.
        if (adapter == null) {
            adapter = new ChangeCartAdapter(getActivity());
            adapter.setItems(products);
            // Each quantity change rewrites the footer with the new sum, formatted by
            // MoneyFormatter.
            adapter.setOnQuantityChangedListener((position, quantity) -> footer.setText(getResources()
                .getString(R.string.change_cart_total, MoneyFormatter.toString(adapter.calculateTotal(), true))));
            recyclerProducts.setAdapter(adapter);
        }
        footer.setText(getResources()
                .getString(R.string.change_cart_total, MoneyFormatter.toString(adapter.calculateTotal(), true)));
        footer.setVisibility(View.VISIBLE);
    }
}
