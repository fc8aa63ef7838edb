/*
 * Robolectric tests of how the launcher finds, orders and starts apps. Each test registers apps
 * through Device, may seed the app database, starts the Launcher and reads the home page's arc of
 * icon rows back from the view tree. Along with the registered apps the launcher lists itself
 * under the label 'Launcher', so six registered labels give seven apps.
 */
package com.alvaria.classylauncher2;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvaria.classylauncher2.apps.AppInfo;
import com.alvaria.classylauncher2.database.AppDatabase;
import com.alvaria.classylauncher2.utils.Constants;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppsTest {
    // Out of order and in mixed case: a scan sorts them by label, whatever the case.
    private static final String[] LABELS = {"email", "Camera", "alarm", "Docs", "Browser", "calculator"};

    @Test
    public void arcShowsTheFirstFiveAppsByLabelAndATapStartsThatApp() {
        // Sorted without regard to case: alarm, Browser, calculator, Camera, Docs, email,
        // Launcher. Only the first five reach the arc, so email and Launcher are left out.
        Device.registerApps(LABELS);
        Launcher launcher = Device.start().get();
        List<View> arc = arc(launcher);
        assertEquals(asList("alarm", "Browser", "calculator", "Camera", "Docs"), labels(arc));
        // Index 2 from the left is calculator, and the tap must start that app's component.
        Device.tap(arc.get(2));
        assertEquals(Device.component("calculator"), Device.nextStarted().getComponent());
    }

    @Test
    public void fewerThanFiveAppsFillOnlyTheirPlacesOnTheArc() {
        Device.registerApps("Camera", "alarm");
        // Three apps, the launcher included, fill three of the five places.
        assertEquals(asList("alarm", "Camera", "Launcher"), labels(arc(Device.start().get())));
    }

    @Test
    public void storedAppsShowInStoredOrderWithoutAScanLeavingOutTheGoneOnes() {
        Device.registerApps(LABELS);
        // 'gone' is not registered, so it drops out, and the other apps keep their stored
        // positions.
        store("email", "gone", "Docs", "Camera", "calculator", "Browser");
        Launcher launcher = Device.start().get();
        assertEquals(asList("email", "Docs", "Camera", "calculator", "Browser"), labels(arc(launcher)));
        // Without a scan, apps absent from the stored list, alarm and Launcher, are not loaded at
        // all.
        assertEquals(5, Constants.apps.size());
    }

    @Test
    public void storedListWithNothingLeftFallsBackToAScan() {
        Device.registerApps(LABELS);
        // With no stored app left, the arc must show the same scan order as the first test.
        store("gone", "lost");
        Launcher launcher = Device.start().get();
        assertEquals(asList("alarm", "Browser", "calculator", "Camera", "Docs"), labels(arc(launcher)));
    }

    @Test
    public void appsPanelListsEveryAppStartsOneAndBackClosesIt() {
        Device.registerApps(LABELS);
        Launcher launcher = Device.start().get();
        TextView appsLabel = null;
        for (TextView text : Device.find(launcher.getWindow().getDecorView(), TextView.class)) {
            if ("Apps".contentEquals(text.getText())) {
                appsLabel = text;
            }
        }
        Device.tap(appsLabel);
        slide(PanelState.EXPANDED);

        // Child 1 of the sliding panel holds the list of rows.
        View list = Launcher.appsPanel.getChildAt(1);
        List<String> shown = new ArrayList<>();
        TextView docsRow = null;
        for (TextView row : Device.find(list, TextView.class)) {
            shown.add(row.getText().toString());
            docsRow = "Docs".contentEquals(row.getText()) ? row : docsRow;
        }
        List<String> all = new ArrayList<>();
        for (AppInfo app : Constants.apps) {
            all.add(app.getLabel());
        }
        assertEquals(7, all.size());
        // The rows must match Constants.apps in both content and order.
        assertEquals(all, shown);
        // The tap goes to the row that holds the label, not to the label itself.
        Device.tap((View) docsRow.getParent());
        assertEquals(Device.component("Docs"), Device.nextStarted().getComponent());

        launcher.onBackPressed();
        slide(PanelState.COLLAPSED);
    }

    private static void slide(PanelState state) {
        // Steps the panel's animation up to 200 times and then asserts the state, so a panel that
        // stops short fails the test.
        for (int i = 0; i < 200 && Launcher.appsPanel.getPanelState() != state; i++) {
            Launcher.appsPanel.computeScroll();
            Device.settle();
        }
        assertEquals(state, Launcher.appsPanel.getPanelState());
    }

    private static void store(String... labels) {
        SQLiteDatabase database = new AppDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (int i = 0; i < labels.length; i++) {
            ContentValues row = new ContentValues();
            row.put("package", Device.component(labels[i]).getPackageName());
            row.put("activity", Device.component(labels[i]).getClassName());
            row.put("label", labels[i]);
            // position is the argument's index, so the stored order is the order given.
            row.put("position", i);
            database.insert("apps", null, row);
        }
        database.close();
    }

    // The app views on the home page's arc, from left to right.
    private static List<View> arc(Launcher launcher) {
        List<View> arc = new ArrayList<>();
        for (ImageView icon : Device.find(launcher.getWindow().getDecorView(), ImageView.class)) {
            // Matches the rows createAppView builds: an ImageView with a content description
            // inside a LinearLayout.
            if (icon.getParent() instanceof LinearLayout && icon.getContentDescription() != null) {
                arc.add((View) icon.getParent());
            }
        }
        // createAppView places rows with setX, so sorting by X gives left-to-right order.
        arc.sort(Comparator.comparing(View::getX));
        return arc;
    }

    private static List<String> labels(List<View> arc) {
        List<String> labels = new ArrayList<>();
        for (View app : arc) {
            // Child 0 of a row is its icon, whose content description is the app label.
            labels.add(((ViewGroup) app).getChildAt(0).getContentDescription().toString());
        }
        return labels;
    }
}
