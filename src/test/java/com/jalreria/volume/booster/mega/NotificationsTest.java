/*
 * Robolectric tests that drive the app's broadcast receivers with made-up volume-change and
 * phone-state broadcasts, then check which notifications the NotificationManager shadow holds,
 * where their content and delete intents lead, and the "FIRSTMISS" and "ENABLE_NOTI" preference
 * flags. Every test calls startMain(null) first, since the receivers checked here are only present
 * once MainActivity has run. Sends are followed by idle() so that queued deliveries and the work
 * they post have run before anything is read.
 */
package com.jalreria.volume.booster.mega;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.jalreria.volume.booster.mega.activity.MainActivity;
import com.jalreria.volume.booster.mega.activity.NoneActivity;
import com.jalreria.volume.booster.mega.fragment.FragmentBoosterAll;
import com.jalreria.volume.booster.mega.fragment.FragmentMode;
import com.jalreria.volume.booster.mega.service.SupportService;
import com.jalreria.volume.booster.mega.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends AppTestBase {

    /**
     * Idles before reading so that broadcasts sent just before are handled; the shadow lists only
     * notifications still active, so cancelAll empties it.
     */
    private List<Notification> posted() {
        idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private void volumeChanged(int stream) {
        // Only the stream type varies between calls; the new and previous values are fixed at 5
        // and 4.
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", stream)
                .putExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 5)
                .putExtra("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE", 4));
    }

    /**
     * Idles after each state so the receiver handles the states one at a time and in the given
     * order; the incoming number is fixed.
     */
    private void phone(String... states) {
        for (String state : states) {
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, state)
                    .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550100"));
            idle();
        }
    }

    /**
     * Ringing straight to idle, with no offhook between, is the sequence these tests use for a
     * missed call; answeredCallPostsNothing adds offhook to show the difference.
     */
    private void missedCall() {
        phone(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE);
    }

    /**
     * Reads the Intent wrapped by the notification's PendingIntent, so a test can start
     * MainActivity with it as a tap would.
     */
    private static Intent opened(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void volumeChangeNotificationOpensTheBooster() {
        startMain(null);
        volumeChanged(AudioManager.STREAM_RING);
        // A ring-stream change must post nothing; only the music stream below gives a
        // notification.
        assertTrue(posted().isEmpty());
        volumeChanged(AudioManager.STREAM_MUSIC);
        assertEquals(1, posted().size());
        Intent open = opened(posted().get(0));
        assertTrue(open.getBooleanExtra("FROM_NOTI_CHANGE_VOLUME", false));
        assertTrue(shown(startMain(open)) instanceof FragmentBoosterAll);
    }

    @Test
    public void missedCallNotifiesOnceUntilOpened() {
        startMain(null);
        missedCall();
        assertEquals(1, posted().size());
        // The default passed is false, so a true result proves the flag was written.
        assertTrue(SharedPreferencesUtil.isTagEnable(app, "FIRSTMISS", false));
        Notification notification = posted().get(0);

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        missedCall();
        assertTrue(posted().isEmpty());

        assertTrue(shown(startMain(opened(notification))) instanceof FragmentMode);
        // The default passed is true, so false proves opening the notification cleared the flag,
        // which lets the next missed call post again.
        assertFalse(SharedPreferencesUtil.isTagEnable(app, "FIRSTMISS", true));
        missedCall();
        assertEquals(1, posted().size());
    }

    @Test
    public void dismissingTheMissedCallGoesThroughNoneActivity() {
        startMain(null);
        missedCall();
        Intent dismiss = shadowOf(posted().get(0).deleteIntent).getSavedIntent();
        assertEquals(NoneActivity.class.getName(), dismiss.getComponent().getClassName());
        // setup() takes NoneActivity through its start; it must finish at once and clear
        // FIRSTMISS, as opening the notification does.
        NoneActivity none = Robolectric.buildActivity(NoneActivity.class, dismiss).setup().get();
        assertTrue(none.isFinishing());
        assertFalse(SharedPreferencesUtil.isTagEnable(app, "FIRSTMISS", true));
    }

    @Test
    public void answeredCallPostsNothing() {
        startMain(null);
        phone(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(posted().isEmpty());
    }

    @Test
    public void nothingIsPostedWhileNotificationsAreOff() {
        startMain(null);
        // The flag is turned off after MainActivity has started, so receivers already in place
        // must still hold back both kinds of notification.
        SharedPreferencesUtil.setTagEnable(app, "ENABLE_NOTI", false);
        volumeChanged(AudioManager.STREAM_MUSIC);
        missedCall();
        assertTrue(posted().isEmpty());
    }

    @Test
    public void recreatedMainKeepsOneOfEachReceiver() {
        startMain(null);
        // Each action must have exactly one receiver after a recreate, so registering again does
        // not leave a second one behind.
        mainController.recreate();
        for (String action : new String[]{"YouWillNeverKillMe", "android.media.VOLUME_CHANGED_ACTION", TelephonyManager.ACTION_PHONE_STATE_CHANGED}) {
            assertEquals(action, 1, shadowOf(app).getReceiversForIntent(new Intent(action)).size());
        }
    }

    @Test
    public void destroyedSupportServiceIsStartedAgain() {
        startMain(null);
        // Destroying a fresh SupportService must, once queued work has run, leave a start request
        // for it.
        Robolectric.buildService(SupportService.class).create().destroy();
        idle();
        assertEquals(SupportService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
