/*
 * Wires SettingsHomeFragment to its layout. Each clickable settings row found by id gets a
 * debouncing click listener that calls the matching fragment method, and the Facebook invite and
 * about rows are also stored in txtInvite and txtAbout. Every lookup uses findRequiredView, so a
 * layout lacking any of these ids fails at bind time with the quoted description. unbind clears
 * only the two stored fields; the click listeners stay on the views.
 */
package com.valbevel.android.ui.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class SettingsHomeFragment$$ViewBinder<T extends SettingsHomeFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view serves as both a field and a click target, so the same lookup feeds the cast and
    // the listener below.
    view = finder.findRequiredView(source, R.id.settings_home_txt_inviteFB,
        "field 'txtInvite' and method 'inviteFacebook'");
    target.txtInvite =
        finder.castView(view, R.id.settings_home_txt_inviteFB, "field 'txtInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.inviteFacebook();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_home_txt_about,
        "field 'txtAbout' and method 'aboutClicked'");
    target.txtAbout =
        finder.castView(view, R.id.settings_home_txt_about, "field 'txtAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.aboutClicked();
      }
    });
    // From here on the rows are click targets only. No field holds them, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.settings_home_txt_inviteTwitter, "method 'inviteTwitter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.inviteTwitter();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_home_txt_invite, "method 'shareInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shareInvite();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_home_txt_findContacts, "method 'findContacts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.findContacts();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_home_txt_promotions, "method 'promotionsClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.promotionsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_home_txt_likes, "method 'likesClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.likesClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_home_txt_linked, "method 'linkedClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.linkedClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_home_txt_archived, "method 'archivedClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.archivedClicked();
      }
    });
    // The payout row is the last binding; a new row needs its own lookup and listener here to
    // become clickable.
    view = finder.findRequiredView(source, R.id.settings_home_txt_payout, "method 'goToPayouts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToPayouts();
      }
    });
  }

  /**
   * Nulls the fields so the fragment holds no views after its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.txtInvite = null;
    target.txtAbout = null;
  }
}
