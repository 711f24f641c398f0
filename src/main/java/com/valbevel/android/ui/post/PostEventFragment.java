/*
 * A form for posting an event, with a title, a description, a date and time, a location and up to
 * four photos or a video. The date and time are picked through a date dialog that chains into a
 * time dialog, the location is filled from a nearby store returned through onActivityResult, and
 * media shows in a thumbnail row. The host activity must implement Callbacks: the fragment asks it
 * to open the camera or the store search, and hands it the result. Tapping Post runs Saripaar
 * validation over the annotated fields, and success sends the entered values, the latest media,
 * the selected store and the calendar time to onEventPosted. onResume reloads the latest media
 * from a repository that is opened and closed with the view.
 */
package com.valbevel.android.ui.post;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.models.Store;
import com.valbevel.android.models.UserMedia;
import com.valbevel.android.repository.UserMediaRepository;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.views.AddMediaThumbView;
import com.valbevel.android.ui.views.CameraThumbRowView;
import com.valbevel.android.ui.views.CameraThumbView;
import com.valbevel.android.ui.views.ExtendedCameraThumbRowView;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Min;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PostEventFragment extends BaseFragment
        implements Validator.ValidationListener {
    public static final String TAG = PostEventFragment.class.getName();
    /**
     * updatePhotos hides the add tile when the picture count equals this value.
     */
    private static final int MAX_ALLOWED_PHOTOS = 4;

    // Activity callbacks
    private Callbacks mListener;
    /**
     * The sequence numbers order the checks: title 1, description 2, start time 3, location 4.
     */
    @NotEmpty(sequence = 2, message = "Please enter description")
    @Bind(R.id.event_description_edit_text)
    EditText eventDescriptionEditText;
    @NotEmpty(sequence = 4, message = "Please enter event location")
    @Bind(R.id.event_location_edit_text)
    EditText eventLocationEditText;
    @NotEmpty(sequence = 3, message = "Please enter event start time")
    @Bind(R.id.event_time_edit_text)
    EditText eventTimeEditText;
    @NotEmpty(sequence = 1, message = "Please enter title")
    @Bind(R.id.event_title_edit_text)
    EditText eventTitleEditText;
    private UserMediaRepository mediaRepository;
    private Validator mValidator;
    @Bind(R.id.add_media)
    AddMediaThumbView addMediaView;
    /**
     * Side length in pixels of the square add tile, computed in setAddMediaSize.
     */
    private int mDimen;
    private int mMargin;
    private int mItemSpacing;
    private UserMedia userMedia;
    /**
     * Holds the chosen event date and time. It is created as the current moment in onCreateView,
     * and only year, month, day, hour and minute are ever set, so seconds and milliseconds keep
     * their creation values.
     */
    private Calendar mCalendar;
    private DatePickerDialog.OnDateSetListener dateListener;
    private TimePickerDialog.OnTimeSetListener timeListener;

    /**
     * The row itself is registered as the adapter that supplies the value checked against 1.
     */
    @Min(value = 1, message = "Please add pictures")
    @Bind(R.id.camera_thumbs)
    ExtendedCameraThumbRowView mThumbRow;
    /**
     * Stays null until a NEARBY_STORE result arrives; onValidationSucceeded passes it on as it is.
     */
    private Store selectedStore;

    @Bind(R.id.create_event_text_view)
    TextView createEventTitleTextView;

    @Bind(R.id.post_text_view)
    TextView postTextView;

    public PostEventFragment() {
    }

    public static PostEventFragment newInstance() {
        return new PostEventFragment();
    }

    /**
     * The 16dp left margin applies only when the thumbnail row has children; the top margin is
     * 16dp in both cases. The cast assumes the tile sits in a LinearLayout.
     */
    private void setAddMediaMargin() {
        int margin = PixelUtil.dpToPx(getContext(), 16);
        if (mThumbRow.getChildCount() > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addMediaView.getLayoutParams();
            params.setMargins(margin, margin, 0, 0);
            addMediaView.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addMediaView.getLayoutParams();

            params.setMargins(0, margin, 0, 0);

            addMediaView.setLayoutParams(params);
        }
    }

    /**
     * Fits four squares across the screen: width, less 32dp on each side, less three 16dp gaps,
     * divided by four. For example, a 1080px screen at density 3 gives (1080 - 192 - 144) / 4 =
     * 186px. The integer division drops any remainder.
     */
    private void setAddMediaSize() {
        mMargin = PixelUtil.dpToPx(getContext(), 32);
        mItemSpacing = PixelUtil.dpToPx(getContext(), 16);
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        mDimen = width - mMargin * 2 - mItemSpacing * 3;
        mDimen /= 4;
        ViewGroup.LayoutParams layoutParams = addMediaView.getLayoutParams();
        layoutParams.width = mDimen;
        layoutParams.height = mDimen;
        addMediaView.setLayoutParams(layoutParams);
    }

    private void setTitles() {
        SpannableStringBuilder str = new SpannableStringBuilder(createEventTitleTextView.getText());
        // The span runs from 0 to the label's current length, so this bolds whatever text the
        // layout already set, and it must run after binding.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, createEventTitleTextView.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        createEventTitleTextView.setText(str);

        str = new SpannableStringBuilder(postTextView.getText());
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, postTextView.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        postTextView.setText(str);
    }

    @OnClick(R.id.add_media)
    public void addMedia() {
        mListener.onCameraSelected();
    }

    /**
     * Only an OK result for NEARBY_STORE is handled. It expects the store parcel under that extra
     * key and copies the store name into the location field, which then passes the location rule.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Nearby store chosen as the event location
        if (requestCode == RequestCodes.NEARBY_STORE && resultCode == Activity.RESULT_OK) {
            selectedStore = data.getParcelableExtra("PostActivity.nearbyStore");
            eventLocationEditText.setText(selectedStore.realmGet$store_name());
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that doesn't implement Callbacks makes attachment fail with a RuntimeException.
        if (context instanceof Callbacks) {
            mListener = (Callbacks) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_post_event, container, false);

        // Binding has to come first because the validator and listeners below use the bound views.
        ButterKnife.bind(this, view);

        mediaRepository = new UserMediaRepository();

        mValidator = new Validator(this);
        mValidator.registerAdapter(ExtendedCameraThumbRowView.class, mThumbRow);

        mValidator.setValidationListener(this);

        mCalendar = Calendar.getInstance();

        // Picking a date opens a time picker seeded with the calendar's hour and minute, and the
        // false argument selects 12-hour mode. The field text changes only in the time listener,
        // so cancelling the time dialog leaves the new date in mCalendar but the field unchanged.
        dateListener = (datePicker, year, monthOfYear, dayOfMonth) -> {

            mCalendar.set(Calendar.YEAR, year);
            mCalendar.set(Calendar.MONTH, monthOfYear);
            mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            new TimePickerDialog(getContext(), timeListener,
                    mCalendar.get(Calendar.HOUR_OF_DAY),
                    mCalendar.get(Calendar.MINUTE), false).show();
        };

        timeListener = new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {

                mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                mCalendar.set(Calendar.MINUTE, minute);

                // Pads to at least two digits, so 9 hours and 5 minutes become 09 and 05.
                NumberFormat formatter = NumberFormat.getNumberInstance();
                formatter.setMinimumIntegerDigits(2);

                String month = DateFormat.format("MMMM", mCalendar.getTime()).toString();
                String day = String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH));
                String year = String.valueOf(mCalendar.get(Calendar.YEAR));

                int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
                // Converts to a 12-hour clock: hour 0 and hour 12 both become 12, and 13 becomes
                // 1.
                hour = hour % 12 == 0 ? 12 : hour % 12;

                String timeHour = formatter.format(hour);
                String timeMinute = formatter.format(minute);

                String am_pm = (mCalendar.get(Calendar.AM_PM) == Calendar.AM) ? "AM" : "PM";

                // Produces the full month name, the unpadded day, the year, then the padded time
                // and AM or PM, such as March 7, then the year, then 09:05 PM.
                eventTimeEditText.setText(month + " " + day + ", " + year + " " + timeHour + ":" + timeMinute + " " + am_pm);
            }
        };

        // Deleting a thumbnail removes its picture from userMedia by server URL and reshows the
        // add tile, since the count has dropped below the maximum.
        mThumbRow.setOnChildrenChangedListener(new CameraThumbRowView.OnChildrenChangedListener() {

            @Override
            public void onChildDeleted(CameraThumbView cameraThumbView) {
                userMedia.removePicture(cameraThumbView.getServerUrl());
                addMediaView.setVisibility(View.VISIBLE);
                setAddMediaMargin();
            }

            @Override
            public void onMaxAdded() {

            }

            @Override
            public void onThumbSelected(CameraThumbView cameraThumbView) {
                // Only the tapped thumbnail shows its trash icon; all the others are hidden first.
                mThumbRow.hideAllTrashIcons();
                cameraThumbView.showTrashIcon();
            }
        });

        setAddMediaSize();
        setTitles();

        return view;
    }

    @OnClick(R.id.event_time_edit_text)
    public void onDateClicked() {
        // The dialog opens on the calendar's current date, so reopening it starts from the last
        // pick.
        new DatePickerDialog(getContext(), dateListener, mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Pairs with the repository created in onCreateView, and onResume uses it, so it assumes a
        // view exists whenever the fragment resumes.
        mediaRepository.close();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @OnClick(R.id.event_location_edit_text)
    public void onLocationClicked() {
        mListener.onSearchNearbyStore();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick(R.id.post_text_view)
    public void onPostClicked() {
        // Saripaar reports the result through onValidationSucceeded or onValidationFailed; the
        // keyboard is closed afterwards in either case.
        mValidator.validate();

        KeyboardUtils.closeKeyboard(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so media captured elsewhere appears on return. A null result
        // clears userMedia but leaves the thumbnails as they were.
        this.userMedia = mediaRepository.retrieveLatestmedia();
        if (this.userMedia != null) {
            updatePhotos(userMedia);
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // EditText errors show inline on the field; any other view, such as the thumbnail row,
        // gets a toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            if (view instanceof EditText) {
                ((EditText) view).setError(error.getCollatedErrorMessage(getContext()));
            } else {
                Toast.makeText(getActivity(), error.getCollatedErrorMessage(getContext()), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onValidationSucceeded() {
        String title = eventTitleEditText.getText().toString();
        String description = eventDescriptionEditText.getText().toString();
        // The event time comes from mCalendar and the location from selectedStore, not from the
        // text of those two fields.
        mListener.onEventPosted(title, description, userMedia, selectedStore, mCalendar.getTime());

    }

    @Override
    public String tag() {
        return TAG;
    }

    /**
     * The add tile is hidden at exactly four pictures or for any video. Otherwise it is shown and
     * its margin is recomputed against the updated row.
     */
    public void updatePhotos(UserMedia userMedia) {
        mThumbRow.setMedia(userMedia);

        // Hide the add photo icon when
        // 1. Four photos has been added
        // 2. A video has been added
        if (userMedia.getPictures()
                .size() == MAX_ALLOWED_PHOTOS || userMedia.isVideo()) {
            addMediaView.setVisibility(View.GONE);
        } else {
            addMediaView.setVisibility(View.VISIBLE);
            setAddMediaMargin();
        }
    }

    public interface Callbacks {
        void onBackClicked();

        void onCameraSelected();

        void onEventPosted(String title, String description, UserMedia userMedia, Store store, Date eventDate);

        void onSearchNearbyStore();
    }
}
