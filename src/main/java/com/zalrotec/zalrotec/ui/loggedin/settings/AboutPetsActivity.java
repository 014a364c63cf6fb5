/*
 * Shows the about page: loadAboutUrl loads the URL from the about_url string resource into
 * webView, and closeActivity finishes the activity.
 */
package com.zalrotec.zalrotec.ui.loggedin.settings;

import android.webkit.WebView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.ui.CustomActivity;

public class AboutPetsActivity extends CustomActivity {

    WebView webView;

    void loadAboutUrl() {
        webView.loadUrl(getResources().getString(R.string.about_url));
    }

    void closeActivity() {
        finish();
    }
}
