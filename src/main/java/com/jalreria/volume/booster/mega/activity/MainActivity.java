/*
 * Hosts the main screen: taps on a bottom tab bar swap effect fragments into one shared container,
 * and extras on the launching intent choose the first fragment. init runs on each creation and, in
 * order, styles the system bars, starts services, sizes the bar, builds fragments, registers
 * receivers, picks the first fragment, wires the tabs, asks for write-settings access and requests
 * an interstitial ad. Tab handlers act only while Constant.canClickMenu is true, and skip their
 * swap when Constant.currentPos equals the tab's number. While Constant.editing is true, the key
 * handlers consume the hardware volume keys.
 */
package com.jalreria.volume.booster.mega.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalreria.volume.booster.mega.Advertize.LoadAds;
import com.jalreria.volume.booster.mega.R;
import com.jalreria.volume.booster.mega.constant.Constant;
import com.jalreria.volume.booster.mega.fragment.EqualizerFragment;
import com.jalreria.volume.booster.mega.fragment.FragmentBoosterAll;
import com.jalreria.volume.booster.mega.fragment.FragmentMode;
import com.jalreria.volume.booster.mega.fragment.VirtualizerFragment;
import com.jalreria.volume.booster.mega.service.MusicPlayerService;
import com.jalreria.volume.booster.mega.service.MyCallReceiver;
import com.jalreria.volume.booster.mega.service.RestartServiceReceiver;
import com.jalreria.volume.booster.mega.service.SupportService;
import com.jalreria.volume.booster.mega.service.VolumeBroadcast;
import com.jalreria.volume.booster.mega.utils.SharedPreferencesUtil;

public class MainActivity extends AppCompatActivity implements EqualizerFragment.OnFragmentInteractionListener {
    /**
     * Static, so the value is shared across instances; init sets it back to 0 each time the
     * activity is created.
     */
    public static int countToAds;
    public static boolean loadOK, loadAdsGotoMusicPlayer;
    /**
     * Mode and booster fragments are built once in init and reused by their tabs; the equalizer
     * and virtualizer tabs replace these fields with fresh instances.
     */
    private EqualizerFragment equalizerFragment;
    private FragmentBoosterAll fragmentBoosterAll;
    private FragmentMode fragmentMode;
    private VirtualizerFragment virtualizerFragment;
    private LinearLayout menu_action_bottom;
    private RelativeLayout rlMode, rlVolume, rlVirtualizer, rlEqualizer, rlVisual;
    private View indicatorEqualizer, indicatorVolume, indicatorMode, indicatorMusic;
    private ImageView iconVolume, iconMode, iconMusic, iconEqualizer, iconVirtualizer;
    // The receivers that init registers, kept so that onDestroy can release the same instances.
    private final RestartServiceReceiver restartServiceReceiver = new RestartServiceReceiver();
    private final VolumeBroadcast volumeBroadcast = new VolumeBroadcast();
    private final MyCallReceiver myCallReceiver = new MyCallReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        // Resets the shared counter on every creation, including recreations such as rotation.
        countToAds = 0;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.color_nagava));
        }

        Window window = this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor needs API 21, and it only takes effect because the window has just
            // been set to draw the system bar backgrounds.
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_status_bar));
        }
        // Starts the player service before any view exists, so it runs even if later setup fails.
        Intent intent = new Intent(this, MusicPlayerService.class);
        startService(intent);
        setContentView(R.layout.activity_main);
        menu_action_bottom = (LinearLayout) findViewById(R.id.menu_action_bottom);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int layout_height = displayMetrics.heightPixels;
        int layout_width = displayMetrics.widthPixels;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) menu_action_bottom.getLayoutParams();
        // The bottom bar gets one ninth of the screen height, e.g. 1920 px tall gives 213 px. The
        // height is changed on the params object the view already holds, so it applies when the
        // view is first laid out.
        lp.height = layout_height / 9;
        equalizerFragment = new EqualizerFragment();

        fragmentBoosterAll = new FragmentBoosterAll();

        fragmentMode = new FragmentMode();

        rlMode = (RelativeLayout) findViewById(R.id.layout_mode);
        rlVolume = (RelativeLayout) findViewById(R.id.layout_volume);
        rlVisual = (RelativeLayout) findViewById(R.id.layout_visualizer);
        rlEqualizer = (RelativeLayout) findViewById(R.id.layout_equalizer);
        rlVirtualizer = (RelativeLayout) findViewById(R.id.layout_virtualizer);
        indicatorEqualizer = findViewById(R.id.top_light_1);
        indicatorVolume = findViewById(R.id.top_light_2);
        indicatorMode = findViewById(R.id.top_light_3);
        indicatorMusic = findViewById(R.id.top_light_4);
        iconMode = (ImageView) findViewById(R.id.mode_icon);
        iconVolume = (ImageView) findViewById(R.id.volume_image);
        iconEqualizer = (ImageView) findViewById(R.id.equalizer_image);
        iconVirtualizer = (ImageView) findViewById(R.id.virtulizer_image);
        // Enables the tab handlers, which do nothing while this flag is false.
        Constant.canClickMenu = true;
        // A failure at any step skips the registrations after it, and the exception is ignored so
        // init carries on. onDestroy's own catch covers receivers that were never registered.
        try {
            Intent service = new Intent(this, SupportService.class);
            startService(service);
            // Listens for the app-defined "YouWillNeverKillMe" broadcast action.
            IntentFilter filter = new IntentFilter("YouWillNeverKillMe");
            registerReceiver(restartServiceReceiver, filter);
            // Volume changes and phone-state changes reach their receivers only while this
            // activity is registered, that is until onDestroy.
            IntentFilter volumeFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
            registerReceiver(volumeBroadcast, volumeFilter);
            IntentFilter filter2 = new IntentFilter("android.intent.action.PHONE_STATE");
            registerReceiver(myCallReceiver, filter2);
        } catch (Exception ex) {
        }
        //show fragment

        checkOpenMain();

        rlMode.setOnClickListener(new ModeTabClickListener());
        rlVolume.setOnClickListener(new VolumeTabClickListener());
        rlVisual.setOnClickListener(new VisualizerClickListener());
        rlEqualizer.setOnClickListener(new EqualizerTabClickListener());
        rlVirtualizer.setOnClickListener(new VirtualizerTabClickListener());
        // The visualizer button is the screen width divided by 1.3, truncated to an int, e.g. 1080
        // px gives 830 px.
        rlVisual.getLayoutParams().width = (int) (layout_width / 1.3);
        settingPermission();
        // The ad loader gets the application context rather than this activity.
        LoadAds ads = new LoadAds(getApplicationContext());
        ads.LoadFullScreenAdd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receivers registered in init. Any exception thrown by unregisterReceiver,
        // as when init stopped before registering them, is caught and ignored.
        try {
            unregisterReceiver(restartServiceReceiver);
            unregisterReceiver(volumeBroadcast);
            unregisterReceiver(myCallReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * On API 23 and up, writing system settings needs a user grant. If it is missing, the system
     * screen for this package opens with request code 200; below API 23 nothing happens.
     */
    public void settingPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getApplicationContext())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 200);
            }
        }
    }

    /**
     * Chooses the first fragment from the intent extras, checked in order. A missed-call
     * notification opens the mode fragment and clears the "FIRSTMISS" tag. A volume-change
     * notification opens the booster. A "FROM" extra equal to "RSActivity", in any letter case,
     * opens the equalizer with its tab lit. Anything else opens the booster.
     * commitAllowingStateLoss lets the transaction run even after state has been saved, at the
     * cost of losing it on restore.
     */
    public void checkOpenMain() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getBooleanExtra("FROM_NOTI_CALL", false)) {
                Log.e("test_ads", "show ads tu miss call");
                SharedPreferencesUtil.setTagEnable(this, "FIRSTMISS", false);
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragmentMode).commitAllowingStateLoss();
            } else {
                Log.e("test_ads", "noti khac null");
                if (intent.getBooleanExtra("FROM_NOTI_CHANGE_VOLUME", false)) {
                    Log.e("test_ads", "show ads tu volume change noti");
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragmentBoosterAll).commitAllowingStateLoss();
                } else {
                    String s = intent.getStringExtra("FROM");
                    if (s != null) {
                        if (s.equalsIgnoreCase("RSActivity")) {
                            indicatorEqualizer.setVisibility(View.VISIBLE);
                            indicatorVolume.setVisibility(View.INVISIBLE);
                            indicatorMode.setVisibility(View.INVISIBLE);
                            indicatorMusic.setVisibility(View.INVISIBLE);
                            iconEqualizer.setImageResource(R.drawable.ic_equalizer_light);
                            iconVolume.setImageResource(R.drawable.ic_booster_light_left);
                            iconMode.setImageResource(R.drawable.ic_volume_normal);
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            fragmentManager.beginTransaction().replace(R.id.frame_container, equalizerFragment).commitAllowingStateLoss();
                        } else {
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            fragmentManager.beginTransaction().replace(R.id.frame_container, fragmentBoosterAll).commitAllowingStateLoss();
                        }
                    } else {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.frame_container, fragmentBoosterAll).commitAllowingStateLoss();
                    }
                }
            }
        } else {
            // With no intent, a new booster fragment is used instead of the one held in the field.
            Fragment fragment = new FragmentBoosterAll();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * While Constant.editing is true, volume up and down are consumed here, before any view or the
     * default handling sees them, so the stream volume does not change. Every other key, and every
     * key when not editing, is dispatched normally.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!Constant.editing) {
            return super.dispatchKeyEvent(event);
        } else {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    return true;
                default:
                    return super.dispatchKeyEvent(event);
            }
        }
    }

    /**
     * While editing, this returns true, consuming the key, for any key other than volume up or
     * down. When not editing, the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("test", "onKeyDown");
        if (!Constant.editing) {
            return super.onKeyDown(keyCode, event);
        } else {
            Log.e("test", "not key down not edtting");
            return !(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP);
        }
    }


    /**
     * Required by the EqualizerFragment listener interface; calls are ignored.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    /**
     * Does not call super, so the back key never finishes this activity.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Lights the mode tab, then swaps in the reused mode fragment unless Constant.currentPos is 3.
     * The visual update runs even when the swap is skipped.
     */
    class ModeTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (Constant.canClickMenu) {
                indicatorEqualizer.setVisibility(View.INVISIBLE);
                indicatorVolume.setVisibility(View.INVISIBLE);
                indicatorMode.setVisibility(View.VISIBLE);
                indicatorMusic.setVisibility(View.INVISIBLE);

                iconEqualizer.setImageResource(R.drawable.ic_equalizer_normal);
                iconVirtualizer.setImageResource(R.drawable.right_virtualizer);
                iconVolume.setImageResource(R.drawable.ic_booster_light_right);
                iconMode.setImageResource(R.drawable.ic_mode_light);
                if (Constant.currentPos != 3) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragmentMode).commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Lights the volume tab and swaps in the reused booster fragment unless Constant.currentPos is
     * 2.
     */
    class VolumeTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (Constant.canClickMenu) {
                indicatorEqualizer.setVisibility(View.INVISIBLE);
                indicatorVolume.setVisibility(View.VISIBLE);
                indicatorMode.setVisibility(View.INVISIBLE);
                indicatorMusic.setVisibility(View.INVISIBLE);

                iconEqualizer.setImageResource(R.drawable.ic_equalizer_light_right);
                iconVirtualizer.setImageResource(R.drawable.right_virtualizer);
                iconVolume.setImageResource(R.drawable.ic_booster_light);
                iconMode.setImageResource(R.drawable.ic_volume_light_left);
                if (Constant.currentPos != 2) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragmentBoosterAll).commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Opens MusicPlayerActivity on every tap; unlike the other tabs, it ignores
     * Constant.canClickMenu.
     */
    class VisualizerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MainActivity.this, MusicPlayerActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Lights the equalizer tab. Unless Constant.currentPos is 1, it builds a new EqualizerFragment
     * and swaps it in, replacing the instance held in the field.
     */
    class EqualizerTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (Constant.canClickMenu) {
                indicatorEqualizer.setVisibility(View.VISIBLE);
                indicatorVolume.setVisibility(View.INVISIBLE);
                indicatorMode.setVisibility(View.INVISIBLE);
                indicatorMusic.setVisibility(View.INVISIBLE);

                iconEqualizer.setImageResource(R.drawable.ic_equalizer_light);
                iconVolume.setImageResource(R.drawable.ic_booster_light_left);
                iconVirtualizer.setImageResource(R.drawable.right_virtualizer);
                iconMode.setImageResource(R.drawable.ic_volume_normal);
                if (Constant.currentPos != 1) {
                    equalizerFragment = new EqualizerFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, equalizerFragment).commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Updates the indicators and icons. Unless Constant.currentPos is 4, it builds a new
     * VirtualizerFragment, keeps it in the field and swaps it in.
     */
    class VirtualizerTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (Constant.canClickMenu) {
                indicatorEqualizer.setVisibility(View.VISIBLE);
                indicatorVolume.setVisibility(View.INVISIBLE);
                indicatorMode.setVisibility(View.INVISIBLE);
                indicatorMusic.setVisibility(View.INVISIBLE);

                iconEqualizer.setImageResource(R.drawable.ic_equalizer_normal);
                iconVirtualizer.setImageResource(R.drawable.press_virtualizer);
                iconVolume.setImageResource(R.drawable.ic_booster_light_left);
                iconMode.setImageResource(R.drawable.ic_volume_normal);
                if (Constant.currentPos != 4) {
                    virtualizerFragment = new VirtualizerFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, virtualizerFragment).commitAllowingStateLoss();
                }
            }
        }
    }
}
