/*
 * Starts the album picker and the puzzle screen through intent extras. createAlbum stores the
 * image engine in a global static and returns a builder whose setters each write one extra; start
 * then launches AlbumActivity for a result. startPuzzleWithPhotos launches PuzzleActivity directly
 * with the photos, the folder and the file name.
 */
package com.geetol.watercamera.easyphotos;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.geetol.watercamera.easyphotos.engine.ImageEngine;
import com.geetol.watercamera.easyphotos.models.Photo;
import com.geetol.watercamera.easyphotos.models.Setting;
import com.geetol.watercamera.easyphotos.ui.AlbumActivity;
import com.geetol.watercamera.easyphotos.ui.PuzzleActivity;

import java.util.ArrayList;

/**
 * 相册和拼图入口
 */
public class EasyPhotos {

    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean showCamera, ImageEngine engine) {
        // The engine is global and overwritten on every call; AlbumActivity reads it for each
        // tile, so it must be set before the album opens.
        Setting.imageEngine = engine;
        return new AlbumBuilder(activity, showCamera);
    }

    /**
     * 把图片拼成一张，保存为 folder/name.png
     */
    public static void startPuzzleWithPhotos(Activity activity, ArrayList<Photo> photos, String folder, String name,
                                             int requestCode, boolean replaceCustom, ImageEngine engine) {
        Intent intent = new Intent(activity, PuzzleActivity.class);
        intent.putParcelableArrayListExtra("photos", photos);
        intent.putExtra("folder", folder);
        intent.putExtra("name", name);
        activity.startActivityForResult(intent, requestCode);
    }

    public static class AlbumBuilder {
        private final Intent intent;
        private final FragmentActivity activity;

        AlbumBuilder(FragmentActivity activity, boolean showCamera) {
            this.activity = activity;
            intent = new Intent(activity, AlbumActivity.class).putExtra("camera", showCamera);
        }

        /**
         * AlbumActivity hands this authority to FileProvider when taking a photo, so it is needed
         * whenever the camera tile is shown.
         */
        public AlbumBuilder setFileProviderAuthority(String authority) {
            intent.putExtra("authority", authority);
            return this;
        }

        /**
         * Upper limit on selections; AlbumActivity uses 1 when it is never set.
         */
        public AlbumBuilder setCount(int count) {
            intent.putExtra("count", count);
            return this;
        }

        public AlbumBuilder setNeedCount(boolean needCount) {
            return this;
        }

        public AlbumBuilder setPuzzleMenu(boolean puzzleMenu) {
            return this;
        }

        public void start(int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
