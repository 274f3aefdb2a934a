/*
 * Shows a booster seek bar that starts at the level saved in the shared preferences file. Pressing
 * the button turns the level into loudness gain on the running player service, stores the level,
 * and opens the result screen with it as PERCENT. During a drag, Constant.editing is set so the
 * activity can tell a drag is under way.
 */
package com.jalreria.volume.booster.mega.fragment;

import android.content.Intent;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalreria.volume.booster.mega.R;
import com.jalreria.volume.booster.mega.activity.ResultActivity;
import com.jalreria.volume.booster.mega.constant.Constant;
import com.jalreria.volume.booster.mega.equilizer.SharedPreferencesUtil1;
import com.jalreria.volume.booster.mega.service.MusicPlayerService;

/**
 * Booster tab: the user drags a boost level of 0..100 % and applies it as loudness gain.
 */
public class FragmentBoosterAll extends Fragment implements SeekBar.OnSeekBarChangeListener {
    // 100 % gives 2000 mB (20 dB) of gain.
    private static final int GAIN_MB_PER_PERCENT = 20;
    private static final String KEY_BOOSTER_LEVEL = "booster_level";
    private SeekBar sbBooster;
    private TextView txtPercent;
    private SharedPreferencesUtil1 sharedPreferencesUtil1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booster, container, false);
        sharedPreferencesUtil1 = new SharedPreferencesUtil1(getContext());
        txtPercent = (TextView) view.findViewById(R.id.txt_percent);
        sbBooster = (SeekBar) view.findViewById(R.id.sb_booster);
        // The listener is set before the saved level is applied, so the label follows that change.
        // The next line still sets the label, because a saved level of 0 changes nothing and
        // raises no callback.
        sbBooster.setOnSeekBarChangeListener(this);
        sbBooster.setProgress(sharedPreferencesUtil1.mSP.getInt(KEY_BOOSTER_LEVEL, 0));
        txtPercent.setText(sbBooster.getProgress() + "%");
        view.findViewById(R.id.btn_boost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boost(sbBooster.getProgress());
            }
        });
        // This is set each time the view is built, not each time the tab comes into view.
        Constant.currentPos = 2;
        return view;
    }

    /**
     * Applies the level to the player's sound, keeps it, and shows the result screen.
     */
    private void boost(int level) {
        MusicPlayerService service = MusicPlayerService.getInstance();
        // With no running service, the level is still saved and the result screen still opens, but
        // no gain is applied.
        if (service != null) {
            LoudnessEnhancer loudnessEnhancer = service.getLoudnessEnhancer();
            // Example: level 50 gives 1000 mB, that is 10 dB of gain; at level 0 the effect is
            // switched off instead.
            loudnessEnhancer.setTargetGain(level * GAIN_MB_PER_PERCENT);
            loudnessEnhancer.setEnabled(level > 0);
        }
        // commit writes synchronously, before the result screen starts.
        sharedPreferencesUtil1.mEditor.putInt(KEY_BOOSTER_LEVEL, level).commit();
        Intent intent = new Intent(getActivity(), ResultActivity.class);
        intent.putExtra("PERCENT", level);
        startActivity(intent);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        txtPercent.setText(progress + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // MainActivity holds the volume keys back while the user drags.
        Constant.editing = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Constant.editing = false;
    }
}
