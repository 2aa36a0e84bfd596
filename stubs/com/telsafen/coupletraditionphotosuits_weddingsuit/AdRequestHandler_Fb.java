// Stand-in for the Facebook interstitial ad service (not served here): it loads and shows no ad.
package com.telsafen.coupletraditionphotosuits_weddingsuit;

import android.app.Activity;
import android.content.Context;

public class AdRequestHandler_Fb {

    public AdRequestHandler_Fb(Context context, Activity activity) {
    }

    public void requestIntrestial_handler(Context context) {
    }

    public void showInterstitial() {
    }
}
