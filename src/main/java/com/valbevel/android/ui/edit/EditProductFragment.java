/*
 * Screen for editing an existing product's description and price, with its media shown in a
 * thumbnail row. It starts either from a full Product argument, which fills the form in
 * onCreateView, or from a bare product id. For an id, onCreate queues a background details job and
 * onGetProductDetails fills the form when its result event arrives. postMoment validates the form
 * and queues an edit job. onEditProductFinished then returns the edited product to the host
 * activity as RESULT_OK and finishes it, with the loader overlay shown between submission and that
 * event.
 */
package com.valbevel.android.ui.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.core.GetProductDetailsApiEvent;
import com.valbevel.android.infrastructure.events.api.user.EditProductFinishedEvent;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.jobs.ui.core.GetProductDetailsJob;
import com.valbevel.android.jobs.ui.user.EditProductJob;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.UserMedia;
import com.valbevel.android.network.responses.core.GetProductDetailsResponse;
import com.valbevel.android.repository.LocationRepository;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.valbevel.android.ui.views.ExtendedCameraThumbRowView;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Subscribe;

public class EditProductFragment extends BaseFragment {

    public static final String TAG = EditProductFragment.class.getName();

    private Product product;

    @Bind(R.id.camera_thumbs)
    ExtendedCameraThumbRowView mThumbRow;

    @Bind(R.id.sell_product_text_view)
    TextView sellProductTitleTextView;

    @Bind(R.id.post_text_view)
    TextView postTextView;

    @Bind(R.id.product_description_edittext)
    EditText productDescriptionEditText;

    @Bind(R.id.product_price_edit_text)
    EditText productPriceEditText;

    @Bind(R.id.product_free_switch)
    Switch freeProductSwitch;

    @Bind(R.id.loader)
    RelativeLayout loader;

    /**
     * Collects either the product's video thumbnail or its picture URLs for the thumbnail row. It
     * is created fresh in onCreate and filled by whichever path loads the product.
     */
    private UserMedia userMedia;
    /**
     * Id sent with the edit job. It comes from the arguments, but is overwritten from the Product
     * when one was passed, because that path stores no id argument and getInt then yields 0.
     */
    private int productId;

    //Arguments.
    public interface Extras {
        /**
         * Argument keys. RET_PRODUCT is the result extra that carries the edited product back
         * through the host activity's result intent.
         */
        String productId = "EditProductFragment.productId";
        String product = "EditProductFragment.product";
        String RET_PRODUCT = "EditProductFragment.editedProduct";
    }

    /**
     * Use when only the id is known; onCreate will then fetch the details.
     */
    public static EditProductFragment newInstance(int productId) {
        EditProductFragment f = new EditProductFragment();
        Bundle b = new Bundle();
        b.putInt(Extras.productId, productId);
        f.setArguments(b);
        return f;
    }

    /**
     * Use when the product is already loaded; no details fetch is queued.
     */
    public static EditProductFragment newInstance(Product product) {
        EditProductFragment f = new EditProductFragment();
        Bundle b = new Bundle();
        b.putParcelable(Extras.product, product);
        f.setArguments(b);
        return f;
    }

    /**
     * Sets the title text, then rebuilds both the title and the post label as spannables with a
     * bold span over their whole length. The post label keeps whatever text the layout gave it. It
     * reads the bound views, so it must run after ButterKnife.bind.
     */
    private void setTitles() {
        sellProductTitleTextView.setText("Edit Product");
        SpannableStringBuilder builder = new SpannableStringBuilder(sellProductTitleTextView.getText());
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, sellProductTitleTextView.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sellProductTitleTextView.setText(builder);

        SpannableStringBuilder builder2 = new SpannableStringBuilder(postTextView.getText());
        builder2.setSpan(new StyleSpan(Typeface.BOLD), 0, postTextView.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        postTextView.setText(builder2);
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            productId = getArguments().getInt(Extras.productId);
            product = getArguments().getParcelable(Extras.product);
        }
        // Only the id path needs a fetch. The job is built with edit set to true and the latest
        // known location, and its result comes back as a GetProductDetailsApiEvent.
        if (product == null) {
            LatLng latLng = LocationRepository.getLatestLocation();
            boolean edit = true;
            GetProductDetailsJob job = new GetProductDetailsJob(edit, productId, latLng);
            ApplicationController.getInstance().getJobManager().addJobInBackground(job);
        }
        userMedia = new UserMedia();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.f_edit_product, container, false);
        ButterKnife.bind(this, v);

        setTitles();

        // A product with a video URL shows only its video thumbnail; otherwise every image URL is
        // added as a picture. onGetProductDetails repeats the same branch for fetched products.
        if (product != null) {

            if (StringUtils.isNotNullOrEmpty(product.realmGet$videoUrl())) {
                userMedia.setVideo(product.realmGet$videoThumbnail());
            } else {
                for (String img : product.images) {
                    userMedia.addPicture(img);
                }
            }
            productId = product.realmGet$id();

            mThumbRow.setMedia(userMedia);
            productDescriptionEditText.setText(product.realmGet$description());
            productPriceEditText.setText(String.valueOf(product.realmGet$price()));
        }

        return v;
    }

    @Subscribe
    public void onGetProductDetails(GetProductDetailsApiEvent event) {
        // A failed fetch leaves the form empty and shows the user nothing.
        if (event.succeeded()) {
            GetProductDetailsResponse response = event.getResult();

            if (StringUtils.isNotNullOrEmpty(response.product.realmGet$videoUrl())) {
                userMedia.setVideo(response.product.realmGet$videoThumbnail());
            } else {
                for (String img : response.product.images) {
                    userMedia.addPicture(img);
                }
            }

            mThumbRow.setMedia(userMedia);
            productDescriptionEditText.setText(response.product.realmGet$description());
            productPriceEditText.setText(String.valueOf(response.product.realmGet$price()));
        }

    }

    @OnClick(R.id.post_text_view)
    public void postMoment() {

        // Description must be non-empty, and price must be non-empty unless the free switch is on.
        // Each failure shows a toast and returns before the loader appears.
        if (StringUtils.isNullOrEmpty(productDescriptionEditText.getText().toString())) {
            Toast.makeText(getContext(), "Please enter a description", Toast.LENGTH_SHORT).show();
            return;
        } else if(StringUtils.isNullOrEmpty(productPriceEditText.getText().toString()) && !freeProductSwitch.isChecked()) {
            Toast.makeText(getContext(), "Please enter a price or mark the product as free", Toast.LENGTH_SHORT).show();
            return;
        }

        // getContext is cast to Activity here and in onEditProductFinished, so the fragment must
        // be hosted directly by an activity.
        KeyboardUtils.closeKeyboard((Activity) getContext());
        loader.setVisibility(View.VISIBLE);

        String description = productDescriptionEditText.getText().toString();
        // An empty field yields 0, and "12.5" parses to 12.5. Text that Double.parseDouble
        // rejects, such as "12,50", hides the loader again and shows the invalid-price message.
        double price = 0.0;
        try {
            price = StringUtils.isNotNullOrEmpty(productPriceEditText.getText().toString()) ? Double.parseDouble(productPriceEditText.getText().toString()) : 0;
        } catch (NumberFormatException e) {
            loader.setVisibility(View.GONE);
            Toast.makeText(getActivity(), getResources().getString(R.string.err_price_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        // The free switch overrides any typed price: with "30" entered and the switch on, 0.0 is
        // sent.
        if (freeProductSwitch.isChecked()) {
            price = 0.0;
        }

        // Only the id, price and description are submitted; media are not part of the edit. The
        // outcome arrives as an EditProductFinishedEvent.
        EditProductJob job = new EditProductJob(productId, price, description);
        ApplicationController.getInstance().getJobManager().addJobInBackground(job);
    }

    @Subscribe public void onEditProductFinished(EditProductFinishedEvent event) {
        // On success, the event's result is put under RET_PRODUCT and the host activity finishes
        // with RESULT_OK. On failure, the form stays open for another attempt.
        if (event.succeeded()) {
            Toast.makeText(getContext(), "Product successfully edited", Toast.LENGTH_SHORT).show();

            final Intent intent = new Intent();
            intent.putExtra(Extras.RET_PRODUCT, event.getResult());
            ((Activity) getContext()).setResult(Activity.RESULT_OK, intent);
            ((Activity) getContext()).finish();

        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.oops_string), Toast.LENGTH_SHORT).show();
        }

        // Hidden on both outcomes, so the loader never stays up after a failed edit.
        loader.setVisibility(View.GONE);
    }

}
