/*
 * Keeps one seek bar in step with the service's virtualizer. Every progress change, whether from a
 * drag or from code, updates the label, sets the strength and enabled state on the running service
 * when there is one, and stores the value.
 */
package com.jalreria.volume.booster.mega.fragment;

import android.media.audiofx.Virtualizer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalreria.volume.booster.mega.R;
import com.jalreria.volume.booster.mega.constant.Constant;
import com.jalreria.volume.booster.mega.equilizer.SharedPreferencesUtil1;
import com.jalreria.volume.booster.mega.service.MusicPlayerService;

/**
 * Virtualizer tab: the strength (0..1000) of the player's virtualizer, kept across openings.
 */
public class VirtualizerFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
    private static final String KEY_VIRTUALIZER_STRENGTH = "virtualizer_strength";
    private TextView txtStrength;
    private SharedPreferencesUtil1 sharedPreferencesUtil1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_virtualizer, container, false);
        sharedPreferencesUtil1 = new SharedPreferencesUtil1(getContext());
        txtStrength = (TextView) view.findViewById(R.id.txt_strength);
        SeekBar sbVirtualizer = (SeekBar) view.findViewById(R.id.sb_virtualizer);
        // The default of 0 leaves the virtualizer disabled on first opening.
        int strength = sharedPreferencesUtil1.mSP.getInt(KEY_VIRTUALIZER_STRENGTH, 0);
        sbVirtualizer.setProgress(strength);
        sbVirtualizer.setOnSeekBarChangeListener(this);
        // Shows and applies the kept strength once; setProgress ran before the listener was set.
        onProgressChanged(sbVirtualizer, strength, false);
        // Set when the view is built, marking the virtualizer tab as current.
        Constant.currentPos = 4;
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: 500 shows "50%"; integer division drops the last digit, so 995 shows "99%".
        txtStrength.setText(progress / 10 + "%");
        MusicPlayerService service = MusicPlayerService.getInstance();
        if (service != null) {
            Virtualizer virtualizer = service.getVirtualizer();
            virtualizer.setStrength((short) progress);
            // At strength 0 the effect is switched off rather than left on at no strength.
            virtualizer.setEnabled(progress > 0);
        }
        // apply writes in the background, which suits a value written on every drag step.
        sharedPreferencesUtil1.mEditor.putInt(KEY_VIRTUALIZER_STRENGTH, progress).apply();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
