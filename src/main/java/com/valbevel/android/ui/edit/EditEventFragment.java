/*
 * Lets the user edit an existing event's title, description, start time and location, then submits
 * the changes as a background job. The event arrives either as a parcelable in the arguments,
 * which fills the form in onCreateView, or as an id alone, in which case onCreate queues a details
 * job and onGetEventDetails fills the form when its bus event arrives. The date and time pickers
 * chain together into mCalendar, and the nearby-store result sets the location fields. Post runs
 * Saripaar validation; on success an EditEventJob is queued with the loader shown, and
 * onEditEventFinished hands the edited event back to the host activity and finishes it.
 */
package com.valbevel.android.ui.edit;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.core.GetEventDetailsApiEvent;
import com.valbevel.android.infrastructure.events.api.user.EditEventFinishedEvent;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.jobs.ui.core.GetEventDetailsJob;
import com.valbevel.android.jobs.ui.user.EditEventJob;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.models.Store;
import com.valbevel.android.models.UserMedia;
import com.valbevel.android.network.responses.core.GetEventCardDetailsResponse;
import com.valbevel.android.repository.LocationRepository;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.post.NearbyStoresActivity;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.valbevel.android.ui.views.ExtendedCameraThumbRowView;
import com.google.android.gms.maps.model.LatLng;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.squareup.otto.Subscribe;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EditEventFragment extends BaseFragment implements Validator.ValidationListener {
    public static final String TAG = EditEventFragment.class.getName();

    @Bind(R.id.camera_thumbs) ExtendedCameraThumbRowView mThumbRow;
    @Bind(R.id.create_event_text_view) TextView createEventTitleTextView;
    @Bind(R.id.post_text_view) TextView postTextView;
    /**
     * The sequence values order the four non-empty checks: title, description, time, then
     * location.
     */
    @Bind(R.id.event_title_edit_text) @NotEmpty(message = "Please enter title", sequence = 1) EditText eventTitleEditText;
    @Bind(R.id.event_description_edit_text) @NotEmpty(message = "Please enter description", sequence = 2) EditText eventDescriptionEditText;
    @Bind(R.id.event_time_edit_text) @NotEmpty(message = "Please enter event start time", sequence = 3) EditText eventTimeEditText;
    @Bind(R.id.event_location_edit_text) @NotEmpty(message = "Please enter event location", sequence = 4) EditText eventLocationEditText;
    @Bind(R.id.loader) RelativeLayout loader;
    /**
     * Holds the chosen start date and time. It starts at now, takes the event's start date once
     * loaded, is changed by the pickers and is read when the job is built.
     */
    private Calendar mCalendar;
    private DatePickerDialog.OnDateSetListener dateListener;
    private TimePickerDialog.OnTimeSetListener timeListener;
    private Validator mValidator;

    /**
     * Filled with either a single video thumbnail or the event's pictures, then shown in
     * mThumbRow.
     */
    private UserMedia userMedia;

    private NewCard event;
    /**
     * Stays 0 when only a parcelable was given, until onCreateView copies event.data.id; it is the
     * id sent with the edit.
     */
    private int eventId;
    /**
     * These four location values are what the edit job receives. They come from the loaded event,
     * from the details response or from a picked store, not from the location text field.
     */
    private String address1;
    private String address2;
    private double latitude;
    private double longitude;

    public interface Extras {
        String EVENT_ID = "EditEventFragment.eventId";
        String EVENT = "EditEventFragment.event";
        /**
         * Key under which the result intent carries the edited event back to the calling activity.
         */
        String RET_EVENT = "EditEventFragment.editedEvent";
    }

    /**
     * Only the id is stored, so event stays null and onCreate fetches the details.
     */
    public static EditEventFragment newInstance(int eventId) {
        EditEventFragment fragment = new EditEventFragment();
        Bundle args = new Bundle();
        args.putInt(Extras.EVENT_ID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No id is stored here; onCreateView takes it from the event itself.
     */
    public static EditEventFragment newInstance(NewCard event) {
        EditEventFragment fragment = new EditEventFragment();
        Bundle args = new Bundle();
        args.putParcelable(Extras.EVENT, event);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wraps each view's current text in a bold span from 0 to its length. Exclusive-exclusive
     * means text inserted at either edge later is not bolded.
     */
    private void setTitles() {
        SpannableStringBuilder str = new SpannableStringBuilder(createEventTitleTextView.getText());
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, createEventTitleTextView.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        createEventTitleTextView.setText(str);

        SpannableStringBuilder str2 = new SpannableStringBuilder(postTextView.getText());
        str2.setSpan(new StyleSpan(Typeface.BOLD), 0, postTextView.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        postTextView.setText(str2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 101: result of picking a nearby store as the event location
        if (requestCode == RequestCodes.NEARBY_STORE && resultCode == Activity.RESULT_OK) {
            // Reads the picked store under this key, shows its name as the location and keeps its
            // addresses and coordinates for the edit job.
            Store s = data.getParcelableExtra("PostActivity.nearbyStore");
            eventLocationEditText.setText(s.realmGet$store_name());
            address1 = s.realmGet$address1();
            address2 = s.realmGet$address2();
            latitude = s.realmGet$lat();
            longitude = s.realmGet$lon();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getInt yields 0 when the id key is missing, and getParcelable yields null when the event
        // key is missing.
        if (getArguments() != null) {
            this.eventId = getArguments().getInt(Extras.EVENT_ID);
            this.event = getArguments().getParcelable(Extras.EVENT);
        }

        // With no event object, request its details using the user id and the last known location;
        // the answer arrives through onGetEventDetails.
        if (event == null) {
            LatLng latLng  = LocationRepository.getLatestLocation();
            long userId = ApplicationController.getInstance().getUserId_2();
            ApplicationController.getInstance().getJobManager().addJobInBackground(new GetEventDetailsJob(true, eventId, userId, latLng.latitude, latLng.longitude));
        }

        mCalendar = Calendar.getInstance();

        userMedia = new UserMedia();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        final View view = inflater.inflate(R.layout.f_edit_event, container, false);

        // Must run before anything below touches mThumbRow or the text views, which are null until
        // bound.
        ButterKnife.bind(this, view);

        // The Validator reads this fragment's annotated fields and reports to onValidationFailed
        // or onValidationSucceeded.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        // Stores the chosen day, then opens a time picker seeded from mCalendar's hour and minute,
        // so a date pick always leads into a time pick; false selects 12-hour mode.
        dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mCalendar.set(Calendar.YEAR, year);
                mCalendar.set(Calendar.MONTH, monthOfYear);
                mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), timeListener,
                        mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), false);
                timePickerDialog.show();
            }
        };

        timeListener = new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                // Only hour and minute change here; the date was already set by dateListener.
                mCalendar.set(Calendar.HOUR_OF_DAY, hour);
                mCalendar.set(Calendar.MINUTE, minute);

                // Pads to at least two digits, so minute 5 formats as 05.
                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMinimumIntegerDigits(2);
                // MMMM yields the full month name in the device locale.
                String monthName = DateFormat.format("MMMM", mCalendar.getTime()).toString();
                String day = String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH));
                String year = String.valueOf(mCalendar.get(Calendar.YEAR));
                int hourOfDay = mCalendar.get(Calendar.HOUR_OF_DAY);
                // Hours above 12 wrap: 13 gives "01", 12 stays "12" and 0 gives "12". With minute
                // 5 at hour 14 the text ends "02:05 PM".
                String h = nf.format(hourOfDay % 12 == 0 ? 12 : hourOfDay % 12);
                String m = nf.format(minute);
                // Calendar marks hours 0 to 11 as AM and 12 to 23 as PM.
                String tod = mCalendar.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";
                eventTimeEditText.setText(monthName + " " + day + ", " + year + " " + h + ":" + m + " " + tod);
            }
        };

        // A parcelable event fills the form at once; otherwise the fields wait for
        // onGetEventDetails.
        if (event != null) {
            this.eventId = event.data.id;

            // A non-empty video URL shows only its thumbnail; otherwise each image URL is added as
            // a picture.
            if (StringUtils.isNotNullOrEmpty(event.data.videoUrl)) {
                userMedia.setVideo(event.data.videoThumbnail);
            } else {
                for (String picture : event.data.images) {
                    userMedia.addPicture(picture);
                }
            }

            mThumbRow.setMedia(userMedia);
            eventTitleEditText.setText(event.data.title);
            eventDescriptionEditText.setText(event.data.description);
            setEventDate(event.data.startDate);
            eventLocationEditText.setText(event.data.address1);
            address1 = event.data.address1;
            address2 = event.data.address2;
            // Latitude and longitude arrive as strings and are parsed into the doubles sent with
            // the edit.
            latitude = Double.parseDouble(event.data.location.lat);
            longitude = Double.parseDouble(event.data.location.lon);
            // Syncing mCalendar lets the pickers open at the current start and lets an untouched
            // start time be resent unchanged.
            mCalendar.setTime(event.data.startDate);
        }

        setTitles();

        return view;
    }

    @Override
    public String tag() {
        return TAG;
    }

    @OnClick(R.id.event_time_edit_text)
    public void onDateClicked() {
        // Opens at mCalendar's date; the chosen value flows through dateListener and then
        // timeListener.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), dateListener,
                mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Delivered on the Otto bus once EditEventJob finishes. On success the result intent carries
     * the job's result under RET_EVENT and the host activity closes. The loader is hidden in both
     * branches.
     */
    @Subscribe
    public void onEditEventFinished(EditEventFinishedEvent event) {
        if (event.succeeded()) {
            Toast.makeText(getContext(), "Event successfully edited", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra(Extras.RET_EVENT, event.getResult());
            ((Activity)getContext()).setResult(Activity.RESULT_OK, intent);
            ((Activity)getContext()).finish();
        } else {
           Toast.makeText(getContext(), getContext().getString(R.string.oops_string), Toast.LENGTH_SHORT).show();
        }
        loader.setVisibility(View.GONE);
    }

    /**
     * Fills the form from the fetched response, as onCreateView does for a parcelable event; the
     * title comes from the response's name field.
     */
    @Subscribe
    public void onGetEventDetails(GetEventDetailsApiEvent event) {
        if (event.succeeded()) {
            Log.i(TAG, "Event succeeded!");
            GetEventCardDetailsResponse details = event.getResult();
            if (StringUtils.isNotNullOrEmpty(details.videoUrl)) {
                userMedia.setVideo(details.videoThumbnail);
            } else {
                for (String picture : details.images) {
                    userMedia.addPicture(picture);
                }
            }

            mThumbRow.setMedia(userMedia);
            eventTitleEditText.setText(details.name);
            eventDescriptionEditText.setText(details.description);
            setEventDate(details.startDate);
            eventLocationEditText.setText(details.address1);
            address1 = details.address1;
            address2 = details.address2;
            latitude = Double.parseDouble(details.location.lat);
            longitude = Double.parseDouble(details.location.lon);
            mCalendar.setTime(details.startDate);
        }
    }

    @OnClick(R.id.event_location_edit_text)
    public void onLocationClicked() {
        // The picked store returns through onActivityResult under the NEARBY_STORE request code.
        Intent intent = new Intent(getContext(), NearbyStoresActivity.class);
        startActivityForResult(intent, RequestCodes.NEARBY_STORE);
    }

    @OnClick(R.id.post_text_view)
    public void onPostClicked() {
        // The outcome comes back through the listener callbacks; the keyboard is closed either
        // way.
        mValidator.validate();
        KeyboardUtils.closeKeyboard(getActivity());
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // An EditText shows its messages inline, and any other view gets a toast. The collated
        // message joins every failed rule's text for that view.
        for (ValidationError error : errors) {
            if (error.getView() instanceof EditText) {
                EditText errorEditText = (EditText) error.getView();
                errorEditText.setError(error.getCollatedErrorMessage(getContext()));
            } else {
                Toast.makeText(getActivity(), error.getCollatedErrorMessage(getContext()), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        // The loader stays up until onEditEventFinished hides it.
        loader.setVisibility(View.VISIBLE);
        String title = eventTitleEditText.getText().toString();
        String description = eventDescriptionEditText.getText().toString();
        ApplicationController.getInstance().getJobManager()
                .addJobInBackground(new EditEventJob(eventId, title, description, address1, address2, latitude, longitude, mCalendar.getTime()));
    }

    /**
     * Formats a date the same way timeListener does, but leaves mCalendar unchanged. For example,
     * hour 9 and minute 7 give 09:07 AM after the month, day and year.
     */
    public void setEventDate(Date date) {
        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTime(date);

        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMinimumIntegerDigits(2);
        String monthName = DateFormat.format("MMMM", dateCalendar.getTime()).toString();
        String day = String.valueOf(dateCalendar.get(Calendar.DAY_OF_MONTH));
        String year = String.valueOf(dateCalendar.get(Calendar.YEAR));
        int hourOfDay = dateCalendar.get(Calendar.HOUR_OF_DAY);
        String h = nf.format(hourOfDay % 12 == 0 ? 12 : hourOfDay % 12);
        String m = nf.format(dateCalendar.get(Calendar.MINUTE));
        String tod = dateCalendar.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";
        eventTimeEditText.setText(monthName + " " + day + ", " + year + " " + h + ":" + m + " " + tod);
    }
}
