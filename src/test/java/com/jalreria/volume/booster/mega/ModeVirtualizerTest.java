/*
 * Covers two tabs. The mode tab marks and sets the ringer mode and picks up changes made outside
 * the app. The virtualizer tab's strength bar sets the effect, shows a percentage, and is kept for
 * the next MainActivity.
 */
package com.jalreria.volume.booster.mega;

import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.jalreria.volume.booster.mega.activity.MainActivity;
import com.jalreria.volume.booster.mega.service.MusicPlayerService;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ModeVirtualizerTest extends AppTestBase {

    private static boolean marked(MainActivity activity, int id) {
        // The marks are the views' selected state.
        return activity.findViewById(id).isSelected();
    }

    @Test
    public void modeTabMarksAndSetsTheRingerMode() {
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Set before start, so the tab has to read the current mode when it opens.
        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        MainActivity activity = startMain(null);
        activity.findViewById(R.id.layout_mode).performClick();
        idle();
        assertTrue(marked(activity, R.id.mode_vibrate));
        assertFalse(marked(activity, R.id.mode_normal));

        // Each mode view sets the ringer mode and moves the mark to itself alone.
        activity.findViewById(R.id.mode_silent).performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audioManager.getRingerMode());
        assertTrue(marked(activity, R.id.mode_silent));
        assertFalse(marked(activity, R.id.mode_vibrate));

        activity.findViewById(R.id.mode_normal).performClick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audioManager.getRingerMode());
        assertTrue(marked(activity, R.id.mode_normal));
        assertFalse(marked(activity, R.id.mode_silent));

        // Changed outside the app: the tab shows it on coming back.
        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        // Stopping and restarting takes the activity back through onRestart, onStart and onResume,
        // and the tab has to refresh during that return.
        mainController.pause().stop().restart().start().resume();
        assertTrue(marked(activity, R.id.mode_vibrate));
        assertFalse(marked(activity, R.id.mode_normal));
    }

    @Test
    public void virtualizerTabSetsTheStrengthAndKeepsIt() {
        MainActivity activity = startMain(null);
        activity.findViewById(R.id.layout_virtualizer).performClick();
        idle();
        SeekBar strength = activity.findViewById(R.id.sb_virtualizer);
        float y = strength.getHeight() / 2f;
        // A tap at 70% of the width, with down and up at the same spot.
        touch(strength, MotionEvent.ACTION_DOWN, strength.getWidth() * 0.7f, y);
        touch(strength, MotionEvent.ACTION_UP, strength.getWidth() * 0.7f, y);
        int set = strength.getProgress();
        // The bar's progress is the virtualizer strength itself, not a percentage.
        assertTrue(set > 500 && set < 900);
        assertEquals(set, MusicPlayerService.getInstance().getVirtualizer().getRoundedStrength());
        assertTrue(MusicPlayerService.getInstance().getVirtualizer().getEnabled());
        // The label shows tenths of the strength with the remainder dropped, so 705 reads 70%.
        assertEquals(set / 10 + "%", text(activity, R.id.txt_strength));

        // A new MainActivity restores the bar, the label and the effect's strength.
        MainActivity reopened = startMain(null);
        reopened.findViewById(R.id.layout_virtualizer).performClick();
        idle();
        assertEquals(set, ((SeekBar) reopened.findViewById(R.id.sb_virtualizer)).getProgress());
        assertEquals(set / 10 + "%", text(reopened, R.id.txt_strength));
        assertEquals(set, MusicPlayerService.getInstance().getVirtualizer().getRoundedStrength());
    }
}
