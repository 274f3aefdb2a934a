/*
 * Checks how MainActivity starts and navigates. The booster tab opens first, and the music service
 * and the write-settings request start along with it. Each tab shows its fragment and lights its
 * top indicator. Launch extras from notifications and from the result screen choose the first tab.
 * Volume keys are consumed only while the booster is being edited.
 */
package com.jalreria.volume.booster.mega;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.jalreria.volume.booster.mega.activity.MainActivity;
import com.jalreria.volume.booster.mega.activity.MusicPlayerActivity;
import com.jalreria.volume.booster.mega.constant.Constant;
import com.jalreria.volume.booster.mega.fragment.EqualizerFragment;
import com.jalreria.volume.booster.mega.fragment.FragmentBoosterAll;
import com.jalreria.volume.booster.mega.fragment.FragmentMode;
import com.jalreria.volume.booster.mega.fragment.VirtualizerFragment;
import com.jalreria.volume.booster.mega.service.MusicPlayerService;
import com.jalreria.volume.booster.mega.utils.SharedPreferencesUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    /**
     * Clicks a tab and returns the fragment in the container once its transaction has run.
     */
    private static Fragment tap(MainActivity activity, int tab) {
        activity.findViewById(tab).performClick();
        return shown(activity);
    }

    /**
     * A tab's indicator counts as lit when its view is visible.
     */
    private static boolean lit(MainActivity activity, int indicator) {
        return activity.findViewById(indicator).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startOpensBoosterAndStartsServices() {
        // Denies WRITE_SETTINGS through app ops, so MainActivity sends the user to the system
        // screen that grants it.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MainActivity activity = startMain(null);
        assertTrue(shown(activity) instanceof FragmentBoosterAll);
        assertTrue(lit(activity, R.id.top_light_2));
        // The service exists because startMain ran the start that MainActivity requested.
        assertNotNull(MusicPlayerService.getInstance());
        Intent grant = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
    }

    @Test
    public void tabsShowTheirFragmentsAndIndicators() {
        MainActivity activity = startMain(null);
        // Discards the write-settings request so that the visualizer launch is the next started
        // activity.
        shadowOf(activity).getNextStartedActivity();
        assertTrue(tap(activity, R.id.layout_mode) instanceof FragmentMode);
        assertTrue(lit(activity, R.id.top_light_3));
        assertFalse(lit(activity, R.id.top_light_2));
        assertTrue(tap(activity, R.id.layout_equalizer) instanceof EqualizerFragment);
        assertTrue(lit(activity, R.id.top_light_1));
        assertFalse(lit(activity, R.id.top_light_3));
        // The virtualizer tab shares indicator 1 with the equalizer tab.
        assertTrue(tap(activity, R.id.layout_virtualizer) instanceof VirtualizerFragment);
        assertTrue(lit(activity, R.id.top_light_1));
        assertTrue(tap(activity, R.id.layout_volume) instanceof FragmentBoosterAll);
        assertTrue(lit(activity, R.id.top_light_2));
        assertFalse(lit(activity, R.id.top_light_1));
        // The visualizer item opens MusicPlayerActivity instead of a fragment.
        activity.findViewById(R.id.layout_visualizer).performClick();
        assertEquals(MusicPlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launchExtrasPickTheFirstTab() {
        // FIRSTMISS starts as true so the test can see the call extra clear it.
        SharedPreferencesUtil.setTagEnable(app, "FIRSTMISS", true);
        Intent call = new Intent(app, MainActivity.class).putExtra("FROM_NOTI_CALL", true);
        // Each startMain builds a new MainActivity, so the three extras are checked independently.
        assertTrue(shown(startMain(call)) instanceof FragmentMode);
        assertFalse(SharedPreferencesUtil.isTagEnable(app, "FIRSTMISS", true));

        Intent volume = new Intent(app, MainActivity.class).putExtra("FROM_NOTI_CHANGE_VOLUME", true);
        assertTrue(shown(startMain(volume)) instanceof FragmentBoosterAll);

        // RSActivity is the FROM value that the result screen's equalizer button sends.
        MainActivity fromResult = startMain(new Intent(app, MainActivity.class).putExtra("FROM", "RSActivity"));
        assertTrue(shown(fromResult) instanceof EqualizerFragment);
        assertTrue(lit(fromResult, R.id.top_light_1));
        assertFalse(lit(fromResult, R.id.top_light_2));
    }

    @Test
    public void volumeKeysAreHeldBackOnlyWhileEditing() {
        MainActivity activity = startMain(null);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
        // false means the key is not handled here, so it goes on to its default handling.
        assertFalse(activity.dispatchKeyEvent(up));
        // Set directly here; BoosterResultTest reaches the same state by dragging the booster bar.
        Constant.editing = true;
        assertTrue(activity.dispatchKeyEvent(up));
        assertTrue(activity.dispatchKeyEvent(down));
    }
}
