/*
 * Shows a five-band audio equalizer screen with a preset spinner, an on/off switch and a line
 * chart that traces the band settings. It gets its Equalizer from MusicPlayerService and maps each
 * vertical seek bar's 0–100 progress onto the equalizer's band level range. Each bar's progress is
 * stored in preferences under "row_0".."row_4", together with the on/off flag, the chosen spinner
 * position and a flag that says whether a preset was chosen. Those stored rows are what both the
 * restore path and the chart read. onCreateView must run findViews before initDataEqualizer and
 * the chart setup, because those later steps use the view references and the preferences helper
 * that findViews creates.
 */
package com.jalreria.volume.booster.mega.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalreria.volume.booster.mega.R;
import com.jalreria.volume.booster.mega.activity.SettingActivity;
import com.jalreria.volume.booster.mega.boosterData.BaseCreative;
import com.jalreria.volume.booster.mega.boosterData.BaseObjectAnimator;
import com.jalreria.volume.booster.mega.constant.Constant;
import com.jalreria.volume.booster.mega.equilizer.ScrollViewCustom;
import com.jalreria.volume.booster.mega.equilizer.SharedPreferencesUtil1;
import com.jalreria.volume.booster.mega.equilizer.Utilities;
import com.jalreria.volume.booster.mega.equilizer.VerticalSeekBar;
import com.jalreria.volume.booster.mega.service.MusicPlayerService;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

public class EqualizerFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Number of bands the UI drives; indices 0..4 are used for seek bars, label arrays, preference
     * keys and chart x positions.
     */
    private static final int EQUALIZER_MAX_SEEKBAR = 5;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    private Equalizer mEqualizer;
    /**
     * Band level bounds from Equalizer.getBandLevelRange, in millibels; seek bar progress 0..100
     * is scaled linearly between them.
     */
    private int mMinLevel;
    private int mMaxLevel;
    private VerticalSeekBar eqBand50hzSeekbar, eqBand130hzSeekbar, eqBand320hzSeekbar, eqBand800hzSeekbar, eqBand2khzSeekbar;
    private TextView eqBand50hzGainText, eqBand50hzText, eqBand130hzGainText, eqBand130hzText, eqBand320hzGainText,
            eqBand320hzText, eqBand800hzGainText, eqBand800hzText, eqBand2khzGainText, eqBand2khzText,
            txv_name_present;
    private ImageView imageOnOff, imgSettings;
    private Spinner spinnerPreset;
    private View view;
    private TextView btnPreset;
    private LinearLayout layoutChoosePreset;
    /**
     * Set while the spinner pushes preset levels onto the bars; onProgressChanged consumes it to
     * mark the change as coming from the spinner.
     */
    public boolean checked = false;
    private View viewClickable;
    /**
     * Read by onStopTrackingTouch: when false, a drag switches the spinner back to "Custom".
     */
    public boolean isFromSpinner = false;
    /**
     * The three arrays share one index per band, in the order 50 Hz, 130 Hz, 320 Hz, 800 Hz, 2
     * kHz, filled by findViews.
     */
    private TextView[] mControlCustomEqualizer = new TextView[EQUALIZER_MAX_SEEKBAR];
    private TextView[] mControlName = new TextView[EQUALIZER_MAX_SEEKBAR];
    private SeekBar[] mSeekBars = new SeekBar[EQUALIZER_MAX_SEEKBAR];
    private SharedPreferencesUtil1 sharedPreferencesUtil1;
    private LinearLayout equilizer_layout;
    private ScrollViewCustom scrollViewCustom;
    //region line chart
    private LineChartView chart;
    private LineChartData data;
    private int maxNumberOfLines = 4;
    private int numberOfLines = 1;
    private int numberOfPoints = 12;
    /**
     * Filled with random values 0..100 by generateValues; the chart's points come from the stored
     * rows instead.
     */
    float[][] randomNumbersTab = new float[maxNumberOfLines][numberOfPoints];
    private boolean hasLines = true;
    View view_fill_line_chart;
    //end region

    private void findViews() {
        // Screen size is read here to make the equalizer area a fixed fraction of screen height,
        // e.g. 1920 px high gives 1920 / 1.8 = 1066 px.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightScreen = displayMetrics.heightPixels;
        int widthScreen = displayMetrics.widthPixels;
        equilizer_layout = (LinearLayout) view.findViewById(R.id.equilizer_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) equilizer_layout.getLayoutParams();
        layoutParams.height = (int) (heightScreen / 1.8);
        // Created here, so every later method that reads or writes preferences depends on
        // findViews having run first.
        sharedPreferencesUtil1 = new SharedPreferencesUtil1(getContext());
        view_fill_line_chart = view.findViewById(R.id.view_fill_line_chart);
        view_fill_line_chart.setVisibility(View.VISIBLE);
        spinnerPreset = (Spinner) view.findViewById(R.id.spinnerPreset);
        imageOnOff = (ImageView) view.findViewById(R.id.image_on_off);
        layoutChoosePreset = (LinearLayout) view.findViewById(R.id.layout_choose_preset);
        btnPreset = (TextView) view.findViewById(R.id.btn_preset);
        //region line chart
        chart = (LineChartView) view.findViewById(R.id.line_chart);
        //end region
        eqBand50hzGainText = (TextView) view.findViewById(R.id.eq_band50hz_gain_text);
        eqBand50hzText = (TextView) view.findViewById(R.id.eq_band50hz_text);
        eqBand50hzSeekbar = (VerticalSeekBar) view.findViewById(R.id.eq_band50hz_seekbar);
        eqBand130hzGainText = (TextView) view.findViewById(R.id.eq_band130hz_gain_text);
        eqBand130hzText = (TextView) view.findViewById(R.id.eq_band130hz_text);
        eqBand130hzSeekbar = (VerticalSeekBar) view.findViewById(R.id.eq_band130hz_seekbar);
        eqBand320hzGainText = (TextView) view.findViewById(R.id.eq_band320hz_gain_text);
        eqBand320hzText = (TextView) view.findViewById(R.id.eq_band320hz_text);
        eqBand320hzSeekbar = (VerticalSeekBar) view.findViewById(R.id.eq_band320hz_seekbar);
        eqBand800hzGainText = (TextView) view.findViewById(R.id.eq_band800hz_gain_text);
        eqBand800hzText = (TextView) view.findViewById(R.id.eq_band800hz_text);
        eqBand800hzSeekbar = (VerticalSeekBar) view.findViewById(R.id.eq_band800hz_seekbar);
        eqBand2khzGainText = (TextView) view.findViewById(R.id.eq_band2khz_gain_text);
        eqBand2khzText = (TextView) view.findViewById(R.id.eq_band2khz_text);
        eqBand2khzSeekbar = (VerticalSeekBar) view.findViewById(R.id.eq_band2khz_seekbar);
        imgSettings = (ImageView) view.findViewById(R.id.imv_settings);
        viewClickable = view.findViewById(R.id.view_clickable);
        txv_name_present = (TextView) view.findViewById(R.id.txv_name_present);
        scrollViewCustom = (ScrollViewCustom) view.findViewById(R.id.scv_fragment_equalizer);
        // This fragment is the click listener for the preset area and the on/off image; onClick
        // only acts on the latter.
        layoutChoosePreset.setOnClickListener(this);
        imgSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });
        imageOnOff.setOnClickListener(this);
        // All five bars report to this fragment, and onProgressChanged tells them apart by
        // matching against mSeekBars.
        eqBand800hzSeekbar.setOnSeekBarChangeListener(this);
        eqBand2khzSeekbar.setOnSeekBarChangeListener(this);
        eqBand320hzSeekbar.setOnSeekBarChangeListener(this);
        eqBand130hzSeekbar.setOnSeekBarChangeListener(this);
        eqBand50hzSeekbar.setOnSeekBarChangeListener(this);
        mSeekBars[0] = eqBand50hzSeekbar;
        mSeekBars[1] = eqBand130hzSeekbar;
        mSeekBars[2] = eqBand320hzSeekbar;
        mSeekBars[3] = eqBand800hzSeekbar;
        mSeekBars[4] = eqBand2khzSeekbar;
        mControlName[0] = eqBand50hzText;
        mControlName[1] = eqBand130hzText;
        mControlName[2] = eqBand320hzText;
        mControlName[3] = eqBand800hzText;
        mControlName[4] = eqBand2khzText;
        mControlCustomEqualizer[0] = eqBand50hzGainText;
        mControlCustomEqualizer[1] = eqBand130hzGainText;
        mControlCustomEqualizer[2] = eqBand320hzGainText;
        mControlCustomEqualizer[3] = eqBand800hzGainText;
        mControlCustomEqualizer[4] = eqBand2khzGainText;
    }

    /**
     * Reads the equalizer, fills the spinner and band labels, restores either the preset or the
     * stored rows, and applies the on/off state to the equalizer and bars. The whole body sits in
     * one catch, so a failure such as a missing service instance leaves all steps after it undone.
     */
    public void initDataEqualizer() {

        //region load trang thai equalizer
        try {
            // The equalizer is owned by the service; this fragment only holds a reference and
            // changes its settings.
            mEqualizer = MusicPlayerService.getInstance().getEqualizer();
            short[] bandLevelRange = mEqualizer.getBandLevelRange();
            mMinLevel = bandLevelRange[0];
            mMaxLevel = bandLevelRange[1];
            setupSpinner();
            Log.d("EqualizerFragment11", "mMinLevel :" + mMinLevel + " mMaxLevel : " + mMaxLevel);
            for (short i = 0; i < EQUALIZER_MAX_SEEKBAR; i++) {
                Log.d("EqualizerFragment11", "getCenterFreq :" + mEqualizer.getCenterFreq(i));
                // getCenterFreq returns milliHertz, so dividing by 1000 gives Hz before
                // formatting, e.g. 60000 mHz becomes 60.
                mControlName[i].setText(Utilities.changerTitleNumberHZ(mEqualizer.getCenterFreq(i) / 1000));
            }
            // "1" means a preset was last chosen, so selecting that spinner position makes the
            // listener reapply the preset; otherwise the stored per-band rows are restored.
            if (sharedPreferencesUtil1.getOn_SPPreIsCustomEqualizer().equals("1")) {
                spinnerPreset.setSelection(Integer.parseInt(sharedPreferencesUtil1.getpositionPresetEqualizer() + ""));
            } else {
                setUpDataToEqualizer();
            }
            // The stored flag, not the equalizer's current state, decides the switch icon, whether
            // the effect is enabled and whether the bars accept input.
            if (sharedPreferencesUtil1.getturnON_OFEQUALIZER().equals("1")) {
                mEqualizer.setEnabled(true);
                imageOnOff.setImageResource(R.drawable.ic_switch_on);
                for (int i = 0; i < EQUALIZER_MAX_SEEKBAR; i++) {
                    mSeekBars[i].setEnabled(true);
                }
            } else {
                mEqualizer.setEnabled(false);
                imageOnOff.setImageResource(R.drawable.ic_switch_off);
                for (int i = 0; i < EQUALIZER_MAX_SEEKBAR; i++) {
                    mSeekBars[i].setEnabled(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //end region
    }


    public EqualizerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_equalizer, container, false);
        }
        // A reused view may still be attached to its old container; Android refuses to add a view
        // that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        findViews();
        initDataEqualizer();
        //region line chart
        generateValues();
        generateData();
        // Disable viewport recalculations.
        chart.setViewportCalculationEnabled(false);
        resetViewport();
        //end region
        Constant.canClickMenu = false;
        BaseCreative creative = new BaseCreative();
        creative.addAnimator(ObjectAnimator.ofFloat(view, BaseObjectAnimator.TRANSLATION_X, -800f, 0f));
        creative.startAnimationTogether();
        creative.setDuration(300);
        creative.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Constant.canClickMenu = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        Constant.currentPos = 1;
        return view;
    }

    /**
     * Builds the preset list with "Custom" at position 0 followed by the equalizer's own presets,
     * so spinner position p maps to preset p - 1. The spinner is sized to a third of screen width
     * by a fifteenth of height, e.g. 1080x1920 gives 360x128 px.
     */
    public void setupSpinner() {
        final ArrayList<String> equalizerPresetNames = new ArrayList<String>();
        equalizerPresetNames.add("Custom");
        Log.d("arraylist", equalizerPresetNames.get(0) + "");
        for (short i = 0; i < mEqualizer.getNumberOfPresets(); i++) {
            equalizerPresetNames.add(mEqualizer.getPresetName(i));
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightScreen = displayMetrics.heightPixels;
        int widthScreen = displayMetrics.widthPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthScreen / 3, heightScreen / 15);
        layoutParams.gravity = Gravity.CENTER;
        spinnerPreset.setLayoutParams(layoutParams);
        final ArrayAdapter<String> equalizerPresetSpinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_equalizer, equalizerPresetNames);
        equalizerPresetSpinnerAdapter.setDropDownViewResource(R.layout.spinner_show);
        spinnerPreset.setAdapter(equalizerPresetSpinnerAdapter);
        spinnerPreset.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The position is stored on every selection, including 0, so initDataEqualizer
                    // can reselect it later.
                    sharedPreferencesUtil1.setpositionPresetEqualizer(position + "");
                    if (position > 0) {
                        isFromSpinner = true;
                        // Selecting "Custom" (position 0) changes nothing on the equalizer; only
                        // real presets are applied.
                        mEqualizer.usePreset((short) (position - 1));
                        for (short i = 0; i < EQUALIZER_MAX_SEEKBAR; i++) {
                            // Converts the preset's band level back to 0..100 progress, e.g. range
                            // -1500..1500 and level 750 gives (750 + 1500) * 100 / 3000 = 75.
                            mSeekBars[i].setProgress((mEqualizer.getBandLevel(i) - mMinLevel) * 100 / (mMaxLevel - mMinLevel));
                            // Set after setProgress, so it is consumed by the next
                            // onProgressChanged call, which marks that change as spinner-driven.
                            checked = true;
                            sharedPreferencesUtil1.setOn_SPPreIsCustomEqualizer("1");
                            Log.e("test", "is : " + isFromSpinner);
                            // Each band's new progress is saved so the chart and later restores
                            // show the preset's shape.
                            setPrivateRowEqualizerToShare(i, mSeekBars[i].getProgress());
                            updateDataLineChartFromSpinner();
                        }
                    }
                } catch (IllegalStateException ex1) {
                    ex1.printStackTrace();
                } catch (IllegalArgumentException ex2) {
                    ex2.printStackTrace();
                } catch (UnsupportedOperationException ex3) {
                    ex3.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Stores band i's progress as a string under "row_" + i; commit writes it synchronously before
     * returning.
     */
    public void setPrivateRowEqualizerToShare(int i, int value) {
        sharedPreferencesUtil1.mEditor.putString("row_" + i, value + "");
        sharedPreferencesUtil1.mEditor.commit();
    }

    /**
     * Missing rows default to "0", i.e. progress 0 and the minimum band level. Each setProgress
     * call goes through onProgressChanged, which is what applies the levels to the equalizer.
     */
    public void setUpDataToEqualizer() {
        for (int i = 0; i < EQUALIZER_MAX_SEEKBAR; i++) {
            Log.d("setUpDataToEqualizer1 " + i, sharedPreferencesUtil1.mSP.getString("row_" + i, "0") + "");
            mSeekBars[i].setProgress(Integer.parseInt(sharedPreferencesUtil1.mSP.getString("row_" + i, "0") + ""));
        }
        // Restored manual levels are shown as the "Custom" entry.
        spinnerPreset.setSelection(0);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement the listener interface; any other host makes attach
        // fail with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Consumes the one-shot flag set by the spinner listener, so only the change right after
        // it counts as spinner-driven.
        if (checked) {
            isFromSpinner = true;
            checked = false;
        } else {
            isFromSpinner = false;
        }
        int newLevel = mMinLevel + (mMaxLevel - mMinLevel) * progress / 100;
        for (short i = 0; i < EQUALIZER_MAX_SEEKBAR; i++) {
            if (seekBar == mSeekBars[i]) {
                // Progress outside 0..100 leaves the equalizer untouched.
                if (progress <= 100 && progress >= 0) {
                    mEqualizer.setBandLevel(i, (short) newLevel);
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * On release of a bar, a drag that did not come from the spinner marks the settings as custom
     * and resets the spinner to position 0. The bar's progress is then saved and the chart is
     * animated to the stored rows.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        for (int i = 0; i < EQUALIZER_MAX_SEEKBAR; i++) {
            if (seekBar == mSeekBars[i]) {
                if (!isFromSpinner) {
                    sharedPreferencesUtil1.setOn_SPPreIsCustomEqualizer("0");
                    spinnerPreset.setSelection(0);
                }
                setPrivateRowEqualizerToShare(i, mSeekBars[i].getProgress());
            }
        }
        updateDataLineChartFromSpinner();
    }

    @Override
    public void onClick(View v) {
        if (v == imageOnOff) {
            // Toggles based on the stored flag, so the switch, the equalizer's enabled state and
            // the bars' enabled state flip together.
            if (sharedPreferencesUtil1.getturnON_OFEQUALIZER().equals("0")) {
                sharedPreferencesUtil1.setturnON_OFEQUALIZER("1");
                imageOnOff.setImageResource(R.drawable.ic_switch_on);
                mEqualizer.setEnabled(true);
                for (int i = 0; i < EQUALIZER_MAX_SEEKBAR; i++) {
                    mSeekBars[i].setEnabled(true);
                }
            } else {
                imageOnOff.setImageResource(R.drawable.ic_switch_off);
                sharedPreferencesUtil1.setturnON_OFEQUALIZER("0");
                mEqualizer.setEnabled(false);
                for (int i = 0; i < EQUALIZER_MAX_SEEKBAR; i++) {
                    mSeekBars[i].setEnabled(false);
                }
            }
        }
    }

    /**
     * Formats the first element of the array as a frequency label.
     */
    public String formatBandLabel(int[] band) {
        return milliHzToString(band[0]);
    }

    /**
     * Whole units are truncated: values under 1000 mHz give an empty string, 60000 gives "60Hz",
     * and 14000000 gives "14kHz".
     */
    public String milliHzToString(int milliHz) {
        if (milliHz < 1000)
            return "";
        else if (milliHz < 1000000)
            return "" + (milliHz / 1000) + "Hz";
        else
            return "" + (milliHz / 1000000) + "kHz";
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    //region Function line chart

    private void generateValues() {
        // Fills every line slot with random values in 0..100, independent of the stored band rows.
        for (int i = 0; i < maxNumberOfLines; ++i) {
            for (int j = 0; j < numberOfPoints; ++j) {
                randomNumbersTab[i][j] = (float) Math.random() * 100f;
            }
        }
    }

    private void resetViewport() {
        // Reset viewport height range to (-5,105) and width to the band count
        final Viewport v = new Viewport(chart.getMaximumViewport());
        v.bottom = -5;
        v.top = 105;
        v.left = 0f;
        v.right = EQUALIZER_MAX_SEEKBAR - 1;
        chart.setMaximumViewport(v);
        chart.setCurrentViewportWithAnimation(v);
    }

    /**
     * Builds one cubic line (numberOfLines is 1) whose point j is at x = j and y = the stored
     * progress of band j. Any parse failure from a stored row is caught, and the chart is then
     * left without new data.
     */
    private void generateData() {
        try {
            List<Line> lines = new ArrayList<Line>();
            for (int i = 0; i < this.numberOfLines; ++i) {

                List<PointValue> values = new ArrayList<PointValue>();
                for (int j = 0; j < EQUALIZER_MAX_SEEKBAR; ++j) {
                    float value = Float.parseFloat(sharedPreferencesUtil1.mSP.getString("row_" + j, "0") + "");
                    values.add(new PointValue(j, value));
                }

                Line line = new Line(values);
                // The line's color comes from the library palette, indexed by line number.
                line.setColor(ChartUtils.COLORS[i]);
                line.setCubic(true);
                line.setFilled(false);
                line.setHasLabels(false);
                line.setHasLines(this.hasLines);
                line.setHasPoints(false);
                lines.add(line);
            }

            this.data = new LineChartData(lines);

            // Negative infinity as base value means no fill baseline is drawn under the line.
            this.data.setBaseValue(Float.NEGATIVE_INFINITY);

            this.chart.setLineChartData(this.data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets each point's animation target to the stored row whose index is the point's x, so
     * startDataAnimation moves the curve to the saved band values.
     */
    private void prepareDataAnimation() {
        for (Line line : data.getLines()) {
            for (PointValue value : line.getValues()) {
                // Here I modify target only for Y values but it is OK to modify X targets as well.
                Log.d("prepareDataAnimation", value + "");
                value.setTarget(value.getX(), Float.parseFloat(sharedPreferencesUtil1.mSP.getString("row_" + (int) value.getX(), "0") + ""));
            }
        }
    }

    /**
     * Sets every point's target to the same (x, y) pair and starts the animation at once.
     */
    private void prepareDataAnimationSeekBarDrag(float valueX, float valueY) {
        for (Line line : data.getLines()) {
            for (PointValue value : line.getValues()) {
                Log.d("prepareDataAnimation", value + "");
                value.setTarget(valueX, valueY);
            }
        }
        chart.startDataAnimation();
    }

    /**
     * Called after a band or preset change, once the rows have been saved, so the animation
     * targets reflect the new values.
     */
    public void updateDataLineChartFromSpinner() {
        prepareDataAnimation();
        chart.startDataAnimation();
    }

    //end region
}
