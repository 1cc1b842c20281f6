/*
 * Resolves the launcher activity through the package manager rather than by class, starts it and
 * lets the main looper run for half a second. It then prints each laid-out list row and draws the
 * whole window into a PNG. Native graphics mode makes that drawing produce real pixels.
 */
package com.example.aani.quotes;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, as the README runs it: the launcher activity that the
 * manifest names, with MyApplication; prints the first screen's quotes and writes
 * target/screenshot.png. Not a test (surefire runs it only when named).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Sets up Picasso's content provider before the activity starts loading images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Half a second of main looper time lets posted work, such as image loads, finish before
        // the rows are read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));

        System.out.println("Application: " + app.getClass().getName() + ", launcher: " + launcher.getName());
        RecyclerView list = activity.findViewById(R.id.id_recycler);
        // Only rows the list has laid out are children; a row without a txt view is an ad row.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView quote = list.getChildAt(i).findViewById(R.id.txt);
            System.out.println(quote != null ? "Quote: " + quote.getText() : "[ad row]");
        }
        View root = activity.getWindow().getDecorView();
        // The decor view has its size once setup has run, and the bitmap needs that size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the stream fails.
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
