/*
 * Wires one group-message row's views into its GroupMessagesViewHolder. bind looks up each
 * required view by id inside source, casts it to the field's type and stores it on the target. It
 * also routes debounced clicks on the archive text to onArchiveClick, and clicks on the parent
 * layout to onMessageClick. unbind clears the same six fields so the holder drops its view
 * references, so the holder's fields are only usable between bind and unbind.
 */
package com.valbevel.android.ui.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.daimajia.swipe.SwipeLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class GroupMessagesAdapter$GroupMessagesViewHolder$$ViewBinder<T extends GroupMessagesAdapter.GroupMessagesViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source, and the description string
        // names the field in that error.
        view = (View) finder.findRequiredView(source, R.id.swipe, "field 'swipeLayout'");
        target.swipeLayout = (SwipeLayout) finder.castView(view, R.id.swipe, "field 'swipeLayout'");
        view = (View) finder.findRequiredView(source, R.id.messages_txt_archive, "field 'txtArchive' and method 'onArchiveClick'");
        target.txtArchive = (TextView) finder.castView(view, R.id.messages_txt_archive, "field 'txtArchive'");
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a fast double tap archives only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onArchiveClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.messages_img_avatar, "field 'imgAvatar'");
        target.imgAvatar = (RoundedImageView) finder.castView(view, R.id.messages_img_avatar, "field 'imgAvatar'");
        view = (View) finder.findRequiredView(source, R.id.messages_textview_name, "field 'txtName'");
        target.txtName = (TextView) finder.castView(view, R.id.messages_textview_name, "field 'txtName'");
        view = (View) finder.findRequiredView(source, R.id.messages_textview_contents, "field 'txtMessage'");
        target.txtMessage = (TextView) finder.castView(view, R.id.messages_textview_contents, "field 'txtMessage'");
        view = (View) finder.findRequiredView(source, R.id.messages_layout_parent, "field 'layoutParent' and method 'onMessageClick'");
        target.layoutParent = (RelativeLayout) finder.castView(view, R.id.messages_layout_parent, "field 'layoutParent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMessageClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.swipeLayout = null;
        target.txtArchive = null;
        target.imgAvatar = null;
        target.txtName = null;
        target.txtMessage = null;
        target.layoutParent = null;
    }
}
