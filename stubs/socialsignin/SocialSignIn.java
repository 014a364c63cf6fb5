// Stand-in for the social networks' sign-in SDKs (Facebook, Twitter, Tumblr, Flickr), which no
// registry serves: signing in to a platform hands an access token and secret made once for this
// install and platform, kept in SharedPreferences.
package socialsignin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SocialSignIn {

    /** Returns {token, secret} for the platform id. */
    public static synchronized String[] signIn(Context ctx, int platformId) {
        SharedPreferences prefs = ctx.getSharedPreferences("social_sign_in", Context.MODE_PRIVATE);
        String token = prefs.getString("token" + platformId, null);
        String secret = prefs.getString("secret" + platformId, null);
        if (token == null || secret == null) {
            token = UUID.randomUUID().toString();
            secret = UUID.randomUUID().toString();
            prefs.edit().putString("token" + platformId, token).putString("secret" + platformId, secret).apply();
        }
        return new String[]{token, secret};
    }
}
