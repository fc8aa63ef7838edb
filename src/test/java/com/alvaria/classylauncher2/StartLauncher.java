/*
 * Renders each of the launcher's three pages to a PNG to look at, and asserts nothing.
 */
package com.alvaria.classylauncher2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alvaria.classylauncher2.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: plays a phone with six apps, starts the launcher and writes a picture of each page
 * to target/page-N.png. Run with: mvn -q test -Dtest=StartLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartLauncher {

    @Test
    public void start() throws Exception {
        Device.registerApps("Camera", "Clock", "Contacts", "Messages", "Music", "Phone");
        Launcher launcher = Device.start().get();
        ViewPager pager = Constants.colorProvider.getViewPager();
        View decor = launcher.getWindow().getDecorView();
        for (int page = 0; page < 3; page++) {
            // false jumps to the page without a smooth scroll, and settle lets the page draw.
            pager.setCurrentItem(page, false);
            Device.settle();
            // The bitmap takes the size of the decor view as laid out for the screen set by the
            // qualifiers.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            // A plain black wallpaper behind the launcher.
            bitmap.eraseColor(Color.BLACK);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/page-" + page + ".png")) {
                // PNG is lossless, so the quality value of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
