/*
 * Parcelable pair of a content Uri and a file path that travels in intent extras between the
 * picker, puzzle and editing screens. writeToParcel and createFromParcel must keep the same order:
 * Uri, then path.
 */
package com.geetol.watercamera.easyphotos.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册选中的图片：内容地址和文件路径
 */
public class Photo implements Parcelable {
    /**
     * Without an equals override, lists match photos by identity.
     */
    public final Uri uri;
    public final String path;

    public Photo(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in.readParcelable(Uri.class.getClassLoader()), in.readString());
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
