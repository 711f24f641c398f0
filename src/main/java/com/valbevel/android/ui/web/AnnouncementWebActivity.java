/*
 * Shows an announcement's link in a WebView. The address comes from an intent extra, an address
 * ending in pdf is wrapped in a Google Docs viewer request, and the page loads with JavaScript and
 * zoom controls on. A chrome client drives the progress bar and hides it once loading reaches 100.
 * A view client keeps HTTP and HTTPS navigation inside the view and hands any other scheme to an
 * external activity.
 */
package com.valbevel.android.ui.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.BaseActivity;
import com.valbevel.android.R;

public class AnnouncementWebActivity extends BaseActivity {

   private static final String TAG = AnnouncementWebActivity.class.getName();

   @Bind(R.id.progressBar)
   ProgressBar barProgress;

   @Bind(R.id.webView)
   WebView viewWeb;

   private String imageUrl;

   @Override
   protected void onCreate (Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.v_announcement_web);
      ButterKnife.bind(this);

      // Without extras imageUrl stays null, which also skips the pdf rewrite below.
      if (getIntent().getExtras() != null) {
         imageUrl = getIntent().getStringExtra("AnnouncementCardViewHolder.imageUrl");
      }

      barProgress.setMax(100);

      viewWeb.getSettings().setJavaScriptEnabled(true);
      viewWeb.getSettings().setBuiltInZoomControls(true);
      viewWeb.setWebChromeClient(new WebChromeClient() {
         @Override
         public void onProgressChanged (WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            Log.i(TAG, "Progress: " + newProgress);

            // WebView reports progress from 0 to 100, matching the bar maximum set above, so a
            // report of 40 fills 40 percent of the bar.
            if (newProgress == 100) {
               barProgress.setVisibility(View.GONE);
            } else {
               barProgress.setVisibility(View.VISIBLE);
               barProgress.setProgress(newProgress);
            }
         }
      });

      viewWeb.setWebViewClient(new WebViewClient() {
         @Override
         public void onPageFinished (WebView view, String url) {
            super.onPageFinished(view, url);

            Log.i(TAG, "Page finished with videoUrl: " + url);
         }

         @SuppressWarnings("deprecation")
         @Override
         public boolean shouldOverrideUrlLoading (WebView view, String url) {

            Log.i(TAG, "Url: " + url);

            /*
             * HTTP(S) links load in this WebView; any other scheme is handed to an external app.
             */
            boolean result = false;

            if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
               Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
               try {
                  startActivity(i);
               } catch (ActivityNotFoundException e) {
                  Log.w(TAG, "No activity found for url: " + url, e);
               }
               // Returning true tells the WebView that the navigation is handled even when no app
               // could open it, so the view does not load the non-HTTP scheme itself.
               result = true;
            }

            return result;
         }
      });

      // This matches any address whose text ends in pdf; a query string or fragment after it
      // prevents the match.
      if (imageUrl != null && imageUrl.endsWith("pdf")) {
         imageUrl = "http://docs.google.com/gview?embedded=true&videoUrl=" + imageUrl;
      }

      Log.i(TAG, "Loading Url: " + imageUrl);

      viewWeb.loadUrl(imageUrl);

   }
}
