/*
 * A started service that cannot be bound and whose only work lies in its lifecycle. It asks to be
 * recreated after being killed, and when it is destroyed it sends the YouWillNeverKillMe broadcast
 * if notifications are on.
 */
package com.jalreria.volume.booster.mega.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalreria.volume.booster.mega.utils.SharedPreferencesUtil;

/**
 * Keeps the app's process alive for its notifications. When destroyed while notifications are on,
 * it asks RestartServiceReceiver to start it again.
 */
public class SupportService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after its process is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (SharedPreferencesUtil.isTagEnable(this, "ENABLE_NOTI", true)) {
            sendBroadcast(new Intent("YouWillNeverKillMe"));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
