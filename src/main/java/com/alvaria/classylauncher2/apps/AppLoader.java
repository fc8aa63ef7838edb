/*
 * Asks the package manager for every activity that answers a main launcher intent, wraps each one
 * in an AppInfo, and returns them sorted by label.
 */
package com.alvaria.classylauncher2.apps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Scans the phone for every activity that a launcher can start.
 */
public class AppLoader {

    public List<AppInfo> load(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            apps.add(new AppInfo(String.valueOf(info.loadLabel(packageManager)), info.activityInfo.packageName,
                    info.activityInfo.name, info.loadIcon(packageManager)));
        }
        // The comparison ignores case, so "camera" sorts before "Clock". Collections.sort is
        // stable, so labels that differ only in case keep the order the query returned them in.
        Collections.sort(apps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo first, AppInfo second) {
                return first.getLabel().compareToIgnoreCase(second.getLabel());
            }
        });
        return apps;
    }
}
