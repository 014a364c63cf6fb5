// Stand-in for the Millennial Media SDK's MMSDK (com.millennialmedia, not served by any registry):
// the ad network is not rebuilt; there is nothing to initialize.
package com.millennialmedia;

import android.app.Activity;

public class MMSDK {
    public static void initialize(Activity activity) {
    }
}
