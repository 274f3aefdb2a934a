/*
 * Animators wait in a list until start, when the whole list goes to one AnimatorSet so they run in
 * parallel. Duration and listeners are set on the set itself.
 */
package com.jalreria.volume.booster.mega.boosterData;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects animators and plays them together as one AnimatorSet. A listener added after the start
 * still hears the set end.
 */
public class BaseCreative {
    private final AnimatorSet animatorSet = new AnimatorSet();
    private final List<Animator> animators = new ArrayList<>();

    public void addAnimator(Animator animator) {
        animators.add(animator);
    }

    public void startAnimationTogether() {
        // An animator added after this call is not played until the method runs again.
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    public void addListener(Animator.AnimatorListener listener) {
        animatorSet.addListener(listener);
    }

    public void setDuration(long duration) {
        // An AnimatorSet's duration overrides the durations of all its child animators.
        animatorSet.setDuration(duration);
    }
}
