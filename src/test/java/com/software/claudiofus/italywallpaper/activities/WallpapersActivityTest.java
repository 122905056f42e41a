/*
 * Drives WallpapersActivity under Robolectric with native graphics, starting it as the launcher
 * intent does and checking the pages, title, arrows, wallpaper setting, banner request and store
 * link. Nothing runs on the main looper until a test advances it: waitForImage waits for Picasso
 * loads, settle steps ViewPager smooth scrolls, and waitForToast waits for the background
 * wallpaper job. Expected images come from the app's assets and are compared by one pixel's colour
 * through colourOf. assertPage ties the pager position to the title that Utils.getDescription
 * gives for that image and to the arrows' visibility.
 */
package com.software.claudiofus.italywallpaper.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.software.claudiofus.italywallpaper.R;
import com.software.claudiofus.italywallpaper.managers.WallpapersManager;
import com.software.claudiofus.italywallpaper.models.WallpaperAd;
import com.software.claudiofus.italywallpaper.utils.Utils;

import java.io.InputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpapersActivityTest {

    /** Starts the activity that the manifest's launcher intent names, as the host does. */
    static WallpapersActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails the test if the manifest's launcher entry names a different activity.
        assertEquals(WallpapersActivity.class.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views are laid out before the tests look them up.
        return Robolectric.buildActivity(WallpapersActivity.class, intent).setup().get();
    }

    /**
     * Picasso delivers on the main looper's clock: wait for it between short real sleeps, then
     * let its fade-in end.
     */
    static void waitForImage(ImageView imageView) throws InterruptedException {
        // At most 300 rounds of a 10 ms real sleep, about 3 s in all. Each round moves the looper
        // clock on 300 ms, so posted deliveries and delays come due. The loop stops as soon as a
        // drawable appears.
        for (int i = 0; i < 300 && imageView.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Robolectric draws no frames: step a smooth scroll as frames would, until it settles. */
    private static void settle(ViewPager pager) {
        // 60 frames of 16 ms give about 960 ms of looper time. computeScroll moves the scroll one
        // step per frame, and it lets the pager end its page change once the scroller finishes.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    /** The wallpaper is set on a background thread; its toast comes back on the main looper. */
    private static void waitForToast() throws InterruptedException {
        // Waits up to 500 rounds of 10 ms. idle() runs only what is already due and does not move
        // the clock.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int colourOf(Context context, String image) throws Exception {
        // The top-left pixel of the asset image serves as a fingerprint for which image is shown
        // or set.
        try (InputStream in = context.getAssets().open("wallpapers-images/" + image)) {
            return BitmapFactory.decodeStream(in).getPixel(0, 0);
        }
    }

    private static void assertPage(WallpapersActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(page, pager.getCurrentItem());
        // The title is derived from the image name at this position. The non-empty check keeps the
        // assertion from passing by comparing two empty strings.
        String title = Utils.getDescription(activity, WallpapersManager.getWallpaperList().get(page));
        assertFalse(title.isEmpty());
        assertEquals(title, activity.getTitle().toString());
        // Previous is hidden only on page 0 and Next only on page 80, the last page.
        assertEquals(page == 0 ? View.INVISIBLE : View.VISIBLE, activity.findViewById(R.id.bt_Previous).getVisibility());
        assertEquals(page == 80 ? View.INVISIBLE : View.VISIBLE, activity.findViewById(R.id.bt_Next).getVisibility());
    }

    @Test
    public void startsOnTheFirstPageWithItsImageAndPlace() throws Exception {
        WallpapersActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.viewPager);

        // The adapter has one page per image, IMAGES_NUM in all.
        assertEquals(WallpapersActivity.IMAGES_NUM, pager.getAdapter().getCount());
        assertPage(activity, 0);
        ImageView firstImage = (ImageView) pager.getChildAt(0);
        waitForImage(firstImage);
        assertEquals(colourOf(activity, WallpapersManager.getWallpaperList().get(0)),
                ((BitmapDrawable) firstImage.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void arrowsMoveOnePageAndHideAtTheEnds() {
        WallpapersActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        View next = activity.findViewById(R.id.bt_Next);
        View previous = activity.findViewById(R.id.bt_Previous);

        next.performClick();
        settle(pager);
        assertPage(activity, 1);

        previous.performClick();
        settle(pager);
        assertPage(activity, 0);

        // Jumps without animation to the second-to-last page, so a single Next reaches the end and
        // hides that arrow.
        pager.setCurrentItem(79, false);
        next.performClick();
        settle(pager);
        assertPage(activity, 80);
    }

    @Test
    public void swipeSetsTheTitleAndArrows() {
        WallpapersActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        long start = SystemClock.uptimeMillis();
        // Starts at 80% of the width and mid-height, so the leftward drag stays inside the pager.
        float x = pager.getWidth() * 0.8f;
        float y = pager.getHeight() / 2f;

        pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 20 px, 10 ms apart. Ending 200 px left at 110 ms gives enough distance and
        // speed for a fling to the next page.
        for (int step = 1; step <= 10; step++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE, x - step * 20, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, x - 200, y, 0));
        settle(pager);

        assertPage(activity, 1);
    }

    @Test
    public void setWallpaperSetsTheShownImageCutToTheScreen() throws Exception {
        WallpapersActivity activity = launch();
        activity.findViewById(R.id.bt_Next).performClick();
        // Moves to page 1 first, so the expected image differs from the one shown at launch.
        settle(activity.findViewById(R.id.viewPager));

        activity.findViewById(R.id.bt_SetWallpaper).performClick();
        waitForToast();

        assertEquals(activity.getString(R.string.Wallpaper_set), ShadowToast.getTextOfLatestToast());
        // Reads the bitmap that the shadow stored for the system wallpaper.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // The wallpaper is cut to the screen size, not kept at the image's own size.
        assertEquals(screen.widthPixels, wallpaper.getWidth());
        assertEquals(screen.heightPixels, wallpaper.getHeight());
        // The centre of the set wallpaper must match the colour of image 1's asset.
        assertEquals(colourOf(activity, WallpapersManager.getWallpaperList().get(1)),
                wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
    }

    @Test
    @Config(qualifiers = "w1000dp-h200dp")
    public void setWallpaperFailsOnAScreenWiderThanTheScaledImage() throws Exception {
        WallpapersActivity activity = launch();

        activity.findViewById(R.id.bt_SetWallpaper).performClick();
        waitForToast();

        // The activity reports the failure with this toast, and no system wallpaper is stored.
        assertEquals("Error occurred setting wallpaper", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void bannerIsHandedABuiltRequest() {
        AdView adView = launch().findViewById(R.id.adView);

        // AdView keeps the request passed to loadAd, so a non-null value shows that the activity
        // built a request and loaded it.
        assertNotNull(adView.getAdRequest());
    }

    @Test
    public void tappingATaggedImageOpensItsStorePage() {
        ImageView image = launch().findViewById(R.id.imageView);

        // Without a tag, a tap starts no activity.
        image.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The click handler reads the WallpaperAd from a MoreWallpapersView adapter ViewHolder set
        // as the view's tag.
        MoreWallpapersView.Adapter.ViewHolder holder = new MoreWallpapersView.Adapter().new ViewHolder();
        holder.wallpaperAd = new WallpaperAd("Sicily", "com.example.sicily", 0);
        image.setTag(holder);
        image.performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The store link puts the ad's package after id=, followed by a referrer whose '=' is
        // URL-encoded as %3D.
        assertEquals("market://details?id=com.example.sicily&referrer=utm_source%3Dcom.software.claudiofus.italywallpaper",
                started.getDataString());
    }
}
