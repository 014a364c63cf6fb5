/*
 * Shows the privacy policy by loading the URL from a string resource into a web view, and closes
 * itself on request.
 */
package com.zalrotec.zalrotec.ui.loggedin.settings;

import android.webkit.WebView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.ui.CustomActivity;

public class PrivacyPolicyActivity extends CustomActivity{
    WebView webView;

    void loadPrivacyPolicy(){
        webView.loadUrl(getResources().getString(R.string.privacy_url));
    }

    void closeScreen(){
        finish();
    }
}
