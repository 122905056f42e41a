/*
 * Shows the wallpapers from the assets folder in a swipeable pager, with previous and next buttons
 * and a banner ad, and sets the chosen image as the device wallpaper. The pager adapter asks
 * WallpapersManager for the file name at each position and loads the file with Picasso. The screen
 * title follows the page through Utils.getDescription. The set button starts a background task
 * that decodes the asset, crops it to the screen and passes it to WallpaperManager, then shows a
 * toast on the UI thread. The page count is the fixed IMAGES_NUM, and positions index into the
 * shuffled file list.
 */
package com.software.claudiofus.italywallpaper.activities;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.software.claudiofus.italywallpaper.R;
import com.software.claudiofus.italywallpaper.managers.WallpapersManager;
import com.software.claudiofus.italywallpaper.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.InputStream;

public class WallpapersActivity extends AppCompatActivity implements
        View.OnClickListener,
        ViewPager.OnPageChangeListener {

    /* Number of wallpapers in the collection
     *  Folder: assets/wallpapers-images
     */
    public static final int IMAGES_NUM = 81;

    private ImageButton bt_Next, bt_Previous;
    private Button bt_SetWallpaper;
    private ViewPager viewPager;

    private WallpaperManager wallpaperManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.wallpapers_activity);

        AdView mAdView = findViewById(R.id.adView);

        bt_Next = findViewById(R.id.bt_Next);
        bt_Next.setOnClickListener(this);

        bt_Previous = findViewById(R.id.bt_Previous);
        bt_Previous.setOnClickListener(this);
        // Hidden at start because the pager opens at position 0. After that, onPageSelected sets
        // both buttons.
        bt_Previous.setVisibility(View.INVISIBLE);

        bt_SetWallpaper = findViewById(R.id.bt_SetWallpaper);
        bt_SetWallpaper.setOnClickListener(this);

        // Obtained once here and used later by the background task when it applies the bitmap.
        wallpaperManager = WallpaperManager.getInstance(getBaseContext());

        WallpapersPagerAdapter adapter = new WallpapersPagerAdapter();

        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);

        // Keeps one page on each side of the current one alive, so instantiateItem runs for
        // neighbours before they are shown.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(this);


        final AdRequest adRequest = new AdRequest.Builder()
                .build();

        if (mAdView != null)
            mAdView.loadAd(adRequest);
    }


    @Override
    public void onClick(View view) {

        if (view == bt_SetWallpaper) {
            setWallpaper();
        } else {
            @SuppressWarnings("ConstantConditions") WallpapersPagerAdapter adapter = (WallpapersPagerAdapter) viewPager.getAdapter();
            // imgName holds the name from the most recent instantiateItem call, which may be an
            // off-screen neighbour. onPageScrolled sets the title again while the animated move
            // runs.
            if (adapter != null)
                setTitle(Utils.getDescription(getBaseContext(), adapter.imgName));

            if (view == bt_Next) {
                next();
            } else if (view == bt_Previous) {
                previous();
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Relies on the list already being filled by a getWallpaper call from instantiateItem.
        // During a swipe, position is the leftmost visible page, so the title follows that page.
        String fileName = WallpapersManager.getWallpaperList().get(position);

        setTitle(Utils.getDescription(getBaseContext(), fileName));
    }

    @Override
    public void onPageSelected(int position) {

        bt_Previous.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // With 81 images, position 80 gives 80 + 1 == IMAGES_NUM, so Next hides on the last page.
        // Previous hides only at position 0.
        bt_Next.setVisibility((position + 1) == IMAGES_NUM ? View.INVISIBLE : View.VISIBLE);

        bt_SetWallpaper.setEnabled(true);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void next() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    private void previous() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
    }


    /**
     * ViewPager Adapter: each item is the image
     */
    private class WallpapersPagerAdapter extends PagerAdapter {

        /**
         * Overwritten by every instantiateItem call, so it names the page created most recently,
         * not necessarily the one on screen.
         */
        String imgName;

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            View page = getLayoutInflater().inflate(R.layout.wallpapers_viewpager_item, container, false);

            ImageView imageView = page.findViewById(R.id.imageView);

            // On the first call, getWallpaper lists and shuffles the asset files. Later calls
            // reuse the same order, so both lookups in this method give the same name.
            imgName = WallpapersManager.getWallpaper(getResources(), position);

            // Page 0 is created before any scroll event, so this sets the title for the first
            // screen.
            if (position == 0)
                setTitle(Utils.getDescription(getBaseContext(), imgName));

            Picasso.with(getBaseContext())
                    .load("file:///android_asset/wallpapers-images/" + WallpapersManager.getWallpaper(getResources(), position))
                    .into(imageView);

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Acts only when the tapped view carries a MoreWallpapersView ViewHolder tag. It then
            // opens the store link of that holder's WallpaperAd.
            imageView.setOnClickListener(v -> {
                if (v.getTag() != null) {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW);

                    MoreWallpapersView.Adapter.ViewHolder currentItem = (MoreWallpapersView.Adapter.ViewHolder) v.getTag();
                    goToMarket.setData(Uri.parse(currentItem.wallpaperAd.getStoreUrl(v.getContext())));

                    v.getContext().startActivity(goToMarket);
                }
            });

            // The adapter must add the page to the container itself. The page is also returned as
            // the key, which is why isViewFromObject can compare by identity.
            container.addView(page);

            return page;
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

            // object is the page view that instantiateItem returned for this position.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return WallpapersManager.getWallpaperList().get(position);
        }

        @Override
        public int getCount() {
            return IMAGES_NUM;
        }


        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager treat every page as changed when notifyDataSetChanged
            // runs, so it destroys and rebuilds the pages.
            return PagerAdapter.POSITION_NONE;
        }

    }


    /**
     * Background task
     * Set the image as wallpaper
     */
    private class SetWallpaperAsyncTask extends AsyncTask<Integer, Void, Boolean> {

        /**
         * Scales the image to the screen height, keeping its aspect ratio, then keeps the centred
         * screen-wide part. For a 1080x1920 screen and a 2000x1000 image, the factor is 1.92,
         * newWidth is 3840 and xOffSet is 1920 - 540 = 1380. That keeps 1080 px, from 1380 to 2460.
         */
        private Bitmap centerCropWallpaper(Context context, Bitmap src) {

            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(WINDOW_SERVICE);

            windowManager.getDefaultDisplay().getMetrics(dm);

            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;

            // Only the height decides the scale. For a 1080x1920 screen and a 1000x2000 image,
            // factor is 0.96, newWidth is 960 and xOffSet is 480 - 540 = -60. createBitmap then
            // throws, and doInBackground reports false.
            float factor = screenHeight / (float) src.getHeight();

            int newWidth = (int) (factor * src.getWidth());
            int newHeight = screenHeight;

            // Passing false turns off filtering, so scaling uses nearest-neighbour sampling.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(src, newWidth, newHeight, false);

            int xOffSet = newWidth / 2 - screenWidth / 2;

            return Bitmap.createBitmap(scaledBitmap, xOffSet, 0, screenWidth, newHeight);
        }

        @Override
        public Boolean doInBackground(Integer... positions) {

            try {
                // positions[0] is the pager position passed by setWallpaper, looked up in the same
                // shuffled list that the pager shows.
                String wallpaper = WallpapersManager.getWallpaper(getResources(), positions[0]);
                Bitmap bitmap;
                try (InputStream stream = getAssets().open("wallpapers-images/" + wallpaper)) {
                    // decodeStream returns null for data it cannot decode. centerCropWallpaper
                    // then fails, and the catch below turns that into false.
                    bitmap = BitmapFactory.decodeStream(stream);
                }
                Bitmap resizedBitmap = centerCropWallpaper(getBaseContext(), bitmap);

                // This runs off the UI thread because decoding, scaling and setting the wallpaper
                // can be slow. Any exception in these steps becomes a false result.
                wallpaperManager.setBitmap(resizedBitmap);

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // Runs on the UI thread with the value returned by doInBackground, which picks the
            // success or error toast.
            if (result) {
                Toast.makeText(getBaseContext(), getString(R.string.Wallpaper_set),
                        Toast.LENGTH_LONG).show();
            } else {
                // Toasts must be shown on the UI thread
                Toast.makeText(getBaseContext(), "Error occurred setting wallpaper", Toast.LENGTH_LONG).show();
            }
        }

    }

    private void setWallpaper() {
        // Sends the current pager position, so the task applies the image on screen.
        new SetWallpaperAsyncTask().execute(viewPager.getCurrentItem());
    }

}
