/*
 * Tracks each call's states in static flags: ringing starts a new call, off-hook marks it
 * answered, and idle decides whether it was missed. A missed call raises the notification only
 * when ENABLE_NOTI is on, which is the default, and FIRSTMISS is not yet set. FIRSTMISS is then
 * set at once, so later misses stay quiet.
 */
package com.jalreria.volume.booster.mega.service;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.jalreria.volume.booster.mega.R;
import com.jalreria.volume.booster.mega.activity.MainActivity;
import com.jalreria.volume.booster.mega.activity.NoneActivity;
import com.jalreria.volume.booster.mega.utils.SharedPreferencesUtil;

/**
 * Tells a missed call from the phone states (ringing, then idle, never off-hook) and offers the
 * sound modes through a notification, once until it is opened or dismissed.
 */
public class MyCallReceiver extends BroadcastReceiver {
    private static final int NOTIFICATION_ID = 2;
    // Static: every registered instance sees the same call.
    private static boolean ringing, answered;

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            ringing = true;
            // A new ring clears any earlier answer, so the flags describe only this call.
            answered = false;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            answered = true;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            boolean missed = ringing && !answered;
            // Cleared at idle, so a later idle with no ringing, such as after an outgoing call,
            // never counts as missed.
            ringing = false;
            if (missed && SharedPreferencesUtil.isTagEnable(context, "ENABLE_NOTI", true)
                    && !SharedPreferencesUtil.isTagEnable(context, "FIRSTMISS", false)) {
                SharedPreferencesUtil.setTagEnable(context, "FIRSTMISS", true);
                Intent open = new Intent(context, MainActivity.class);
                // Marks the launch as coming from the missed-call notification.
                open.putExtra("FROM_NOTI_CALL", true);
                Intent dismiss = new Intent(context, NoneActivity.class);
                dismiss.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                VolumeBroadcast.notify(context, NOTIFICATION_ID, context.getString(R.string.noti_missed_call), open,
                        PendingIntent.getActivity(context, NOTIFICATION_ID, dismiss, PendingIntent.FLAG_UPDATE_CURRENT));
            }
        }
    }
}
