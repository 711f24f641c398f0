/*
 * Binds the seven views of ChatFragment's layout to its annotated fields and wires the sheet-menu
 * icon's click to openSheetMenu. bind runs once the layout is inflated, when
 * ChatFragment.onCreateView calls ButterKnife.bind. unbind clears the same fields when
 * ChatFragment.onDestroyView calls ButterKnife.unbind.
 */
package com.valbevel.android.ui.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // inflated layout, so every binding here is mandatory.
    view = finder.findRequiredView(source, R.id.chat_recycler, "field 'recyclerChat'");
    target.recyclerChat = finder.castView(view, R.id.chat_recycler, "field 'recyclerChat'");
    view = finder.findRequiredView(source, R.id.chat_sheetMenu, "field 'imgSheetMenu' and method 'openSheetMenu'");
    target.imgSheetMenu = finder.castView(view, R.id.chat_sheetMenu, "field 'imgSheetMenu'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // opens the bottom sheet once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openSheetMenu();
      }
    });
    view = finder.findRequiredView(source, R.id.chat_tooltip_voice, "field 'tooltipVoice'");
    target.tooltipVoice = finder.castView(view, R.id.chat_tooltip_voice, "field 'tooltipVoice'");
    view = finder.findRequiredView(source, R.id.chat_sendMsg, "field 'viewSendMessage'");
    target.viewSendMessage = finder.castView(view, R.id.chat_sendMsg, "field 'viewSendMessage'");
    view = finder.findRequiredView(source, R.id.chat_recording, "field 'layoutRecording'");
    target.layoutRecording = finder.castView(view, R.id.chat_recording, "field 'layoutRecording'");
    view = finder.findRequiredView(source, R.id.chat_img_mic, "field 'imgMic'");
    target.imgMic = finder.castView(view, R.id.chat_img_mic, "field 'imgMic'");
    view = finder.findRequiredView(source, R.id.chat_txt_duration, "field 'txtDuration'");
    target.txtDuration = finder.castView(view, R.id.chat_txt_duration, "field 'txtDuration'");
  }

  /**
   * Nulling each field stops the fragment from holding views after its view hierarchy is torn
   * down. The next bind assigns them again.
   */
  @Override public void unbind(T target) {
    target.recyclerChat = null;
    target.imgSheetMenu = null;
    target.tooltipVoice = null;
    target.viewSendMessage = null;
    target.layoutRecording = null;
    target.imgMic = null;
    target.txtDuration = null;
  }
}
