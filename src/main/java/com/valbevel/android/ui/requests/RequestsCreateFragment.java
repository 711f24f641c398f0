/*
 * Collects a new request's title, description, price, location and expiry, validates them and
 * sends the built Request to a presenter. The location comes from outside: the Callbacks host
 * shows a picker and later calls setLocation. For that reason the chosen point and the expiry are
 * kept in fields that outlive the view and are shown again in onCreateView. Saving from the menu
 * runs the annotation validator first. onValidationSucceeded then checks location and expiry,
 * converts the price to cents and calls the presenter, which replies through
 * requestCreationFinished or alertRequestCreationFailed.
 */
package com.valbevel.android.ui.requests;

import android.app.Activity;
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
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.models.Request;
import com.valbevel.android.models.google.PointOfInterest;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.utils.DecimalDigitsInputFilter;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.valbevel.android.ui.utils.MinMaxInputFilter;
import com.valbevel.android.ui.views.TintableTextView;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RequestsCreateFragment extends BaseFragment implements RequestsCreatePresenter.View, Validator.ValidationListener {

    public interface Callbacks {
        void onSetLocationClicked();

        void createRequestFinished();
    }

    /**
     * Static name that the host activity uses to look this fragment up.
     */
    public static String TAG = "RequestsCreateFragment";

    /**
     * The sequence values order the checks: the title's empty check runs before its 140-character
     * limit, then the description, then the price.
     */
    @Bind(R.id.requests_etxt_name)
    @NotEmpty(messageResId = R.string.err_request_title_required, sequence = 1)
    @Length(max = 140, messageResId = R.string.err_request_title_max, sequence = 2)
    public MaterialEditText etxtName;
    @Bind(R.id.requests_etxt_description)
    @NotEmpty(messageResId = R.string.err_request_description_required, sequence = 3)
    public MaterialEditText etxtDescription;
    @Bind(R.id.service_etxt_price)
    @NotEmpty(messageResId = R.string.err_request_price_required, sequence = 4)
    public MaterialEditText etxtPrice;
    @Bind(R.id.requests_btn_location)
    TintableTextView btnLocation;
    @Bind(R.id.requests_btn_expiry)
    TintableTextView btnExpiry;
    @Bind(R.id.requests_err_location)
    TextView txtErrorLocation;
    @Bind(R.id.requests_err_expiry)
    TextView txtErrorExpiry;
    @BindString(R.string.post_request)
    String postRequest;

    /**
     * Set in onAttach and cleared in onDetach, so callbacks are valid only while the fragment is
     * attached.
     */
    private Callbacks listener;
    private RequestsCreatePresenter presenter;
    private Validator validator;
    /**
     * Kept across view recreation, unlike the bound views, so a location picked while the form was
     * replaced survives the return.
     */
    private PointOfInterest pointOfInterest;
    private Date expiry;

    public RequestsCreateFragment() {
    }

    public static RequestsCreateFragment newInstance() {
        RequestsCreateFragment fragment = new RequestsCreateFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private void setExpiryDateText(int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, as in Calendar and the picker, so 0 is shown as month 1.
        btnExpiry.setText("Expires on "  + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
        txtErrorExpiry.setVisibility(View.GONE);
    }

    @Override
    public void alertRequestCreationFailed() {
        Toast.makeText(getActivity(), R.string.err_basic, Toast.LENGTH_SHORT).show();
        hideUploadingLoader();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails fast at attach, so later calls on listener need no type checks.
        if (!(activity instanceof Callbacks)) {
            throw new RuntimeException(activity.toString() + " must implement RequestsCreateFragment Callbacks");
        }
        listener = (Callbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        presenter = new RequestsCreatePresenter();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_saveable, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_requests_create, container, false);
        ButterKnife.bind(this, view);

        getBaseActivity().setToolbarTitle(postRequest);

        validator = new Validator(this);
        validator.setValidationListener(this);

        // The presenter is attached on every view creation and released in onDestroyView.
        presenter.attachView(this);

        if (pointOfInterest != null) {
            btnLocation.setText(pointOfInterest.name);
        }

        // This filters only the typed text; the value is still parsed and checked on save.
        etxtPrice.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new MinMaxInputFilter(0, 9999999)});

        // A null expiry means no earlier choice, so the default is one month from today. Otherwise
        // the kept date is shown again after the view is recreated.
        if (expiry == null) {
            expiry = new Date();
            Calendar today = Calendar.getInstance();
            today.add(Calendar.MONTH, 1);
            expiry = today.getTime();

            setExpiryDateText(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        } else {
            // Date.getYear() counts from 1900
            setExpiryDateText(expiry.getYear() + 1900, expiry.getMonth(), expiry.getDate());
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        presenter.onDestroy();
        KeyboardUtils.closeKeyboard(getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Closed first so the keyboard is hidden whichever item was tapped.
        KeyboardUtils.closeKeyboard(getActivity());

        boolean ret = true;

        switch (item.getItemId()) {
            case R.id.action_save:
                // Results come back through onValidationFailed or onValidationSucceeded.
                validator.validate();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @OnClick(R.id.requests_btn_location)
    public void onSelectLocation() {
        listener.onSetLocationClicked();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {

        for (ValidationError error : errors) {

            // Errors on text inputs are shown in place on the field; any other view gets a short
            // toast.
            if (error.getView() instanceof MaterialEditText) {
                ((MaterialEditText) error.getView()).setError(error.getCollatedErrorMessage(getContext()));
            } else {
                Toast.makeText(getActivity(), error.getCollatedErrorMessage(getContext()), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        // Location and expiry are not annotated fields, so they are checked by hand after the
        // validator passes, and only the first missing one is flagged.
        if (pointOfInterest == null) {
            txtErrorLocation.setVisibility(View.VISIBLE);
            return;
        }

        if (expiry == null) {
            txtErrorExpiry.setVisibility(View.VISIBLE);
            return;
        }

        int price;
        double priceDouble;
        try {
            // The NotEmpty rule does not guarantee a number, so a parse failure stops the save
            // with a toast.
            priceDouble = Double.parseDouble(etxtPrice.getText().toString());
        } catch (NumberFormatException ex) {
            Toast.makeText(getActivity(), getResources().getString(R.string.err_price_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        // price in cents
        price = (int) Math.round(priceDouble * 100);

        Request request = new Request(etxtName.getText().toString(), etxtDescription.getText().toString(),
            price, expiry, pointOfInterest);
        presenter.createRequest(request);
    }

    @OnClick(R.id.requests_btn_expiry)
    public void pickExpiry() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
            (view, year, monthOfYear, dayOfMonth) -> {
                // The Date constructor counts years from 1900, hence the subtraction. The picker's
                // monthOfYear is passed on unchanged because both are zero-based.
                expiry = new Date(year - 1900, monthOfYear, dayOfMonth);
                setExpiryDateText(year, monthOfYear, dayOfMonth);
            },
            now.get(Calendar.YEAR),
            now.get(Calendar.MONTH),
            now.get(Calendar.DAY_OF_MONTH)
        );
        // Shown with the activity's framework fragment manager, opening on today.
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void requestCreationFinished() {
        // The loader is hidden before the host may pop this fragment or finish the activity.
        hideUploadingLoader();
        listener.createRequestFinished();
    }

    /**
     * Stores only the point. While the form is behind the picker its view is gone, so onCreateView
     * shows the name on return.
     */
    public void setLocation(PointOfInterest pointOfInterest) {
        this.pointOfInterest = pointOfInterest;
    }

    @Override
    public void showLoader() {
        showUploadingLoader();
    }
}
