/*
 * Answers media-store queries from a static list of PNG files. add writes a bitmap to a file and
 * returns a content URI whose id is the file's 1-based position. query lists every file as an _ID
 * and DATA row, and openFile opens the file for that id. The list is shared by every instance, so
 * clear must run between tests or earlier images stay listed and ids keep counting up.
 */
package com.dalbelix.wechat_creater;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store for tests: the images a test puts in, as MediaStore answers them.
 */
public class FakeMediaStore extends ContentProvider {
    private static final List<File> files = new ArrayList<>();

    public static Uri add(File dir, Bitmap bitmap) throws IOException {
        // The name uses the count before adding and the id uses the count after, so the first
        // image is img0.png with id 1.
        File file = new File(dir, "img" + files.size() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        files.add(file);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
    }

    public static void clear() {
        files.clear();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selection and sort order are ignored, and every file is returned in
        // insertion order.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
        for (int i = 0; i < files.size(); i++) {
            cursor.addRow(new Object[]{i + 1, files.get(i).getAbsolutePath()});
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The id becomes a list index by subtracting 1, and ids outside 1 to the list size throw
        // IndexOutOfBoundsException. The file is opened read-only whatever mode is asked for.
        return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    /**
     * insert returns null, and delete and update report 0 rows, so nothing is ever written.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
