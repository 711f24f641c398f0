// Stand-in for im.ene.lab.toro.ToroVideoViewHolder (Toro 1.x, not served): a holder with a ToroVideoView that Toro
// plays while it is the most visible video of a registered list, calling onPlaybackStarted and onPlaybackPaused as it
// starts and pauses it.
package im.ene.lab.toro;

import android.view.View;

import im.ene.lab.toro.widget.ToroVideoView;

public abstract class ToroVideoViewHolder extends ToroAdapter.ViewHolder {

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
        Toro.rebound(this);
    }
}
