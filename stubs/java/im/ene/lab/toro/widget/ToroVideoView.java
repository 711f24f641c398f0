// Stand-in for im.ene.lab.toro.widget.ToroVideoView (Toro 1.x, not served): plays a video URI through the framework's
// VideoView; Toro starts and pauses it as the list scrolls.
package im.ene.lab.toro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class ToroVideoView extends VideoView {

    public ToroVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
