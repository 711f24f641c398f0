// Stand-in for im.ene.lab.toro.ToroVideoViewHolder (Toro 1.x, not served; the code also spells it im.ene.lab.toro.l,
// whose callers point here): a holder with a ToroVideoView that Toro (e_2) plays while it is the most visible video of
// a registered list, calling onPlaybackStarted and onPlaybackPaused as it starts and pauses it.
package im.ene.lab.toro;

import android.view.View;

import im.ene.lab.toro.widget.ToroVideoView;

public abstract class ToroVideoViewHolder extends f_2.a_2 {

    final ToroVideoView videoView;

    public ToroVideoViewHolder(View itemView) {
        super(itemView);
        videoView = findVideoView(itemView);
    }

    protected abstract ToroVideoView findVideoView(View itemView);

    public abstract String getVideoId();

    public abstract boolean isLoopAble();

    public void onPlaybackStarted() {
    }

    public void onPlaybackPaused() {
    }

    /**
     * Called by the holder after it is bound to new media: if Toro was playing this holder, it lets go of it and picks
     * the video to play again.
     */
    public void onViewHolderBound() {
        e_2.rebound(this);
    }
}
