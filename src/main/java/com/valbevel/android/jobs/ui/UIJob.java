/*
 * Base for jobs whose results go to the UI over the application's event bus. Subclasses supply
 * getTag. When a run throws, the tag is left as a breadcrumb, along with the server's message for
 * Retrofit errors; the error is then sent to Bugsnag and a re-run is declined. The two helpers
 * read the server's message and the HTTP status out of a RetrofitError.
 */
package com.valbevel.android.jobs.ui;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.network.responses.RetrofitErrorResponse;
import com.bugsnag.android.Bugsnag;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.squareup.otto.Bus;

import retrofit.RetrofitError;

public abstract class UIJob extends Job {

  public UIJob(Params params) {
    super(params);
  }

  protected Bus getBus() {
    return ApplicationController.getInstance().getBus();
  }

  protected abstract String getTag();

  @Override public void onAdded() {

  }

  @Override protected void onCancel() {
  }

  @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {

    // Breadcrumbs are left before notify so that the report carries the job tag and the message.
    Bugsnag.leaveBreadcrumb("In Job: " + getTag());

    if (throwable instanceof RetrofitError) {

      RetrofitError error = (RetrofitError) throwable;

      Bugsnag.leaveBreadcrumb(getErrorMessage(error));
    }

    Bugsnag.notify(throwable);

    return false;
  }

  protected String getErrorMessage(RetrofitError error) {
    RetrofitErrorResponse response = (RetrofitErrorResponse) error.getBodyAs(RetrofitErrorResponse.class);
    // A missing body and an empty message both yield "", so callers can use string methods on the
    // result.
    return response == null || StringUtils.isNullOrEmpty(response.message) ? "" : response.message;
  }

  // Network errors carry no response, so there is no status to read
  protected int getHttpStatus(RetrofitError error) {
    if (error.getResponse() == null) {
      // -1 matches no real HTTP status, so checks such as == 401 simply fail.
      return -1;
    }
    return error.getResponse().getStatus();
  }
}
