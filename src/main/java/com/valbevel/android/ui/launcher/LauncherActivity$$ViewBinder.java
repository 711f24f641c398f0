/*
 * Fills LauncherActivity's fields. bind looks up the progress bar and status text by id and casts
 * each one, then loads two strings from resources. unbind clears only the two view references and
 * leaves the strings in place.
 */
package com.valbevel.android.ui.launcher;

import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class LauncherActivity$$ViewBinder<T extends LauncherActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
		View view;
		// The description string names the target field in the error the finder raises when the
		// view is missing or has the wrong type.
		view = (View) finder.findRequiredView(source, R.id.launcher_progress, "field 'progress'");
		target.progress = (ProgressBar) finder.castView(view, R.id.launcher_progress, "field 'progress'");
		view = (View) finder.findRequiredView(source, R.id.launcher_txt_status, "field 'txtStatus'");
		target.txtStatus = (TextView) finder.castView(view, R.id.launcher_txt_status, "field 'txtStatus'");

		// The strings come from the source's context, so they follow the current configuration's
		// locale.
		final Resources res = finder.getContext(source).getResources();
		target.checkingAppStatus = res.getString(R.string.checking_app_status);
		target.pleaseUpdateApp = res.getString(R.string.please_update_app);
	}

	@Override
	public void unbind(final T target) {
		target.progress = null;
		target.txtStatus = null;
	}
}
