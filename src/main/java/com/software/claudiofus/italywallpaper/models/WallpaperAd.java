/*
 * Holds a promoted app's display name, image resource id and package name, and builds its Play
 * Store link with this app's package as the referrer source.
 */
package com.software.claudiofus.italywallpaper.models;

import android.content.Context;

public class WallpaperAd {

    private int imageID;
    private String name;

    private String packageName;

    public int getImageID() {
        return imageID;
    }

    public String getName() {
        return name;
    }

    public String getStoreUrl(Context context) {

        return "market://details?id=" + packageName + "&referrer=utm_source%3D" + context.getPackageName();
    }

    public WallpaperAd(String name, String packageName, int imageID) {

        this.imageID = imageID;
        this.name = name;
        this.packageName = packageName;
    }
}
