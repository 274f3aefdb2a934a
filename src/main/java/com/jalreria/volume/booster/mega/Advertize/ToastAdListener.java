/*
 * An AdListener whose five callbacks all do nothing and which only keeps the context it is given.
 * Subclasses, such as the anonymous one in LoadAds, override just the callbacks they need.
 */
package com.jalreria.volume.booster.mega.Advertize;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {

    private Context mContext;

    public ToastAdListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdLeftApplication() {

    }
}
