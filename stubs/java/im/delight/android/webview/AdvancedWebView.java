// Stand-in for im.delight.android.webview.AdvancedWebView (android-advancedwebview, not served): a WebView; the code
// only loads URLs, shows or hides it and destroys it.
package im.delight.android.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onDestroy() {
        destroy();
    }
}
