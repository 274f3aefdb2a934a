/*
 * ObjectAnimator turns each name into a View setter such as setScaleX, so each string must match a
 * View property exactly.
 */
package com.jalreria.volume.booster.mega.boosterData;

/**
 * View property names for ObjectAnimator.
 */
public class BaseObjectAnimator {
    public static final String SCALE_X = "scaleX";
    public static final String SCALE_Y = "scaleY";
    public static final String ALPHA = "alpha";
    public static final String TRANSLATION_X = "translationX";
}
