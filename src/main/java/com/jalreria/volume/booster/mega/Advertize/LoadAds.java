/*
 * Requests an interstitial ad built from the unit id in the string resources and shows it as soon
 * as it finishes loading. Each call makes a new ad object, so every request is separate from the
 * ones before it.
 */
package com.jalreria.volume.booster.mega.Advertize;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jalreria.volume.booster.mega.R;

public class LoadAds {
    private Context context;
    public LoadAds(Context context) {
        this.context = context;
    }
    public void AdLoard() {
        final InterstitialAd interstitialAds = new InterstitialAd(context);
        interstitialAds.setAdUnitId(context.getResources().getString(R.string.interstial_ads_id));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        interstitialAds.loadAd(adRequest);
        // The ad is shown from the loaded callback rather than right after loadAd, because loading
        // is asynchronous. The isLoaded check keeps show from running on an ad that is not ready.
        interstitialAds.setAdListener(new ToastAdListener(context) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }
    /**
     * Full-screen requests go straight to AdLoard, so each call loads and shows one new
     * interstitial.
     */
    public void LoadFullScreenAdd() {
        AdLoard();
    }
    public void LoardNativeAd(FrameLayout frameLayout) {
    }
}
