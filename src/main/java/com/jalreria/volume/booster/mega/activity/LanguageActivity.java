/*
 * A full-screen list of languages; tapping one switches the app's resource locale and moves on to
 * SettingActivity. onCreate first styles the window and then calls initData before initView,
 * because initView hands the list the adapter that initData builds. Each row's position indexes
 * the same list the adapter was built from, and that row's code becomes the new Locale.
 */
package com.jalreria.volume.booster.mega.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalreria.volume.booster.mega.R;
import com.jalreria.volume.booster.mega.adapter.AdapterListLanguage;
import com.jalreria.volume.booster.mega.constant.MyLanguage;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageActivity extends Activity {
    private AdapterListLanguage mAdapter;
    private ArrayList<MyLanguage> arrLanguage;
    private ListView lvLanguage;

    Locale myLocale;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setNavigationBarColor only exists from Lollipop on, so older devices skip it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.color_nagava));
        }
        // requestWindowFeature has to run before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_language);
        initData();
        initView();
    }

    /**
     * Builds the fixed language list in display order, so the row index equals the list index, and
     * wraps it in the adapter.
     */
    public void initData() {
        arrLanguage = new ArrayList<>();
        arrLanguage.add(new MyLanguage("English", "en"));
        arrLanguage.add(new MyLanguage("Tiếng Việt", "vi"));

        mAdapter = new AdapterListLanguage(arrLanguage, this);
    }

    public void initView() {
        lvLanguage = (ListView) findViewById(R.id.language_list);
        lvLanguage.setAdapter(mAdapter);
        lvLanguage.setOnItemClickListener(new LanguageItemClickListener());
    }

    /**
     * Puts the chosen locale into the shared Resources configuration, then starts SettingActivity
     * and finishes this one. The next screen loads its strings under the new locale, and this list
     * is not left on the back stack.
     */
    public void setLocale(String lang) {

        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        Intent refresh = new Intent(this, SettingActivity.class);
        startActivity(refresh);
        finish();
    }

    class LanguageItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The tapped position indexes arrLanguage directly, for example position 1 gives the
            // code "vi".
            setLocale(arrLanguage.get(position).getStrCode());
        }
    }
}
