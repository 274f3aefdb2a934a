/*
 * A plain ScrollView subclass with no added behaviour; layout inflation calls the AttributeSet
 * constructor.
 */
package com.jalreria.volume.booster.mega.equilizer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The equalizer screen's scroll container.
 */
public class ScrollViewCustom extends ScrollView {
    public ScrollViewCustom(Context context) {
        super(context);
    }

    public ScrollViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
