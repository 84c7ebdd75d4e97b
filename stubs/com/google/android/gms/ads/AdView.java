// Stand-in for the Google Mobile Ads SDK (not served here): a banner view that takes a request,
// logs it and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner loaded (stand-in: no ad shown)");
    }

    public void destroy() {
    }
}
