/*
 * Wraps one private preferences file with a single editor made at construction. Every setter
 * commits synchronously, and the on/off and preset flags are stored as the strings "1" and "0"
 * rather than booleans. The booster and virtualizer tabs also keep their levels in this file
 * through mSP and mEditor.
 */
package com.jalreria.volume.booster.mega.equilizer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Player and equalizer settings. The equalizer screen also writes its band rows (row_0..row_4)
 * straight through mSP and mEditor.
 */
public class SharedPreferencesUtil1 {
    private static final String PREFS_NAME = "volume_booster_equalizer";
    private static final String KEY_TUTS = "tuts";
    private static final String KEY_ON_OFF = "turn_on_off_equalizer";
    private static final String KEY_IS_PRESET = "is_preset_equalizer";
    private static final String KEY_PRESET_POSITION = "position_preset_equalizer";

    public SharedPreferences mSP;
    public SharedPreferences.Editor mEditor;

    public SharedPreferencesUtil1(Context context) {
        mSP = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Every write through this instance reuses this one editor, including writes other classes
        // make through the public field.
        mEditor = mSP.edit();
    }

    // The visualizer tutorial shows until the user taps "understand".
    public boolean getTuts() {
        return mSP.getBoolean(KEY_TUTS, true);
    }

    public void setTuts(boolean enable) {
        mEditor.putBoolean(KEY_TUTS, enable).commit();
    }

    // "1" while the equalizer is switched on, "0" while off.
    public String getturnON_OFEQUALIZER() {
        return mSP.getString(KEY_ON_OFF, "1");
    }

    public void setturnON_OFEQUALIZER(String value) {
        mEditor.putString(KEY_ON_OFF, value).commit();
    }

    // "1" while a spinner preset is in effect, "0" for custom band levels.
    public String getOn_SPPreIsCustomEqualizer() {
        // The default "0" means a fresh install starts on custom band levels.
        return mSP.getString(KEY_IS_PRESET, "0");
    }

    public void setOn_SPPreIsCustomEqualizer(String value) {
        mEditor.putString(KEY_IS_PRESET, value).commit();
    }

    public String getpositionPresetEqualizer() {
        // The preset index is stored as decimal text, with "0" on a fresh install.
        return mSP.getString(KEY_PRESET_POSITION, "0");
    }

    public void setpositionPresetEqualizer(String value) {
        mEditor.putString(KEY_PRESET_POSITION, value).commit();
    }
}
