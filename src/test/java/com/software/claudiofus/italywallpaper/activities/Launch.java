package com.software.claudiofus.italywallpaper.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.software.claudiofus.italywallpaper.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app from its launcher intent under Robolectric, waits for the first page's image and
 * saves the screen to target/screen.png. Run it with {@code mvn -B test -Dtest=Launch}; its name
 * keeps it out of the ordinary test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        WallpapersActivity activity = WallpapersActivityTest.launch();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        WallpapersActivityTest.waitForImage((ImageView) pager.getChildAt(0));

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved the screen, titled \"" + activity.getTitle() + "\", to target/screen.png");
    }
}
