/*
 * Drives the app through Robolectric as a launch would: it builds the guide activity, waits until
 * its pager has an adapter and records that screen, then takes the intent that starts
 * MainActivity, builds that activity from it and records each of its five pager tabs. For each
 * screen, show prints the screen's text and draws the window's decor view into an ARGB bitmap,
 * which it writes as a PNG. The shot counter only grows, so file names keep their order, as in
 * 01-guide.png, then 02-main-tab0.png.
 */
package com.teldevio.xinyun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.teldevio.xinyun.ui.activity.GuideActivity;
import com.teldevio.xinyun.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README), not a test: starts the launcher as the host does, lets the guide pages run into
 * the main screen, and for each screen prints its texts and saves a PNG under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    private int shot;

    @Test
    public void run() throws Exception {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Waiting for the adapter keeps the first shot from catching a pager that has no pages
        // yet.
        waitFor(() -> ((ViewPager) guide.findViewById(R.id.viewpager)).getAdapter() != null);
        show(guide, "guide");
        Intent main = waitForStart(MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_main);
        for (int tab = 0; tab < 5; tab++) {
            pager.setCurrentItem(tab, false);
            // A fixed two-second wait per tab gives its content time to load; end is set once per
            // pass, so the lambda captures a value that does not change.
            long end = System.currentTimeMillis() + 2000;
            waitFor(() -> System.currentTimeMillis() > end);
            show(activity, "main-tab" + tab);
        }
    }

    private void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " ==\n" + screenText(activity));
        // createBitmap throws on a width or height of 0, so the window must already be laid out,
        // which setup() does before each show.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("user.dir"), "target/screens");
        dir.mkdirs();
        // %02d pads the count to two digits: the sixth shot, main-tab4, is written as
        // 06-main-tab4.png.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
