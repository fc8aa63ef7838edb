/*
 * Stands in for the device in Robolectric tests. registerApp adds a launchable activity to the
 * shadow package manager, start builds the Launcher and waits for its app list, and the touch,
 * swipe and home helpers drive the running launcher. Each helper that changes the screen ends with
 * settle, so posted work and animations finish before a test asserts. Views are found by walking
 * the tree from a root, and started intents are read back from the shadow application one at a
 * time.
 */
package com.alvaria.classylauncher2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alvaria.classylauncher2.utils.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the phone around the launcher: installed apps, the launcher's start and the passing of time.
 */
final class Device {

    /**
     * Gives a fixed name for a label: "Camera" gives
     * com.example.camera/com.example.camera.MainActivity.
     */
    static ComponentName component(String label) {
        String packageName = "com.example." + label.toLowerCase();
        return new ComponentName(packageName, packageName + ".MainActivity");
    }

    static void registerApp(String label) {
        ComponentName component = component(label);
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ActivityInfo info = packageManager.addActivityIfNotPresent(component);
        info.nonLocalizedLabel = label;
        packageManager.addOrUpdateActivity(info);
        // The MAIN action with the LAUNCHER category is what lets the activity appear in a query
        // for launchable apps.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(component, filter);
    }

    static void registerApps(String... labels) {
        for (String label : labels) {
            registerApp(label);
        }
    }

    static ActivityController<Launcher> start() {
        // Constants.apps is static and outlives a test, so it is cleared first; otherwise the wait
        // below would end at once on the previous launcher's list.
        Constants.apps = null;
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        // The apps load in the background; their icons are placed on the main thread after. The
        // list is empty until its last step, as the launcher itself is always one of the apps.
        for (int i = 0; i < 500 && (Constants.apps == null || Constants.apps.isEmpty()); i++) {
            // At most 500 rounds of 10 ms, about five seconds, after which start goes on even if
            // the list is still empty.
            sleep(10);
        }
        for (int i = 0; i < 5; i++) {
            sleep(20);
            settle();
        }
        return controller;
    }

    /**
     * Depth-first, with the root before its children and the children in order, so the results
     * follow tree order; the root itself counts when it matches.
     */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    static <T extends View> T findOne(Activity activity, Class<T> type) {
        List<T> found = find(activity.getWindow().getDecorView(), type);
        assertEquals(type.getSimpleName(), 1, found.size());
        return found.get(0);
    }

    // A finger that goes down, stays for holdMillis and lifts dx, dy further on.
    static void touch(View view, float x, float y, float dx, float dy, long holdMillis) {
        // Both events share the down time, and idleFor moves SystemClock on by the hold, so the
        // view sees a press that lasted holdMillis.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        long up = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle();
    }

    static void tap(View view) {
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f, 0, 0, 50);
    }

    // The app bar's views: "Apps", the weather button and the music button.
    static View appBar(int index) {
        ViewGroup appBar = (ViewGroup) ((ViewGroup) Launcher.appsPanel.getChildAt(0)).getChildAt(1);
        View view = appBar.getChildAt(index);
        // Index 0 is returned as is; at the other indices the holder's first child is the icon,
        // which tests tap and cast to ImageView.
        return index == 0 ? view : ((ViewGroup) view).getChildAt(0);
    }

    static void swipeTo(int page) {
        Constants.colorProvider.getViewPager().setCurrentItem(page);
        settle();
    }

    // Home pressed while the launcher shows.
    static void home(ActivityController<Launcher> controller) {
        // Delivers a HOME intent to the running activity through onNewIntent, as when home is
        // pressed with the launcher in front.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        settle();
    }

    static Intent nextStarted() {
        // Takes the oldest started intent not yet read, or null when there is none, so each start
        // is seen once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
