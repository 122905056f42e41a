/*
 * Maps a wallpaper file name to the localized name of the place it shows, read from the string
 * resources.
 */
package com.software.claudiofus.italywallpaper.utils;

import android.content.Context;

import com.software.claudiofus.italywallpaper.R;

public class Utils {

    /**
     * @param context  Associate a description for the wallpapers having as a key the image name
     * @param fileName the name of the image
     * @return the description for the image
     *
     * Example: Rome wallpapers have images names
     *  1.jpg
     *  2.jpg
     *  3.jpg
     *
     */

    public static  String getDescription(Context context, String fileName) {

        // Any name that no case matches, such as "82.jpg" or "1.JPG", gets this empty description,
        // and the title goes blank.
        String description = "";

        // Matching is exact and case-sensitive. A null fileName makes this string switch throw
        // NullPointerException.
        switch (fileName) {

            case "1.jpg":
            case "2.jpg":
            case "3.jpg":
            case "4.jpg":
            case "5.jpg":
            case "6.jpg":
            case "7.jpg":
            case "8.jpg":
                // getString resolves the resource for the current locale, so the title follows the
                // device language.
                description = context.getString(R.string.Rome);
                break;
            case "9.jpg":
            case "10.jpg":
            case "11.jpg":
            case "12.jpg":
                description = context.getString(R.string.Milan);
                break;
            case "13.jpg":
            case "14.jpg":
            case "15.jpg":
                description = context.getString(R.string.Garda);
                break;
            case "16.jpg":
            case "17.jpg":
            case "18.jpg":
            case "19.jpg":
                description = context.getString(R.string.Naples);
                break;
            // A place can own a single file. Here "20.jpg" alone maps to Pompei.
            case "20.jpg":
                description = context.getString(R.string.Pompei);
                break;
            case "21.jpg":
            case "22.jpg":
            case "23.jpg":
                description = context.getString(R.string.Palermo);
                break;
            case "24.jpg":
            case "25.jpg":
            case "26.jpg":
                description = context.getString(R.string.Catania);
                break;
            case "27.jpg":
            case "28.jpg":
                description = context.getString(R.string.Verona);
                break;
            case "29.jpg":
            case "30.jpg":
            case "31.jpg":
            case "32.jpg":
            case "33.jpg":
                description = context.getString(R.string.Venice);
                break;
            case "34.jpg":
            case "35.jpg":
                description = context.getString(R.string.Bologna);
                break;
            case "36.jpg":
            case "37.jpg":
            case "38.jpg":
                description = context.getString(R.string.Turin);
                break;
            case "39.jpg":
            case "40.jpg":
                description = context.getString(R.string.Alberobello);
                break;
            // The cases cover 1.jpg to 81.jpg with no gaps. A file added to the asset folder needs
            // its own case here, or its title stays empty.
            case "41.jpg":
                description = context.getString(R.string.Polignano_a_mare);
                break;
            case "42.jpg":
                description = context.getString(R.string.Gallipoli);
                break;
            case "43.jpg":
            case "44.jpg":
            case "45.jpg":
            case "46.jpg":
            case "47.jpg":
                description = context.getString(R.string.Florence);
                break;
            case "48.jpg":
            case "49.jpg":
                description = context.getString(R.string.Pisa);
                break;
            case "50.jpg":
            case "51.jpg":
            case "52.jpg":
                description = context.getString(R.string.Calabria);
                break;
            case "53.jpg":
            case "54.jpg":
            case "55.jpg":
            case "56.jpg":
                description = context.getString(R.string.Sardinia);
                break;
            case "57.jpg":
            case "58.jpg":
            case "59.jpg":
            case "60.jpg":
                description = context.getString(R.string.Five_lands);
                break;
            case "61.jpg":
            case "62.jpg":
            case "63.jpg":
                description = context.getString(R.string.Urbino);
                break;
            case "64.jpg":
            case "65.jpg":
            case "66.jpg":
            case "67.jpg":
                description = context.getString(R.string.Abruzzo);
                break;
            case "68.jpg":
            case "69.jpg":
            case "70.jpg":
                description = context.getString(R.string.Trieste);
                break;
            case "71.jpg":
            case "72.jpg":
            case "73.jpg":
            case "74.jpg":
                description = context.getString(R.string.Trento);
                break;
            case "75.jpg":
            case "76.jpg":
            case "77.jpg":
                description = context.getString(R.string.Umbria);
                break;
            case "78.jpg":
            case "79.jpg":
            case "80.jpg":
            // "81.jpg" is the highest name handled, which matches IMAGES_NUM in
            // WallpapersActivity.
            case "81.jpg":
                description = context.getString(R.string.Matera);
                break;
        }

        return description;

    }
}
