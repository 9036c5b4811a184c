package com.geetol.watercamera.easyphotos;

import android.app.Activity;
import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;

import com.geetol.watercamera.easyphotos.engine.ImageEngine;

import java.util.ArrayList;

/**
 * 相册和拼图入口
 */
public class EasyPhotos {

    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean showCamera, ImageEngine engine) {
        return new AlbumBuilder(activity, showCamera);
    }

    public static void startPuzzleWithPhotos(Activity activity, ArrayList<? extends Parcelable> photos, String folder, String name,
                                             int requestCode, boolean replaceCustom, ImageEngine engine) {
    }

    public static class AlbumBuilder {
        final FragmentActivity activity;
        final boolean showCamera;
        String authority;
        int count = 1;

        AlbumBuilder(FragmentActivity activity, boolean showCamera) {
            this.activity = activity;
            this.showCamera = showCamera;
        }

        public AlbumBuilder setFileProviderAuthority(String authority) {
            this.authority = authority;
            return this;
        }

        public AlbumBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        public AlbumBuilder setNeedCount(boolean needCount) {
            return this;
        }

        public AlbumBuilder setPuzzleMenu(boolean puzzleMenu) {
            return this;
        }

        public void start(int requestCode) {
        }
    }
}
