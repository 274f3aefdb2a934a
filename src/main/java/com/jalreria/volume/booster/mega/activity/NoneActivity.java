/*
 * Invisible pass-through screen: on creation it logs, stores false under the "FIRSTMISS"
 * preference tag, and finishes at once without ever setting a layout.
 */
package com.jalreria.volume.booster.mega.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.jalreria.volume.booster.mega.utils.SharedPreferencesUtil;

public class NoneActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("test_noti", "dimiss noty");
        SharedPreferencesUtil.setTagEnable(this, "FIRSTMISS", false);
        finish();
    }
}
