// Stand-in for pl.droidsonroids.gif.GifImageView (android-gif-drawable, whose AAR needs native code): an ImageView
// that shows the first frame of a GIF like any other image.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
