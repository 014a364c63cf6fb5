/*
 * Loads a terms page, whose URL comes from a string resource, into a WebView, and finishes the
 * screen on request.
 */
package com.zalrotec.zalrotec.ui.loggedin.settings;

import android.webkit.WebView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.ui.CustomActivity;

public class TermsOfServiceActivity extends CustomActivity {

    WebView webView;

    void loadTerms(){
        webView.loadUrl(getResources().getString(R.string.terms_url));
    }

    void closeScreen(){
        finish();
    }
}
