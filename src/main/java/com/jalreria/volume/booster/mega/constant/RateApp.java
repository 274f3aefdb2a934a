/*
 * Builds a market: URI from the running package name. Only a store app handles that scheme, so
 * without one an ActivityNotFoundException is thrown and the same page opens as a web link
 * instead.
 */
package com.jalreria.volume.booster.mega.constant;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's page in the store app, or in the browser when no store app is installed.
 */
public class RateApp {
    private Context context;

    public RateApp(Context context) {
        this.context = context;
    }

    public void launchMarket() {
        // Started from the application context, so the intent needs a new task.
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            // The fallback intent needs the new-task flag for the same reason as the first.
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(web);
        }
    }
}
