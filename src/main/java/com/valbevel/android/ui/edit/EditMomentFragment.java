/*
 * Edits the description of a moment. The data comes either from a NewCard argument, or, when only
 * an id is given, from a GetMomentDetailsJob whose GetMomentDetailsApiEvent fills the media row
 * and description text. The shared UserMedia collects a video thumbnail or the image URLs for
 * display. Posting queues an EditMomentJob with only the id and the new text. The
 * EditMomentFinishedEvent result is returned to the calling activity through setResult, and that
 * activity is then finished.
 */
package com.valbevel.android.ui.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.core.GetMomentDetailsApiEvent;
import com.valbevel.android.infrastructure.events.api.user.EditMomentFinishedEvent;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.jobs.ui.core.GetMomentDetailsJob;
import com.valbevel.android.jobs.ui.user.EditMomentJob;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.models.UserMedia;
import com.valbevel.android.network.responses.core.GetMomentCardDetailsResponse;
import com.valbevel.android.repository.LocationRepository;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.valbevel.android.ui.views.ExtendedCameraThumbRowView;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Subscribe;

public class EditMomentFragment extends BaseFragment {

    public static final String TAG = EditMomentFragment.class.getName();

    /**
     * Keys for the two ways of starting this fragment and for the result extra read by the caller.
     */
    public interface Extras {
        String MOMENT_ID = "EditMomentFragment.momentId";
        String MOMENT = "EditMomentFragment.moment";
        String RET_MOMENT = "EditMomentFragment.editedMoment";
    }

    @Bind(R.id.create_moment_text_view)
    TextView createMomentTitleTextView;

    @Bind(R.id.camera_thumbs)
    ExtendedCameraThumbRowView mThumbRow;

    @Bind(R.id.post_text_view)
    TextView postTextView;

    @Bind(R.id.moment_description_edittext)
    EditText momentDescriptionEditText;

    @Bind(R.id.loader)
    RelativeLayout loader;

    /**
     * Comes from the id argument, or from moment.data.id in onCreateView when a NewCard was
     * passed.
     */
    private int momentId;
    private NewCard moment;
    private UserMedia userMedia;

    public static EditMomentFragment newInstance(int momentId) {
        Bundle bundle = new Bundle();
        bundle.putInt(Extras.MOMENT_ID, momentId);

        EditMomentFragment fragment = new EditMomentFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    public static EditMomentFragment newInstance(NewCard moment) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(Extras.MOMENT, moment);

        EditMomentFragment fragment = new EditMomentFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The title text is set first so the bold span covers all of it. The post label keeps its
     * layout text and is only bolded.
     */
    private void setTitles() {
        createMomentTitleTextView.setText("Edit Moment");
        SpannableStringBuilder str = new SpannableStringBuilder(createMomentTitleTextView.getText());
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, createMomentTitleTextView.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        createMomentTitleTextView.setText(str);

        str = new SpannableStringBuilder(postTextView.getText());
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, postTextView.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        postTextView.setText(str);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null) {
            // Only one key is set by each newInstance: getInt gives 0 when only a moment was
            // passed, and getParcelable gives null when only an id was passed.
            momentId = getArguments().getInt(Extras.MOMENT_ID);
            moment = getArguments().getParcelable(Extras.MOMENT);
        }

        // Details are fetched only when no moment was passed; the job is given the latest known
        // location and the current user id.
        if(moment == null) {
            LatLng location = LocationRepository.getLatestLocation();
            long userId = ApplicationController.getInstance().getUserId_2();
            ApplicationController.getInstance().getJobManager().addJobInBackground(new GetMomentDetailsJob(true, momentId, userId, location.latitude, location.longitude));
        }

        // Created here so that onCreateView and onGetMomentDetails, whichever fills it, share one
        // instance.
        userMedia = new UserMedia();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.f_edit_moment, container, false);
        ButterKnife.bind(this, root);

        if(moment != null) {
            momentId = moment.data.id;

            // A video wins: only its thumbnail is shown, and the images list is not read.
            if(StringUtils.isNotNullOrEmpty(moment.data.videoUrl)) {
                userMedia.setVideo(moment.data.videoThumbnail);
            } else {
                for (String url : moment.data.images) {
                    userMedia.addPicture(url);
                }
            }

            mThumbRow.setMedia(userMedia);
            momentDescriptionEditText.setText(moment.data.description);
        }

        setTitles();

        return root;
    }

    @Subscribe
    public void onEditMomentFinished(EditMomentFinishedEvent event) {
        if(event.succeeded()) {
            Toast.makeText(getContext(), "Moment successfully edited", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            // The edited result travels back under RET_MOMENT; the host context is cast to
            // Activity both to set the result and to finish.
            intent.putExtra(Extras.RET_MOMENT, event.getResult());

            ((Activity)getContext()).setResult(Activity.RESULT_OK, intent);
            ((Activity)getContext()).finish();
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.oops_string), Toast.LENGTH_SHORT).show();
        }

        // The loader is hidden on both outcomes.
        loader.setVisibility(View.GONE);
    }

    @Subscribe
    public void onGetMomentDetails(GetMomentDetailsApiEvent event) {
        // On failure nothing changes, so the row and the description stay empty.
        if(event.succeeded()) {
            Log.i(TAG, "Event succeeded!");
            GetMomentCardDetailsResponse moment = event.getResult();

            if(StringUtils.isNotNullOrEmpty(moment.videoUrl)) {
                userMedia.setVideo(moment.videoThumbnail);
            } else {
                for (String url : moment.images) {
                    userMedia.addPicture(url);
                }
            }

            mThumbRow.setMedia(userMedia);
            momentDescriptionEditText.setText(moment.description);
        }
    }

    @OnClick(R.id.post_text_view)
    public void postMoment() {
        // An empty description stops the post with a toast, and no job is queued.
        if(StringUtils.isNullOrEmpty(momentDescriptionEditText.getText().toString())) {
            Toast.makeText(getContext(), "Please enter a description", Toast.LENGTH_SHORT).show();
        } else {
            KeyboardUtils.closeKeyboard((Activity) getContext());
            // The loader stays visible until onEditMomentFinished hides it.
            loader.setVisibility(View.VISIBLE);

            String momentDesc = momentDescriptionEditText.getText().toString();
            ApplicationController.getInstance().getJobManager().addJobInBackground(new EditMomentJob(momentId, momentDesc));
        }
    }

    @Override
    public String tag() {
        return TAG;
    }
}
