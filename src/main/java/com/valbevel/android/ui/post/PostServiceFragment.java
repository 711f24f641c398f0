/*
 * Collects a service listing's name, description, price and price type, and hands them to the host
 * activity through Callbacks. onCreateView binds the views, creates a Saripaar validator over the
 * annotated fields, installs price filters and watches the three text fields. The footer slides
 * into view when all three fields have text and a price toggle is checked, and slides out when a
 * field empties or a toggle is cleared. Tapping the footer runs validation, and success builds a
 * ServiceDetails for the host. Photo taps ask the host for the camera, and the host returns URIs
 * through updatePhotos.
 */
package com.valbevel.android.ui.post;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.models.Product;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.utils.DecimalDigitsInputFilter;
import com.valbevel.android.ui.utils.GroupTextWatcher;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.valbevel.android.ui.utils.MinMaxInputFilter;
import com.valbevel.android.ui.views.CameraThumbRowView;
import com.valbevel.android.ui.views.CameraThumbView;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

public class PostServiceFragment extends BaseFragment implements Validator.ValidationListener {

    public static String TAG = PostServiceFragment.class.getSimpleName();

    public static PostServiceFragment newInstance() {
        PostServiceFragment fragment = new PostServiceFragment();
        Bundle args = new Bundle();
        return fragment;
    }

    /**
     * sequence orders rule evaluation: name and description share sequence 1, and the price rule
     * comes at 3.
     */
    @NotEmpty(messageResId = R.string.err_service_name_required, sequence = 1)
    @Bind(R.id.service_etxt_name) protected MaterialEditText etxtName;

    @NotEmpty(messageResId = R.string.err_service_description_required, sequence = 1)
    @Bind(R.id.service_etxt_description) protected MaterialEditText etxtDescription;

    @NotEmpty(messageResId = R.string.err_price_required, sequence = 3)
    @Bind(R.id.service_etxt_price) protected MaterialEditText etxtPrice;

    @Bind(R.id.post_scrollview) ScrollView scrollParent;
    @Bind(R.id.post_toggle_priceFrom) protected ToggleButton toggleFrom;
    @Bind(R.id.post_toggle_priceHour) protected ToggleButton toggleHour;

    @Bind(R.id.post_txt_next) TextView footer;
    /**
     * Distance the footer moves down to hide. translationY(footerHeight) hides it and
     * translationY(0) shows it.
     */
    @BindDimen(R.dimen.footer_height) int footerHeight;

    @Bind(R.id.detailsThumbs) protected CameraThumbRowView thumbRowView;

    /**
     * Non-null only between onAttach and onDetach. startCamera and onValidationSucceeded use it
     * without a check, so they must run while the fragment is attached.
     */
    private Callbacks listener;
    private Validator validator;

    /**
     * Starts empty in onCreate. updatePhotos swaps in the caller's list itself, and onCreateView
     * replays it into the thumb row.
     */
    private List<Uri> photoUris;

    /**
     * Only ever shows the footer. When a condition fails it does nothing, so hiding is left to the
     * watcher and toggle callbacks.
     */
    private void checkPriceToggle() {
        if ((toggleFrom.isChecked() || toggleHour.isChecked()) &&
                StringUtils.isNotNullOrEmpty(etxtName.getText().toString()) &&
                StringUtils.isNotNullOrEmpty(etxtDescription.getText().toString()) &&
                StringUtils.isNotNullOrEmpty(etxtPrice.getText().toString())) {

            footer.animate().translationY(0).start();
            // Focus is captured before fullScroll, because scrolling to the bottom also moves
            // focus there; restoring it keeps the user in the field they were typing in.
            View currentFocus = getActivity().getCurrentFocus();
            scrollParent.fullScroll(View.FOCUS_DOWN);
            if (currentFocus != null) {
                currentFocus.requestFocus();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time, so a host lacking Callbacks cannot reach the unchecked
        // listener calls later.
        if (!(context instanceof Callbacks)) {
            throw new RuntimeException(context.toString() + " must implement Callbacks");
        }

        listener = (Callbacks) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs once per fragment instance, so photos kept here outlive the view being
        // destroyed and recreated.
        photoUris = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.f_post_service, container, false);
        // Must come before any use of the bound fields below.
        ButterKnife.bind(this, fragmentView);

        // The validator reads this fragment's @NotEmpty fields and reports back through
        // onValidationFailed or onValidationSucceeded.
        validator = new Validator(this);
        validator.setValidationListener(this);

        // Tapping an existing thumb reopens the camera. Deletions and reaching the maximum need no
        // reaction here.
        thumbRowView.setOnChildrenChangedListener(new CameraThumbRowView.OnChildrenChangedListener() {
            @Override public void onChildDeleted(CameraThumbView view) {}
            @Override public void onMaxAdded() {}

            @Override
            public void onThumbSelected(CameraThumbView view) {
                startCamera();
            }
        });

        // setFilters replaces the field's whole filter array, so any filter set in the layout XML,
        // such as a maxLength, is dropped.
        etxtPrice.setFilters(new InputFilter[]{
            new DecimalDigitsInputFilter(2),
            new MinMaxInputFilter(0, 9999999)
        });
        // One watcher tracks all three fields as a group and is added to each below, so an edit in
        // any of them reaches it.
        GroupTextWatcher watcher = new GroupTextWatcher(etxtName, etxtDescription, etxtPrice);
        watcher.setOnGroupTextChangedListener(new GroupTextWatcher.OnGroupTextChangedListener() {
            @Override
            public void onAllEditTextNotEmpty() {
                // All fields filled is not enough on its own, because a price toggle must also be
                // checked; checkPriceToggle decides.
                checkPriceToggle();
            }

            @Override
            public void onEditTextEmptied() {
                footer.animate().translationY(footerHeight).start();
            }
        });
        etxtName.addTextChangedListener(watcher);
        etxtDescription.addTextChangedListener(watcher);
        etxtPrice.addTextChangedListener(watcher);

        // Restores thumbs from photoUris so photos chosen earlier reappear after the view is
        // recreated.
        for (Uri photoUri : photoUris) {
            thumbRowView.addThumb(photoUri);
        }

        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. After this, methods that touch views, such as
        // updatePhotos, must not run until the view is created again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @OnClick(R.id.post_txt_next)
    public void onFooterClicked() {
        // The keyboard is closed whatever the outcome, so error text or toasts are not hidden
        // behind it.
        validator.validate();
        KeyboardUtils.closeKeyboard(getActivity());
    }

    @OnCheckedChanged(R.id.post_toggle_priceFrom)
    public void onFromToggled(boolean isChecked) {
        // Keeps the toggles mutually exclusive. Unchecking Hour fires onHourToggled(false) through
        // its listener before the footer check runs.
        if (isChecked) {
            toggleHour.setChecked(false);
            checkPriceToggle();
        } else if (!toggleFrom.isChecked()) {
            footer.animate().translationY(footerHeight).start();
        }
    }

    @OnCheckedChanged(R.id.post_toggle_priceHour)
    public void onHourToggled(boolean isChecked) {
        // Mirror of onFromToggled: checking Hour unchecks From, which fires onFromToggled(false).
        if (isChecked) {
            toggleFrom.setChecked(false);
            checkPriceToggle();
        } else if (!toggleFrom.isChecked()) {
            footer.animate().translationY(footerHeight).start();
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Errors on text fields appear inline on the field, and any other failing view gets a
        // toast. The collated message joins the messages of every failed rule for that view.
        for (ValidationError e : errors) {
            if (e.getView() instanceof MaterialEditText) {
                MaterialEditText editText = (MaterialEditText) e.getView();
                editText.setError(e.getCollatedErrorMessage(getContext()));
            } else {
                Toast.makeText(getActivity(), e.getCollatedErrorMessage(getContext()), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        // The price type has no annotation, so it is checked only after the field rules pass.
        if (!toggleFrom.isChecked() && !toggleHour.isChecked()) {
            Toast.makeText(getContext(), R.string.err_service_price_type, Toast.LENGTH_LONG).show();
            return;
        }

        String name = etxtName.getText().toString();
        String description = etxtDescription.getText().toString();
        String priceType;
        double price;
        try {
            // Non-empty text can still fail to parse; for example "." throws NumberFormatException
            // and ends in a toast.
            price = Double.parseDouble(etxtPrice.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.err_price_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        // From takes precedence if both toggles are checked, which the toggle handlers normally
        // prevent.
        if (toggleFrom.isChecked()) {
            priceType = Product.PRICE_FROM;
        } else {
            priceType = Product.PRICE_HOURLY;
        }

        ServiceDetails details = new ServiceDetails(name, description, price, priceType);
        listener.onServiceDetailsSubmitted(details);
    }

    @OnClick(R.id.edit_layout_photos)
    public void startCamera() {
        listener.onCameraSelected();
    }

    /**
     * Keeps the caller's list, then clears and rebuilds the thumb row, so the view must be bound
     * when this is called.
     */
    public void updatePhotos(List<Uri> photoUris) {
        this.photoUris = photoUris;
        thumbRowView.clear();
        for (Uri photoUri : this.photoUris) {
            thumbRowView.addThumb(photoUri);
        }
    }

    /**
     * As a non-static inner class, each instance keeps a reference to the fragment that built it.
     */
    public class ServiceDetails {
        public String name;
        public String description;
        public double price;
        public String priceType;

        public ServiceDetails(String name, String description, double price, String priceType) {
            this.name = name;
            this.description = description;
            this.price = price;
            this.priceType = priceType;
        }
    }

    /**
     * Interface for comms with container activity.
     */
    public interface Callbacks {
        /**
         * Called only after field validation, the price-type check and number parsing have all
         * passed.
         */
        void onServiceDetailsSubmitted(ServiceDetails details);
        /**
         * Called when the photo area is clicked or an existing thumb is tapped.
         */
        void onCameraSelected();
    }

}
