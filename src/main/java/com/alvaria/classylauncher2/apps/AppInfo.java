/*
 * Holds the four values the launcher needs for one app entry; all are final and set once by the
 * constructor. AppLoader fills it from a launcher query, and AppDatabase from a stored row plus a
 * freshly loaded icon.
 */
package com.alvaria.classylauncher2.apps;

import android.graphics.drawable.Drawable;

/**
 * One launchable app: the activity that its icon starts.
 */
public class AppInfo {
    private final String label;
    private final String packageName;
    private final String className;
    private final Drawable icon;

    public AppInfo(String label, String packageName, String className, Drawable icon) {
        this.label = label;
        this.packageName = packageName;
        this.className = className;
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

    public Drawable getIcon() {
        return icon;
    }
}
