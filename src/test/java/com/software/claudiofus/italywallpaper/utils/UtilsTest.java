/*
 * Checks how Utils.getDescription maps image file names such as "9.jpg" to place names. GROUPS
 * gives the last image number of each run in order, and the first test walks them, checking the
 * first and last name of every run against the expected string resource. The second test checks
 * that names outside every run, including one with an upper-case extension, get an empty string.
 */
package com.software.claudiofus.italywallpaper.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.software.claudiofus.italywallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /** Each place with the last image of its run; a run starts after the one before it. */
    private static final int[][] GROUPS = {
            {8, R.string.Rome}, {12, R.string.Milan}, {15, R.string.Garda}, {19, R.string.Naples},
            {20, R.string.Pompei}, {23, R.string.Palermo}, {26, R.string.Catania}, {28, R.string.Verona},
            {33, R.string.Venice}, {35, R.string.Bologna}, {38, R.string.Turin}, {40, R.string.Alberobello},
            {41, R.string.Polignano_a_mare}, {42, R.string.Gallipoli}, {47, R.string.Florence},
            {49, R.string.Pisa}, {52, R.string.Calabria}, {56, R.string.Sardinia}, {60, R.string.Five_lands},
            {63, R.string.Urbino}, {67, R.string.Abruzzo}, {70, R.string.Trieste}, {74, R.string.Trento},
            {77, R.string.Umbria}, {81, R.string.Matera},
    };

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachPlaceHoldsItsRunFromFirstToLastImage() {
        // Runs are contiguous: Rome covers 1.jpg to 8.jpg, then first becomes 9 for Milan's 9 to
        // 12. Pompei's run is the single image 20.
        int first = 1;
        for (int[] group : GROUPS) {
            String place = context.getString(group[1]);
            assertEquals(place, Utils.getDescription(context, first + ".jpg"));
            assertEquals(place, Utils.getDescription(context, group[0] + ".jpg"));
            first = group[0] + 1;
        }
    }

    @Test
    public void namesOutsideTheRunsHaveNoPlace() {
        // 0 comes before the first run and 82 after Matera's last image, 81. "1.JPG" shows that
        // the extension is matched case-sensitively.
        assertEquals("", Utils.getDescription(context, "0.jpg"));
        assertEquals("", Utils.getDescription(context, "82.jpg"));
        assertEquals("", Utils.getDescription(context, "1.JPG"));
    }
}
