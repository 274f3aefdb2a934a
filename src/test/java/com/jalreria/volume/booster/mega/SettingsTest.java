/*
 * Robolectric tests for the settings screen, opened the way a user reaches it, covering the
 * notification switch (icon, "ENABLE_NOTI" flag, SupportService stop and start), the
 * launcher-shortcut broadcast, the rows that open the store, policy, tips and language screens,
 * and switching locale from LanguageActivity. Robolectric only records started intents, so each
 * test reads the next recorded intent and builds the target itself through open, which also checks
 * that the intent names the expected class.
 */
package com.jalreria.volume.booster.mega;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreria.volume.booster.mega.activity.GuideActivity;
import com.jalreria.volume.booster.mega.activity.LanguageActivity;
import com.jalreria.volume.booster.mega.activity.MainActivity;
import com.jalreria.volume.booster.mega.activity.SettingActivity;
import com.jalreria.volume.booster.mega.service.SupportService;
import com.jalreria.volume.booster.mega.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    /** Settings as the user opens them: the equalizer tab's settings icon. */
    private SettingActivity openSettings() {
        MainActivity main = startMain(null);
        main.findViewById(R.id.layout_equalizer).performClick();
        idle();
        // The tab click may start an activity; reading it here drops it so the next intent read is
        // the one the settings icon starts.
        shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.imv_settings).performClick();
        return open(shadowOf(main).getNextStartedActivity(), SettingActivity.class);
    }

    /**
     * The intent is passed to buildActivity so the new activity sees the same extras, and setup()
     * brings it to resumed before it is returned.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Compares icons by the resource id the drawable was created from, so the on and off states
     * can be told apart without comparing pixels.
     */
    private static int image(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.notification_on_off)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void notificationSwitchStopsAndStartsTheSupportService() {
        SettingActivity settings = openSettings();
        assertEquals(R.drawable.on, image(settings));
        settings.findViewById(R.id.notification_on_off).performClick();
        assertEquals(R.drawable.off, image(settings));
        // The default passed is true, so false proves the switch wrote the flag off.
        assertFalse(SharedPreferencesUtil.isTagEnable(app, "ENABLE_NOTI", true));
        assertEquals(SupportService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        settings.findViewById(R.id.notification_on_off).performClick();
        assertEquals(R.drawable.on, image(settings));
        assertTrue(SharedPreferencesUtil.isTagEnable(app, "ENABLE_NOTI", false));
        assertEquals(SupportService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A third click turns notifications off again; exactly one volume-change receiver must
        // remain, so the switching neither removes it nor adds a second.
        settings.findViewById(R.id.notification_on_off).performClick();
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("android.media.VOLUME_CHANGED_ACTION")).size());
    }

    @Test
    public void shortcutOpensTheApp() {
        openSettings().findViewById(R.id.create_shortcut).performClick();
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The install broadcast is expected to be the last one sent, so it is read from the end of
        // the list.
        Intent install = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        ResolveInfo target = app.getPackageManager().resolveActivity(shortcut, 0);
        // The shortcut is checked by resolving its intent through the package manager, so it must
        // name an activity declared in the manifest.
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
    }

    @Test
    public void rowsOpenStoreTipsPolicyAndLanguage() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.setting_rate).performClick();
        // The store intent is read from the application's shadow, not the settings activity's.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(app).getNextStartedActivity().getData());

        settings.findViewById(R.id.setting_policy).performClick();
        Intent policy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // Only the action and the https scheme of the policy link are checked, not the address.
        assertEquals("https", policy.getData().getScheme());

        settings.findViewById(R.id.setting_tip).performClick();
        GuideActivity guide = open(shadowOf(settings).getNextStartedActivity(), GuideActivity.class);
        // Expects the tips text to be the first child of the guide's content view.
        TextView tips = (TextView) ((ViewGroup) shadowOf(guide).getContentView()).getChildAt(0);
        assertEquals(guide.getString(R.string.guide_tips), tips.getText().toString());
        // Opening tips finishes the settings screen, so a new one is opened for the language row.
        assertTrue(settings.isFinishing());

        SettingActivity again = openSettings();
        again.findViewById(R.id.setting_language_container).performClick();
        open(shadowOf(again).getNextStartedActivity(), LanguageActivity.class);
    }

    @Test
    public void choosingALanguageReopensSettingsInIt() {
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ListView list = languages.findViewById(R.id.language_list);
        // Position 1 of the language list is expected to be Vietnamese and position 0 English.
        assertEquals("Tiếng Việt", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

        // Choosing a language starts a new SettingActivity; its title must come out in the chosen
        // language, which proves the locale was applied.
        list.performItemClick(null, 1, 1);
        SettingActivity vietnamese = open(shadowOf(languages).getNextStartedActivity(), SettingActivity.class);
        assertEquals("Bản Pro", text(vietnamese, R.id.setting_pro_title));

        // A fresh LanguageActivity is built for the switch back to English.
        languages = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ((ListView) languages.findViewById(R.id.language_list)).performItemClick(null, 0, 0);
        SettingActivity english = open(shadowOf(languages).getNextStartedActivity(), SettingActivity.class);
        assertEquals("Pro version", text(english, R.id.setting_pro_title));
    }
}
