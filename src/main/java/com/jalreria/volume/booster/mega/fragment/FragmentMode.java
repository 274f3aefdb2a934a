/*
 * Three tappable views map to the normal, vibrate and silent ringer modes by index, through two
 * parallel arrays. A tap requests the matching mode, and each refresh reads the mode back from
 * AudioManager rather than trusting the tap.
 */
package com.jalreria.volume.booster.mega.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalreria.volume.booster.mega.R;
import com.jalreria.volume.booster.mega.constant.Constant;

/**
 * Mode tab: the phone's sound modes; the current one is marked and a tap sets another.
 */
public class FragmentMode extends Fragment implements View.OnClickListener {
    /**
     * The order must match modeViews below, since one index picks both a view and its mode.
     */
    private static final int[] RINGER_MODES = {AudioManager.RINGER_MODE_NORMAL,
            AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT};
    private View[] modeViews;
    private AudioManager audioManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mode, container, false);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        modeViews = new View[]{view.findViewById(R.id.mode_normal), view.findViewById(R.id.mode_vibrate),
                view.findViewById(R.id.mode_silent)};
        for (View modeView : modeViews) {
            modeView.setOnClickListener(this);
        }
        Constant.currentPos = 3;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The mode is read again on resume because it may have changed elsewhere while the tab was
        // hidden.
        showRingerMode();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < modeViews.length; i++) {
            if (v == modeViews[i]) {
                audioManager.setRingerMode(RINGER_MODES[i]);
            }
        }
        // Marking reads the system's mode after the request, so the marks show what the system
        // actually applied.
        showRingerMode();
    }

    private void showRingerMode() {
        int current = audioManager.getRingerMode();
        for (int i = 0; i < modeViews.length; i++) {
            modeViews[i].setSelected(RINGER_MODES[i] == current);
        }
    }
}
