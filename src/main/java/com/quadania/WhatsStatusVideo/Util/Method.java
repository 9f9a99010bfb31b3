/*
 * Opens the app's private "app" preferences. Other code reads and writes them through the pref
 * field and the two key names held here. Also offers a static check for a connected active
 * network.
 */
package com.quadania.WhatsStatusVideo.Util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quadania.WhatsStatusVideo.InterFace.InterstitialAdView;

/** The app's preferences and the network check. */
public class Method {

    public SharedPreferences pref;
    public String pref_login = "pref_login";
    public String profileId = "profileId";

    public Method(Activity activity, InterstitialAdView interstitialAdView) {
        pref = activity.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so that case counts as
        // offline before isConnected is asked.
        return networkInfo != null && networkInfo.isConnected();
    }
}
