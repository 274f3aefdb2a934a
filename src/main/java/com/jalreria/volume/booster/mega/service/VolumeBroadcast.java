/*
 * Posts the booster notification when the music stream's volume changes, and lets other code in
 * the package post through the same channel. notify checks the ENABLE_NOTI flag, makes sure the
 * channel exists, and builds an auto-cancelling notification whose tap starts the given intent in
 * a fresh task.
 */
package com.jalreria.volume.booster.mega.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.jalreria.volume.booster.mega.R;
import com.jalreria.volume.booster.mega.activity.MainActivity;
import com.jalreria.volume.booster.mega.utils.SharedPreferencesUtil;

/**
 * On a music volume change, offers the booster through a notification.
 */
public class VolumeBroadcast extends BroadcastReceiver {
    static final String CHANNEL_ID = "volume_booster";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing stream-type extra reads as -1, so those broadcasts are dropped along with ones
        // for ring, alarm or other streams.
        if (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) != AudioManager.STREAM_MUSIC) {
            return;
        }
        Intent open = new Intent(context, MainActivity.class);
        open.putExtra("FROM_NOTI_CHANGE_VOLUME", true);
        // Every volume change reuses id 1, so the new notification replaces the old one instead of
        // stacking.
        notify(context, NOTIFICATION_ID, context.getString(R.string.noti_volume_changed), open, null);
    }

    /**
     * Posts a notification that opens the given intent, unless notifications are switched off.
     */
    static void notify(Context context, int id, String text, Intent open, PendingIntent onDelete) {
        // The flag defaults to true, so notifications stay on until false has been stored.
        if (!SharedPreferencesUtil.isTagEnable(context, "ENABLE_NOTI", true)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O, and this runs on every post; creating a channel
            // whose id already exists does not add a second one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A receiver's context has no task, so NEW_TASK is required; CLEAR_TASK drops any existing
        // task so MainActivity is created again with the new extras.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT))
                .setDeleteIntent(onDelete);
        manager.notify(id, builder.build());
    }
}
