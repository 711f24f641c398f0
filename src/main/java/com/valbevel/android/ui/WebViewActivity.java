/*
 * Shows one web page in a WebView under a toolbar. Callers use launchUrl, or launchLegal for a
 * fixed legal page, which puts the URL and a title into intent extras. onCreate reads both extras
 * back, sets the toolbar title and loads the URL. The up arrow runs the back action, so leaving
 * returns to whatever screen started this one.
 */
package com.valbevel.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import com.valbevel.android.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class WebViewActivity extends ActionBarActivity {

    /**
     * Uses the legal string resource as the toolbar title for a fixed terms and privacy page.
     */
    public static void launchLegal(Context context) {
        launchUrl( context, "https://www.market-app.example/termsprivacy", context.getResources().getString( R.string.legal ) );
    }

    /**
     * Keys written by launchUrl and read in onCreate; both sides must use these same constants.
     */
    interface Extras {
        String URL = "WebViewActivity.URL";
        String TITLE = "WebViewActivity.Title";
    }

    public static void launchUrl(Context context, String url, String title) {
        Intent intent = new Intent( context, WebViewActivity.class );
        intent.putExtra( Extras.URL, url );
        intent.putExtra( Extras.TITLE, title );
        context.startActivity( intent );
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the views this activity inflates get its font
        // handling.
        super.attachBaseContext( CalligraphyContextWrapper.wrap( newBase ) );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        // inflate activity view and look up its views
        setContentView( R.layout.a_webview );
        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );

        WebView webView = (WebView) findViewById( R.id.webview );
        Toolbar toolbar = (Toolbar) findViewById( R.id.base_toolbar );
        TextView toolbarTitle = (TextView) findViewById( R.id.profile_toolbar_title );

        // The toolbar must become the support action bar before getSupportActionBar is called
        // below; otherwise there is no bar to configure.
        setSupportActionBar( toolbar );
        Intent intent= getIntent();
        final String url = intent.getStringExtra( Extras.URL );
        toolbarTitle.setText( intent.getStringExtra( Extras.TITLE ) );

        webView.loadUrl( url );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setHomeAsUpIndicator( R.drawable.ic_arrow_white );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;

        switch (item.getItemId()) {
            // The home id is the up arrow and runs the back action rather than parent navigation;
            // any other item goes to the superclass.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                consumed = super.onOptionsItemSelected( item );
                break;
        }

        return consumed;
    }

}
