package com.alvaria.classylauncher2;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.alvaria.classylauncher2.utils.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

/**
 * Plays the phone around the launcher: installed apps, the launcher's start and the passing of time.
 */
final class Device {

    static ComponentName registerApp(String label) {
        String packageName = "com.example." + label.toLowerCase().replace(' ', '.');
        ComponentName component = new ComponentName(packageName, packageName + ".MainActivity");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ActivityInfo info = packageManager.addActivityIfNotPresent(component);
        info.nonLocalizedLabel = label;
        packageManager.addOrUpdateActivity(info);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(component, filter);
        return component;
    }

    static void registerApps(String... labels) {
        for (String label : labels) {
            registerApp(label);
        }
    }

    static ActivityController<Launcher> start() {
        Constants.apps = null;
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        // The apps load in the background; their icons are placed on the main thread after.
        for (int i = 0; i < 500 && Constants.apps == null; i++) {
            sleep(10);
        }
        for (int i = 0; i < 5; i++) {
            sleep(20);
            settle();
        }
        return controller;
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
