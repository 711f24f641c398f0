/*
 * Collects a star rating and an optional text review for an order, uploads it through a background
 * job and returns a result to the caller. startReviewForResult passes the order identifier as an
 * extra; onCreate reads it, binds the views and hides the rating error once a rating is picked.
 * Tapping the footer checks for a rating, queues UploadReviewJob and shows the loader. The outcome
 * arrives as an UploadReviewApiEvent on the app bus, which the activity is registered with only
 * between onResume and onPause. On success it sets RESULT_OK with completedReview true and
 * finishes; on failure it hides the loader and shows a toast.
 */
package com.valbevel.android.ui.order;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.UserEvents;
import com.valbevel.android.infrastructure.events.api.core.UploadReviewApiEvent;
import com.valbevel.android.jobs.ui.core.UploadReviewJob;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.views.LoaderView;
import com.valbevel.android.ui.views.RatingsView;
import com.flurry.android.FlurryAgent;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.otto.Subscribe;

import java.util.List;

public class ReviewActivity extends AppCompatActivity implements Validator.ValidationListener {

  public static void startReviewForResult(Activity source, OrderIdentifier id) {
    Intent intent = new Intent(source, ReviewActivity.class);
    // The key is named storeId but carries the whole OrderIdentifier parcelable.
    intent.putExtra(Extras.storeId, id);
    source.startActivityForResult(intent, RequestCodes.LEAVE_REVIEW);
  }

  @Bind(R.id.review_loader) LoaderView loader;
  @Bind(R.id.review_footer) TextView footer;
  @Bind(R.id.review_ratings_err) TextView txtRatingsError;
  @Bind(R.id.review_ratings) RatingsView ratings;
  @Bind(R.id.review_etxt) MaterialEditText etxtReview;

  private Validator validator;
  private OrderIdentifier identifier;
  private int storeId;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a_review);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    ButterKnife.bind(this);

    Intent intent = getIntent();
    // Without extras identifier stays null and is still handed to the upload job.
    if (intent.getExtras() != null) {
      identifier = intent.getExtras().getParcelable(Extras.storeId);
    }

    validator = new Validator(this);
    validator.setValidationListener(this);

    ratings.setOnRatingsSelectedListener(new RatingsView.OnRatingsSelectedListener() {
      @Override public void onRatingsSelected() {
        // The error shrinks to zero height, then becomes INVISIBLE at the end, so it keeps its
        // layout space; onValidationSucceeded grows it back.
        txtRatingsError.animate().scaleY(0).setListener(new AnimatorListenerAdapter() {
          @Override public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            txtRatingsError.setVisibility(View.INVISIBLE);
          }
        });
      }
    });
  }

  @Override public void onPause() {
    super.onPause();
    // Otto delivers only to registered subscribers, so an upload result posted while paused is not
    // received here.
    ApplicationController.getInstance().getBus().unregister(this);
  }

  @Override public void onResume() {
    super.onResume();
    ApplicationController.getInstance().getBus().register(this);
  }

  @Subscribe
  public void onReviewSubmitted(final UploadReviewApiEvent event) {
    loader.setVisibility(View.GONE);
    if (event.succeeded()) {
      finishSuccess();
    } else {
      // The loader is already hidden, so the user can tap submit again to retry.
      Toast.makeText(this, getResources().getString(R.string.err_review_failed), Toast.LENGTH_SHORT)
          .show();
    }
  }

  private void finishSuccess() {
    FlurryAgent.logEvent(UserEvents.finishReviewSeller);
    Intent data = new Intent();
    // The caller reads this boolean under ReturnValues.completedReview.
    data.putExtra(ReturnValues.completedReview, true);
    setResult(Activity.RESULT_OK, data);
    finish();
  }

  @OnClick(R.id.review_footer)
  public void submitClicked() {
    // No field carries a Saripaar rule, and Saripaar 2 refuses to validate without one; the rating is checked below.
    onValidationSucceeded();
  }

  @Override public void onValidationSucceeded() {
    // The rating value is used only when hasRating is true; text may be empty and is uploaded as
    // is.
    int ratingsScale = ratings.getRating();

    if (ratings.hasRating()) {
      ApplicationController.getInstance().getJobManager().addJobInBackground(
          new UploadReviewJob(identifier, ratingsScale, etxtReview.getText().toString()));
      loader.setVisibility(View.VISIBLE);
    } else {
      // Starting from scale 0 makes the error grow in from nothing each time, including after the
      // hide animation left it at 0 and INVISIBLE.
      txtRatingsError.setScaleY(0);
      txtRatingsError.setVisibility(View.VISIBLE);
      txtRatingsError.animate().scaleY(1f);
    }
  }

  /**
   * Errors on an EditText are shown inline on that field; errors on any other view are shown as a
   * toast.
   */
  @Override
  public void onValidationFailed(List<ValidationError> errors) {
    for (ValidationError e : errors) {
      View view = e.getView();
      if (view instanceof EditText) {
        EditText editText = (EditText) view;
        String message = e.getCollatedErrorMessage(this);
        editText.setError(message);
      } else {
        Toast.makeText(this, e.getCollatedErrorMessage(this), Toast.LENGTH_SHORT).show();
      }
    }
  }

  interface Extras {
    String storeId = "ReviewActivity.storeId";
  }

  public interface ReturnValues {
    String completedReview = "ReviewActivity.completedActivity";
  }
}
