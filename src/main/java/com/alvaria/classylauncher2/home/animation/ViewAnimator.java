/*
 * Plays 300 ms alpha animations on a view. Without fill-after, the view's alpha returns to normal
 * when the animation ends, so a faded-out view reappears unless the caller hides it.
 */
package com.alvaria.classylauncher2.home.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Short fades. They change no visibility: the callers set it themselves.
 */
public class ViewAnimator {
    private static final long DURATION = 300;

    public static void fadeIn(View view) {
        fade(view, 0f, 1f);
    }

    public static void fadeOut(View view) {
        fade(view, 1f, 0f);
    }

    private static void fade(View view, float from, float to) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }
}
