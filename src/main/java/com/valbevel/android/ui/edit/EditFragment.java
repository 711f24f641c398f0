/*
 * Lets the user edit an existing Product passed in the arguments: the views are filled from it,
 * and Save runs Saripaar validation. On success the edited values are written back into the same
 * Product object and an UpdateProductJob is queued with any newly picked photo Uris; Remove queues
 * a DeleteProductJob. Both results come back as Otto events that stop the upload indicator and
 * report to the host activity through Callbacks. The host also pushes category and photo choices
 * back through updateCategory and updatePhotos. onCreate must read the product before onCreateView
 * populates the views.
 */
package com.valbevel.android.ui.edit;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valbevel.android.R;
import com.valbevel.android.UserEvents;
import com.valbevel.android.infrastructure.events.api.core.DeleteProductApiEvent;
import com.valbevel.android.infrastructure.events.api.core.UpdateProductFinishedEvent;
import com.valbevel.android.infrastructure.utils.MoneyFormatter;
import com.valbevel.android.jobs.ui.core.DeleteProductJob;
import com.valbevel.android.jobs.ui.core.UpdateProductJob;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.ProductCategory;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.post.CategoriesIconMapper;
import com.valbevel.android.ui.utils.DecimalDigitsInputFilter;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.valbevel.android.ui.utils.MinMaxInputFilter;
import com.valbevel.android.ui.views.CameraThumbRowView;
import com.valbevel.android.ui.views.CameraThumbView;
import com.flurry.android.FlurryAgent;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EditFragment extends BaseFragment implements Validator.ValidationListener {

    private static final String ARG_PRODUCT = "EditFragment.PRODUCT";
    public static final String TAG = "EditFragment";

    @Bind(R.id.edit_thumbs)
    CameraThumbRowView thumbRowView;
    @Bind(R.id.edit_txt_category)
    TextView txtCategory;
    /**
     * The sequence values order these rules as name, description, price, then quantity when the
     * Validator runs them.
     */
    @NotEmpty(messageResId = R.string.err_product_name_required, sequence = 1)
    @Bind(R.id.requests_etxt_name)
    MaterialEditText etxtName;
    @NotEmpty(messageResId = R.string.err_product_description_required, sequence = 2)
    @Bind(R.id.requests_etxt_description)
    MaterialEditText etxtDescription;
    @NotEmpty(messageResId = R.string.err_price_required, sequence = 3)
    @Bind(R.id.service_etxt_price)
    MaterialEditText etxtPrice;
    @NotEmpty(messageResId = R.string.err_quantity_required, sequence = 4)
    @Bind(R.id.requests_etxt_expiry)
    MaterialEditText etxtQuantity;
    @Bind(R.id.edit_txt_remove)
    TextView txtRemove;

    /**
     * Edited in place: onValidationSucceeded and updateCategory write straight into this object
     * before it is sent.
     */
    private Product product;
    private Validator mValidator;
    private Callbacks listener;
    private Map<String, Integer> iconMapper;
    /**
     * Stays null until updatePhotos is called and is handed as is to UpdateProductJob.
     */
    private List<Uri> newUris;

    public static EditFragment newInstance(Product product) {
        EditFragment f = new EditFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PRODUCT, product);
        f.setArguments(args);
        return f;
    }

    /**
     * Needs the product and iconMapper from onCreate and the views bound in onCreateView. The
     * category icon is applied only when the map knows the product's icon name; otherwise the
     * label shows text alone.
     */
    private void populateProduct() {
        etxtName.setText(product.realmGet$name());
        etxtDescription.setText(product.realmGet$description());
        etxtPrice.setText(MoneyFormatter.toString(product.realmGet$price(), true, false));
        etxtQuantity.setText(String.valueOf(product.realmGet$quantity()));

        Integer icon = iconMapper.get(product.category_info.realmGet$icon());
        if (icon != null)
            txtCategory.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);

        txtCategory.setText(product.category_info.realmGet$name());
        // Each existing image URL becomes one thumb, in list order.
        for (String url : product.images) {
            thumbRowView.addThumb(url);
        }
    }

    /**
     * The job runs in the background, and its outcome arrives later as an
     * UpdateProductFinishedEvent in onUpdateFinished.
     */
    private void submit() {
        getJobManager().addJobInBackground(new UpdateProductJob(product, newUris));
        FlurryAgent.logEvent(UserEvents.editItem);
    }

    @OnClick(R.id.edit_thumbs)
    public void cameraRequested() {
        // Hands the host the kept image URLs and the Uris now in the thumb row; the host reports
        // the final choice back through updatePhotos.
        listener.onAddPhotoClicked((ArrayList<String>)product.images, thumbRowView.getUris());
    }

    @OnClick(R.id.edit_txt_category)
    public void editCategory() {
        listener.onEditCategoryClicked();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Rethrows with the activity's name, so a host without Callbacks fails at attach time
        // instead of at its first callback.
        try {
            listener = (Callbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Callbacks");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // newInstance always sets this argument.
        if (getArguments() != null) {
            product = getArguments().getParcelable(ARG_PRODUCT);
        }

        iconMapper = CategoriesIconMapper.newMap();
        // Without this, onCreateOptionsMenu would not be called and the save action would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_saveable, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getBaseActivity().setToolbarTitle(getResources().getString(R.string.edit_item));
        View root = inflater.inflate(R.layout.f_edit, container, false);
        // Views must be bound before populateProduct and the code below touch them.
        ButterKnife.bind(this, root);
        populateProduct();

        // Only selecting a thumb reopens the photo picker; deleting a thumb or reaching the
        // maximum does nothing here.
        thumbRowView.setOnChildrenChangedListener(new CameraThumbRowView.OnChildrenChangedListener() {
            @Override
            public void onChildDeleted(CameraThumbView child) {

            }

            @Override
            public void onMaxAdded() {

            }

            @Override
            public void onThumbSelected(CameraThumbView child) {
                cameraRequested();
            }
        });

        // The Validator reads this fragment's annotated fields, and the outcome is delivered to
        // onValidationFailed or onValidationSucceeded.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        // setFilters replaces any filters already on the fields. Quantity is built with bounds 0
        // and 9999; price gets a two-digit decimal filter plus bounds 0 and 9999999.
        etxtQuantity.setFilters(new InputFilter[]{new MinMaxInputFilter(0, 9999)});
        etxtPrice.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new MinMaxInputFilter(0, 9999999)});
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The keyboard is closed for any menu item, not only Save.
        KeyboardUtils.closeKeyboard(getActivity());

        switch (item.getItemId()) {
            case R.id.action_save:
                mValidator.validate();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onRemoveProductResult(DeleteProductApiEvent event) {
        // The progress indicator is stopped before the outcome is checked, so it goes away on
        // success and on failure.
        stopUpload();

        if (event.succeeded()) {
            listener.onProductRemoved();
        } else {
            // On failure, Retry calls remove() again, which queues a fresh delete job and restarts
            // the indicator.
            new MaterialDialog.Builder(getActivity())
                    .title("Error")
                    .content("Could not remove listing.")
                    .positiveText("Retry")
                    .negativeText("Cancel")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog materialDialog) {
                            super.onPositive(materialDialog);
                            EditFragment.this.remove();
                        }
                    })
                    .show();


        }
    }

    @Subscribe
    public void onUpdateFinished(UpdateProductFinishedEvent event) {
        stopUpload();

        if (event.succeeded()) {
            listener.onUploadSuccess(event.getSuccessResult());
        } else {
            // positiveRetry is overridden to re-run validation, so a retry rereads the fields
            // before submitting again.
            showRetryDialog("Could not update listing.");
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Text fields show the error inline, and the message is also passed to FlurryAgent.logEvent. Other views
        // get a toast.
        for (ValidationError error : errors) {
            if (error.getView() instanceof MaterialEditText) {
                ((MaterialEditText) error.getView()).setError(error.getCollatedErrorMessage(getContext()));
                FlurryAgent.logEvent(UserEvents.editItem, UserEvents.validationErrorParam(UserEvents.editItem, error.getCollatedErrorMessage(getContext())));
            } else {
                Toast.makeText(getActivity(), error.getCollatedErrorMessage(getContext()), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        // The thumb row has no annotation, so the image requirement is checked by hand after the
        // field rules pass.
        if (thumbRowView.isEmpty()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.err_images_required), Toast.LENGTH_SHORT).show();
            return;
        }

        // Values are written one by one. If price or quantity fails to parse below, the name and
        // description have already changed on the product object, but nothing is submitted.
        product.realmSet$name(etxtName.getText().toString());
        product.realmSet$description(etxtDescription.getText().toString());

        try {
            // "12.50" gives 12.5, while "." throws NumberFormatException and shows the
            // invalid-price toast.
            product.realmSet$price(Double.parseDouble(etxtPrice.getText().toString()));
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.err_price_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Quantity must be a whole number: "3" gives 3, but "3.0" throws and shows the
            // invalid-quantity toast.
            product.realmSet$quantity(Integer.parseInt(etxtQuantity.getText().toString()));
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.err_quantity_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        // The job is queued first, and then the upload indicator is started; onUpdateFinished
        // stops it.
        submit();
        startUpload();
    }

    @Override
    public void positiveRetry() {
        mValidator.validate();
    }

    @OnClick(R.id.edit_txt_remove)
    public void remove() {
        // The delete is keyed by the product's store id and id, and its result arrives in
        // onRemoveProductResult.
        getJobManager().addJobInBackground(new DeleteProductJob(product.realmGet$store_id(), product.realmGet$id()));
        startUpload();
        FlurryAgent.logEvent(UserEvents.deleteItem);
    }

    /**
     * The label is updated only while the view is bound. The product is updated either way, so a
     * later populateProduct still shows the new category.
     */
    public void updateCategory(String type, String category, String icon) {
        if (txtCategory != null) {
            Integer resId = iconMapper.get(icon);
            txtCategory.setText(category);
            if (resId != null)
                txtCategory.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }

        // category_info is replaced, and the flat category and type fields are set to the same
        // values.
        product.category_info = new ProductCategory(type, category, icon);
        product.realmSet$category(category);
        product.realmSet$type(type);
    }

    /**
     * Rebuilds the row from scratch, with kept URLs first and then new Uris. For example, two URLs
     * and one Uri give three thumbs in that order. It needs thumbRowView to be bound.
     */
    public void updatePhotos(List<String> keptUrls, List<Uri> newUris) {
        thumbRowView.clear();
        this.product.images = keptUrls;
        this.newUris = newUris;

        for (String url : keptUrls) {
            thumbRowView.addThumb(url);
        }

        for (Uri uri : newUris) {
            thumbRowView.addThumb(uri);
        }
    }

    /**
     * The host activity must implement these; onAttach enforces that.
     */
    public interface Callbacks {
        void onAddPhotoClicked(ArrayList<String> urls, ArrayList<Uri> uris);

        void onEditCategoryClicked();

        void onUploadSuccess(Product product);

        void onProductRemoved();
    }
}
