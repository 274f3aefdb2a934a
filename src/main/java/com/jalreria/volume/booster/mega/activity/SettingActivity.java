/*
 * Settings screen whose rows open another screen, a web page or the app store, or add a
 * home-screen shortcut. The notification switch keeps its state in the "ENABLE_NOTI" preference,
 * read with a default of true, and ties three things to it: SupportService, the three receiver
 * fields registered on this activity, and the on/off icon. Enabling starts the service and
 * registers the receivers, disabling stops and unregisters them, and onDestroy releases whatever
 * is still registered. The tips and language rows finish this activity after launching their
 * target.
 */
package com.jalreria.volume.booster.mega.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreria.volume.booster.mega.R;
import com.jalreria.volume.booster.mega.constant.RateApp;
import com.jalreria.volume.booster.mega.service.MyCallReceiver;
import com.jalreria.volume.booster.mega.service.RestartServiceReceiver;
import com.jalreria.volume.booster.mega.service.SupportService;
import com.jalreria.volume.booster.mega.service.VolumeBroadcast;
import com.jalreria.volume.booster.mega.utils.SharedPreferencesUtil;

public class SettingActivity extends Activity {

    private TextView txvProTitle;
    private TextView txvProDes;
    private RelativeLayout rlCreateShortCut;
    private RelativeLayout rlRating;
    private RelativeLayout rlTips;
    private RelativeLayout rlPro;
    private RelativeLayout rlLanguageSetting;
    private RelativeLayout rlPolicy;
    private ImageView imgNotification;
    // The receivers that the switch registers and unregisters, the same instances each time.
    private final RestartServiceReceiver restartServiceReceiver = new RestartServiceReceiver();
    private final VolumeBroadcast volumeBroadcast = new VolumeBroadcast();
    private final MyCallReceiver myCallReceiver = new MyCallReceiver();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.color_nagava));
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_setting);


        rlCreateShortCut = (RelativeLayout) findViewById(R.id.create_shortcut);
        rlRating = (RelativeLayout) findViewById(R.id.setting_rate);
        rlTips = (RelativeLayout) findViewById(R.id.setting_tip);
        rlPro = (RelativeLayout) findViewById(R.id.setting_pro);

        txvProTitle = (TextView) findViewById(R.id.setting_pro_title);
        txvProDes = (TextView) findViewById(R.id.setting_pro_des);

        txvProTitle.setText(getResources().getString(R.string.pro_bought));
        txvProDes.setText(getResources().getString(R.string.pro_des));


        rlCreateShortCut.setOnClickListener(new ShortcutClickListener());

        rlLanguageSetting = (RelativeLayout) findViewById(R.id.setting_language_container);

        rlLanguageSetting.setOnClickListener(new LanguageClickListener());

        rlPolicy = (RelativeLayout) findViewById(R.id.setting_policy);
        rlPolicy.setOnClickListener(new PolicyClickListener());

        rlRating.setOnClickListener(new RatingClickListener());

        rlTips.setOnClickListener(new TipsClickListener());

        rlPro.setOnClickListener(new ProClickListener());

        imgNotification = (ImageView) findViewById(R.id.notification_on_off);

        // The default of true means a fresh install shows the switch on, although this activity
        // has not registered its receivers at that point.
        if (SharedPreferencesUtil.isTagEnable(this, "ENABLE_NOTI", true)) {
            imgNotification.setImageResource(R.drawable.on);
        } else {
            imgNotification.setImageResource(R.drawable.off);
        }

        imgNotification.setOnClickListener(new NotificationToggleListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receivers that the switch left registered. When it left none, the first
        // unregisterReceiver throws, and that is ignored.
        try {
            unregisterReceiver(restartServiceReceiver);
            unregisterReceiver(volumeBroadcast);
            unregisterReceiver(myCallReceiver);
        } catch (Exception e) {
        }
    }

    class NotificationToggleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The stored preference, not the icon, decides which way the toggle goes; the icon is
            // then overwritten to match the new state.
            if (SharedPreferencesUtil.isTagEnable(SettingActivity.this, "ENABLE_NOTI", true)) {
                imgNotification.setImageResource(R.drawable.off);
                try {
                    // The service is stopped first. When this instance never registered the
                    // receivers, as when the switch was already on at launch, the first
                    // unregisterReceiver throws IllegalArgumentException and the later calls are
                    // skipped, while the catch lets the toggle finish.
                    stopService(new Intent(SettingActivity.this, SupportService.class));
                    unregisterReceiver(restartServiceReceiver);
                    unregisterReceiver(volumeBroadcast);
                    unregisterReceiver(myCallReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Written after the try in both branches, so the stored state flips even when a
                // service or receiver call failed.
                SharedPreferencesUtil.setTagEnable(SettingActivity.this, "ENABLE_NOTI", false);
            } else {
                imgNotification.setImageResource(R.drawable.on);
                try {
                    // If startService throws, the catch skips all three registrations below it.
                    startService(new Intent(SettingActivity.this, SupportService.class));
                    // Each enable registers this activity's receivers with it as their context, for
                    // a custom action, volume changes and phone state, until disable or onDestroy.
                    registerReceiver(restartServiceReceiver, new IntentFilter("YouWillNeverKillMe"));
                    registerReceiver(volumeBroadcast, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
                    registerReceiver(myCallReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SharedPreferencesUtil.setTagEnable(SettingActivity.this, "ENABLE_NOTI", true);
            }
        }
    }

    class ProClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

        }
    }

    class TipsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Finishing here means Back from the guide does not return to settings.
            startActivity(new Intent(SettingActivity.this, GuideActivity.class));
            finish();
        }
    }

    class RatingClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Built with the application context, so the RateApp instance holds no reference to
            // this activity.
            RateApp rateApp = new RateApp(getApplicationContext());
            rateApp.launchMarket();
        }
    }

    class PolicyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // ACTION_VIEW lets the system choose an app for the address; with none able to handle
            // it, startActivity throws ActivityNotFoundException.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/"));
            startActivity(browserIntent);
        }
    }

    class LanguageClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // As with tips, this screen finishes, so Back from the language screen does not return
            // here.
            startActivity(new Intent(SettingActivity.this, LanguageActivity.class));
            finish();
        }
    }

    class ShortcutClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            addShortcut();
            // The toast appears whatever the outcome, because sendBroadcast returns no result from
            // the launcher.
            Toast.makeText(SettingActivity.this, "Shortcut was created successly !!", Toast.LENGTH_SHORT).show();
        }
    }

    // Asks the launcher to place a home screen shortcut for the app
    private void addShortcut() {

        Intent shortcutIntent = new Intent();
        // Tapping the shortcut fires this custom action with the default category, so it opens
        // whichever activity declares a matching intent filter.
        shortcutIntent.setAction("com.volumebooster.volume.visualizer.shortcut");
        shortcutIntent.addCategory(Intent.CATEGORY_DEFAULT);

        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Volume Booster");
        // The icon is passed as a resource reference that the launcher resolves from this package,
        // not as a bitmap.
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.shortcut_192));
        // Asks launchers that honour the "duplicate" extra not to add a second icon when one
        // already exists.
        intent.putExtra("duplicate", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        // Launchers that do not listen for this broadcast action simply ignore the request.
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

        sendBroadcast(intent);
    }
}
