/*
 * Runs the equalizer tab against a simulated device effect. DeviceEqualizer answers the parameter
 * reads that Equalizer makes through ShadowEqualizer, and copies a chosen preset into every band
 * level, as the hardware would. The tests check the band labels and preset list, how a preset is
 * quantized into the 0..100 bars and back, that dragging a bar sets its band and switches the
 * spinner to Custom, and that the switch disables both the effect and the bars. Each test reopens
 * the tab to confirm the state was kept.
 */
package com.jalreria.volume.booster.mega;

import android.media.audiofx.Equalizer;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.jalreria.volume.booster.mega.activity.MainActivity;
import com.jalreria.volume.booster.mega.equilizer.VerticalSeekBar;
import com.jalreria.volume.booster.mega.service.MusicPlayerService;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import lecho.lib.hellocharts.view.LineChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Puts DeviceEqualizer in place of the stock shadow for every Equalizer created in these tests.
 */
@Config(shadows = EqualizerTest.DeviceEqualizer.class)
public class EqualizerTest extends AppTestBase {
    /**
     * The bar for each band index, listed in band order 0..4.
     */
    private static final int[] BARS = {R.id.eq_band50hz_seekbar, R.id.eq_band130hz_seekbar,
            R.id.eq_band320hz_seekbar, R.id.eq_band800hz_seekbar, R.id.eq_band2khz_seekbar};

    /** A device's equalizer: five bands, a level range of -1500..1500 mB and three presets. */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        static final String[] PRESETS = {"Normal", "Rock", "Jazz"};
        /**
         * Levels in millibels: one row per preset, in PRESETS order, and one column per band.
         */
        static final short[][] PRESET_LEVELS = {{300, 0, 0, 0, 300}, {500, 300, -300, 300, 500}, {400, 200, -200, 200, 500}};
        /**
         * Center frequencies in millihertz, as Equalizer reports them: 60000 is shown as 60Hz and
         * 3600000 as 3.6kHz.
         */
        static final int[] CENTER_MILLIHERTZ = {60000, 230000, 910000, 3600000, 14000000};

        private static ByteBuffer bytes(int size) {
            // Native byte order matches how Equalizer packs and unpacks its parameter and value
            // arrays.
            return ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
        }

        @Implementation
        @Override
        protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
            // Choosing a preset sets every band's level, as on a device.
            if (ByteBuffer.wrap(param).order(ByteOrder.nativeOrder()).getInt(0) == Equalizer.PARAM_CURRENT_PRESET) {
                // The value is the preset index as a short, for example 1 for Rock.
                short preset = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0);
                for (int band = 0; band < 5; band++) {
                    // Each band is stored the way the stock shadow keys it: 8 bytes holding the
                    // parameter id and the band, followed by a 2-byte level.
                    super.native_setParameter(8, bytes(8).putInt(Equalizer.PARAM_BAND_LEVEL).putInt(band).array(),
                            2, bytes(2).putShort(PRESET_LEVELS[preset][band]).array());
                }
            }
            // The preset itself is stored as well, so reading the current preset returns it.
            return super.native_setParameter(psize, param, vsize, value);
        }

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            ByteBuffer p = parameter.order(ByteOrder.nativeOrder());
            // Keys of 8 bytes or more carry a band or preset index after the id; shorter keys use
            // index 0.
            int index = p.capacity() >= 8 ? p.getInt(4) : 0;
            switch (p.getInt(0)) {
                case Equalizer.PARAM_NUM_BANDS:
                    return Optional.of(ByteBuffer.wrap(bytes(2).putShort((short) 5).array()));
                case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                    return Optional.of(ByteBuffer.wrap(bytes(2).putShort((short) PRESETS.length).array()));
                case Equalizer.PARAM_LEVEL_RANGE:
                    // The minimum comes first, then the maximum, both as shorts.
                    return Optional.of(ByteBuffer.wrap(bytes(4).putShort((short) -1500).putShort((short) 1500).array()));
                case Equalizer.PARAM_CENTER_FREQ:
                    return Optional.of(ByteBuffer.wrap(bytes(4).putInt(CENTER_MILLIHERTZ[index]).array()));
                case Equalizer.PARAM_BAND_LEVEL:
                    // A band that has never been set reads 0 mB.
                    return Optional.of(ByteBuffer.wrap(bytes(2).putShort((short) 0).array()));
                case Equalizer.PARAM_GET_PRESET_NAME:
                    // A NUL ends the name, because Equalizer reads preset names as C strings.
                    return Optional.of(ByteBuffer.wrap((PRESETS[index] + "\0").getBytes()));
                default:
                    return super.getDefaultParameter(parameter);
            }
        }
    }

    private MainActivity openEqualizer() {
        MainActivity activity = startMain(null);
        activity.findViewById(R.id.layout_equalizer).performClick();
        idle();
        return activity;
    }

    private static int bar(MainActivity activity, int band) {
        return ((SeekBar) activity.findViewById(BARS[band])).getProgress();
    }

    private static Equalizer equalizer() {
        return MusicPlayerService.getInstance().getEqualizer();
    }

    @Test
    public void tabShowsBandLabelsAndPresets() {
        MainActivity activity = openEqualizer();
        assertEquals("60Hz", text(activity, R.id.eq_band50hz_text));
        assertEquals("230Hz", text(activity, R.id.eq_band130hz_text));
        assertEquals("3.6kHz", text(activity, R.id.eq_band800hz_text));
        assertEquals("14kHz", text(activity, R.id.eq_band2khz_text));
        Spinner presets = activity.findViewById(R.id.spinnerPreset);
        // Custom comes first, then the three device presets, so spinner position p means preset p
        // - 1.
        assertEquals(4, presets.getCount());
        assertEquals("Custom", presets.getItemAtPosition(0));
        assertEquals("Jazz", presets.getItemAtPosition(3));
    }

    @Test
    public void presetSetsTheEffectTheBarsAndTheChart() {
        MainActivity activity = openEqualizer();
        ((Spinner) activity.findViewById(R.id.spinnerPreset)).setSelection(2);
        // Position 2 is Rock, with levels 500, 300, -300, 300 and 500.
        idle();
        // The bars move in 1 % steps of the range, and their levels are what the effect keeps.
        assertEquals(480, equalizer().getBandLevel((short) 0));
        assertEquals(-300, equalizer().getBandLevel((short) 2));
        // bar = (level + 1500) * 100 / 3000. Rock's 500 mB gives 66, which is written back as
        // -1500 + 3000 * 66 / 100 = 480 mB. The -300 mB band gives exactly 40 and stays at -300.
        assertEquals(66, bar(activity, 0));
        assertEquals(40, bar(activity, 2));
        LineChartView chart = activity.findViewById(R.id.line_chart);
        // The chart's first line holds the bar values, so band 2 sits at 40.
        assertEquals(40f, chart.getLineChartData().getLines().get(0).getValues().get(2).getY(), 0.01f);

        // Reopening restores the preset and the quantized levels, not the preset's raw 500 mB.
        MainActivity reopened = openEqualizer();
        assertEquals(2, ((Spinner) reopened.findViewById(R.id.spinnerPreset)).getSelectedItemPosition());
        assertEquals(66, bar(reopened, 0));
        assertEquals(480, equalizer().getBandLevel((short) 0));
    }

    @Test
    public void draggingABarSetsItsBandAndTurnsToCustom() {
        MainActivity activity = openEqualizer();
        Spinner presets = activity.findViewById(R.id.spinnerPreset);
        // Starting from a named preset makes the switch to Custom visible.
        presets.setSelection(1);
        VerticalSeekBar bar = activity.findViewById(BARS[3]);
        float x = bar.getWidth() / 2f;
        // Moving from half height up to a fifth of the height raises the bar, since it counts up
        // from its bottom, to about 80.
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() * 0.5f);
        touch(bar, MotionEvent.ACTION_MOVE, x, bar.getHeight() * 0.2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() * 0.2f);
        int progress = bar.getProgress();
        assertTrue(progress > 70 && progress < 90);
        // The same mapping as for the bars, using integer steps: progress 80 gives -1500 + 2400 =
        // 900 mB.
        assertEquals(-1500 + 3000 * progress / 100, equalizer().getBandLevel((short) 3));
        // A manual change leaves the named preset, so the spinner shows Custom at position 0.
        assertEquals(0, presets.getSelectedItemPosition());

        MainActivity reopened = openEqualizer();
        assertEquals(0, ((Spinner) reopened.findViewById(R.id.spinnerPreset)).getSelectedItemPosition());
        // Custom levels are kept per band and shown again when the tab is reopened.
        assertEquals(progress, bar(reopened, 3));
        assertEquals(-1500 + 3000 * progress / 100, equalizer().getBandLevel((short) 3));
    }

    @Test
    public void switchTurnsTheEffectAndTheBarsOffAndOn() {
        MainActivity activity = openEqualizer();
        ImageView onOff = activity.findViewById(R.id.image_on_off);
        // A fresh tab starts with the effect on.
        assertTrue(equalizer().getEnabled());
        onOff.performClick();
        assertFalse(equalizer().getEnabled());
        // Turning the effect off also disables the bars, so they take no input.
        assertFalse(activity.findViewById(BARS[0]).isEnabled());
        assertEquals(R.drawable.ic_switch_off, shadowOf(onOff.getDrawable()).getCreatedFromResId());

        // The off state is kept and restored for a new MainActivity.
        MainActivity reopened = openEqualizer();
        assertFalse(equalizer().getEnabled());
        assertFalse(reopened.findViewById(BARS[4]).isEnabled());
        reopened.findViewById(R.id.image_on_off).performClick();
        assertTrue(equalizer().getEnabled());
        assertTrue(reopened.findViewById(BARS[4]).isEnabled());
    }
}
