/*
 * Runs the volume booster from end to end. It drags the booster bar while volume keys are held
 * back, applies the level as loudness gain, opens the result screen, and checks that the next
 * MainActivity keeps the level. It also checks the result screen's buttons, and that rating falls
 * back to the web store page when no market app can handle the request.
 */
package com.jalreria.volume.booster.mega;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.jalreria.volume.booster.mega.activity.MainActivity;
import com.jalreria.volume.booster.mega.activity.MusicPlayerActivity;
import com.jalreria.volume.booster.mega.activity.ResultActivity;
import com.jalreria.volume.booster.mega.constant.Constant;
import com.jalreria.volume.booster.mega.constant.RateApp;
import com.jalreria.volume.booster.mega.service.MusicPlayerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BoosterResultTest extends AppTestBase {

    @Test
    public void dragAndBoostAppliesGainKeepsLevelAndOpensResult() {
        MainActivity activity = startMain(null);
        // Discards the activity MainActivity launched on start, so the next read returns the one
        // started by boost.
        shadowOf(activity).getNextStartedActivity();
        SeekBar booster = activity.findViewById(R.id.sb_booster);
        float y = booster.getHeight() / 2f;
        // Pressing at a quarter of the width and moving to 60% puts the bar into its editing state
        // before the finger lifts.
        touch(booster, MotionEvent.ACTION_DOWN, booster.getWidth() / 4f, y);
        touch(booster, MotionEvent.ACTION_MOVE, booster.getWidth() * 0.6f, y);
        assertTrue(Constant.editing);
        // While the bar is being edited, a volume key is consumed and goes no further.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        touch(booster, MotionEvent.ACTION_UP, booster.getWidth() * 0.6f, y);
        assertFalse(Constant.editing);
        int level = booster.getProgress();
        // A range is used rather than exactly 60, because padding shifts the touched x away from
        // progress 60.
        assertTrue(level > 40 && level < 80);
        assertEquals(level + "%", text(activity, R.id.txt_percent));

        activity.findViewById(R.id.btn_boost).performClick();
        // Gain is 20 mB for each percent, so level 60 gives a target gain of 1200 mB.
        assertEquals(level * 20, (int) MusicPlayerService.getInstance().getLoudnessEnhancer().getTargetGain());
        assertTrue(MusicPlayerService.getInstance().getLoudnessEnhancer().getEnabled());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The started intent is handed to a new ResultActivity, which shows the level that came
        // with it.
        ResultActivity screen = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertEquals("Volume boosted " + level + "%", text(screen, R.id.sum_rate_app));

        // A second MainActivity shows the stored level without any touch.
        MainActivity reopened = startMain(null);
        assertEquals(level, ((SeekBar) reopened.findViewById(R.id.sb_booster)).getProgress());
        assertEquals(level + "%", text(reopened, R.id.txt_percent));
    }

    @Test
    public void resultButtonsOpenStoreVisualizerAndEqualizer() {
        ResultActivity screen = Robolectric.buildActivity(ResultActivity.class).setup().get();
        // Built without an intent, the result screen falls back to 10%.
        assertEquals("Volume boosted 10%", text(screen, R.id.tittle_result));
        ShadowActivity shadow = shadowOf(screen);

        screen.findViewById(R.id.btn_rate).performClick();
        // Rating opens the store's details page for this package through a market: URI.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        screen.findViewById(R.id.btn_enable_visualizer).performClick();
        assertEquals(MusicPlayerActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The equalizer button goes back to MainActivity with FROM set to RSActivity, which opens
        // the equalizer tab, and then finishes the result screen.
        screen.findViewById(R.id.btn_enable_equalizer).performClick();
        Intent equalizer = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), equalizer.getComponent().getClassName());
        assertEquals("RSActivity", equalizer.getStringExtra("FROM"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStoreApp() {
        // With activity checking on, starting an intent that nothing can handle throws
        // ActivityNotFoundException. Only the https page is registered, so the market: attempt
        // fails and launchMarket has to use the web page.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        new RateApp(app).launchMarket();
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());
    }
}
