/*
 * Keeps one shared list of the file names in the wallpapers asset folder, in random order, filled
 * the first time it is needed. getWallpaper fills the list if needed and then indexes it, so a
 * position keeps mapping to the same file while the list stays filled. getWallpaperList returns
 * the list as it is, which is null before the first getWallpaper call.
 */
package com.software.claudiofus.italywallpaper.managers;

import android.content.res.Resources;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class WallpapersManager {

    private final static String WALLPAPERS_ASSETS_FOLDER = "wallpapers-images";

    private static ArrayList<String> wallpapers;

    public static ArrayList<String> getWallpaperList() {
        return wallpapers;
    }

    public static String getWallpaper(Resources resources, int position) {

        loadWallpapers(resources);

        return wallpapers.get(position);
    }

    @SuppressWarnings("ConstantConditions")
    private static synchronized void loadWallpapers(Resources resources) {

        synchronized (WallpapersManager.class) {

            // The list is rebuilt only when it is missing or empty. A failed or empty asset
            // listing is therefore retried on the next call, and a filled list is never shuffled
            // again.
            if (wallpapers == null || wallpapers.size() == 0) {

                wallpapers = new ArrayList<>();
                String[] wallpaperFiles = null;

                try {
                    wallpaperFiles = resources.getAssets().list(WALLPAPERS_ASSETS_FOLDER);

                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (wallpaperFiles != null) {
                    Collections.addAll(wallpapers, wallpaperFiles);
                    // The shuffle happens only when the list is built, which fixes the order of
                    // pages in the pager.
                    Collections.shuffle(wallpapers);
                }

            }
        }

    }

}
