/*
 * Supplies list rows that show a WallpaperAd's name and image. getView expects the recycled row
 * view to carry a ViewHolder as its tag. It stores the item for the position in that holder and
 * fills the text and image views from it.
 */
package com.software.claudiofus.italywallpaper.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.software.claudiofus.italywallpaper.models.WallpaperAd;

class MoreWallpapersView {

    public static class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            //noinspection ConstantConditions
            ViewHolder holder = (ViewHolder) convertView.getTag();

            holder.wallpaperAd = (WallpaperAd) getItem(position);

            holder.textView.setText(holder.wallpaperAd.getName());
            holder.imageView.setImageResource(holder.wallpaperAd.getImageID());

            return convertView;
        }

        /**
         * Kept as a row view's tag. WallpapersActivity reads its wallpaperAd when an image
         * carrying such a tag is tapped, and uses it to open that app's store page.
         */
        class ViewHolder {
            TextView textView;
            ImageView imageView;
            WallpaperAd wallpaperAd;
        }

    }


}
