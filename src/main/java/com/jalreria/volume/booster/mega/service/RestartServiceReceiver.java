/*
 * Restarts SupportService on any broadcast this receiver gets; the intent's action and extras are
 * not read.
 */
package com.jalreria.volume.booster.mega.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts SupportService again on the "YouWillNeverKillMe" broadcast.
 */
public class RestartServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, SupportService.class));
    }
}
