/*
 * Callbacks a moment card sends when the user acts on it; the card keeps no logic for these
 * actions and only reports them with the moment or user id involved.
 */
package com.valbevel.android.ui.cards.moments;

import com.valbevel.android.models.Moment;

public interface IMomentInteractor {
    void onMomentClicked(Moment moment);

    /**
     * The holder passes the state the user wants and flips its toggle and like count only when
     * this returns true; false leaves the card as it was.
     */
    boolean onLike(Moment moment, boolean checked);

    /**
     * A true return makes the holder flip its follow toggle; false leaves it unchanged.
     */
    boolean onFollow(long followeeId, boolean checked);

    void onShare(Moment readOnlyMoment);

    void onDelete(Moment readOnlyMoment, int adapterPosition);

    void onEdit(Moment readOnlyMoment, int adapterPosition);

    void onUserClicked(Moment readOnlyMoment, long userId);

    void onFlagUser(long userId);

    void onFlagMoment(Moment readOnlyMoment);

    void onBlockUser(long userId);

    void onMentionClicked(Moment moment, String mention);

    void onHashTagClicked(String hashTag);

    void onCommentsClicked(Moment readOnlyMoment);
}
