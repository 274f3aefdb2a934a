/*
 * Sets the guide layout as the whole screen; it adds no behaviour of its own beyond showing that
 * layout on every creation.
 */
package com.jalreria.volume.booster.mega.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalreria.volume.booster.mega.R;

/**
 * Shows the tips of using the app.
 */
public class GuideActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }
}
