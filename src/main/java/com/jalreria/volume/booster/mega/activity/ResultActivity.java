/*
 * Shows the outcome of a volume boost by formatting the percentage sent by the caller into one
 * text that fills both the title and the summary. onCreate styles the window, then initData reads
 * the "PERCENT" extra before initView builds the screen from it, so that order must hold. The
 * buttons lead on from here: rating goes through RateApp, the visualizer button opens
 * MusicPlayerActivity on top of this screen, and the equalizer button opens MainActivity tagged
 * with this screen as origin and closes this one.
 */
package com.jalreria.volume.booster.mega.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreria.volume.booster.mega.R;
import com.jalreria.volume.booster.mega.constant.RateApp;

public class ResultActivity extends Activity {

    private TextView txvSumRateApp;
    private TextView txvTitleResult;
    private TextView btn_enable_visualizer;
    private TextView btn_enable_equalizer;
    private ImageButton btnRateApp;

    private ImageButton imageButtonUpgrade;

    private int percentBooster;

    private LinearLayout rlProVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setNavigationBarColor exists only from API 21, so older devices keep their default bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.color_nagava));
        }
        // Window features must be requested before setContentView; requesting one after content is
        // set throws, so this step must stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_result);

        initData();

        initView();

    }

    public void initData() {
        Intent intent = getIntent();

        if (intent != null) {
            // Falls back to 10 when the caller sent no "PERCENT" extra; with no intent at all the
            // field keeps its default of 0.
            percentBooster = intent.getIntExtra("PERCENT", 10);
        }

    }

    public void initView() {

        // The number is turned into text before formatting, so the resource's placeholder must
        // accept a string (%s); for example 35 is passed as "35".
        String sumRate = String.format(getResources().getString(R.string.sum_rate_rs), percentBooster + "");

        txvSumRateApp = (TextView) findViewById(R.id.sum_rate_app);
        txvTitleResult = (TextView) findViewById(R.id.tittle_result);

        btnRateApp = (ImageButton) findViewById(R.id.btn_rate);

        btn_enable_visualizer = (TextView) findViewById(R.id.btn_enable_visualizer);
        btn_enable_equalizer = (TextView) findViewById(R.id.btn_enable_equalizer);

        rlProVersion = (LinearLayout) findViewById(R.id.layout_pro_version);

        imageButtonUpgrade = (ImageButton) findViewById(R.id.btn_upgrade);
        imageButtonUpgrade.setOnClickListener(new UpgradeClickListener());

        // Hidden unconditionally, so the pro-version panel takes no space on this screen.
        rlProVersion.setVisibility(View.GONE);


        // Both views get the identical formatted text.
        txvSumRateApp.setText(sumRate);
        txvTitleResult.setText(sumRate);

        btnRateApp.setOnClickListener(new RateAppClickListener());
        btn_enable_visualizer.setOnClickListener(new VisualizerClickListener());
        btn_enable_equalizer.setOnClickListener(new EqualizerClickListener());

    }

    class UpgradeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

        }
    }

    class RateAppClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            RateApp rateApp = new RateApp(getApplicationContext());
            rateApp.launchMarket();
        }
    }

    class VisualizerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Opens the player without finishing, so Back returns to this result screen.
            startActivity(new Intent(ResultActivity.this, MusicPlayerActivity.class));
        }
    }

    class EqualizerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ResultActivity.this, MainActivity.class);
            // The extra tags the launch with this screen as its origin; finishing afterwards keeps
            // this screen off the back stack.
            intent.putExtra("FROM", "RSActivity");
            startActivity(intent);
            finish();
        }
    }
}
