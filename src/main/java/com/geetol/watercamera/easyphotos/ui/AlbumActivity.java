/*
 * Lists device images newest first in a grid, optionally led by a camera tile, and lets the user
 * select up to count of them. The selection lives in selected, which the adapter uses for
 * highlighting, toggle for the limit and done for the result. Images load only after read
 * permission is granted, either at once or through the permission callback. A captured photo joins
 * the selection and is returned at once.
 */
package com.geetol.watercamera.easyphotos.ui;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.dalbelix.wechat_creater.R;
import com.geetol.watercamera.easyphotos.models.Photo;
import com.geetol.watercamera.easyphotos.models.Setting;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册：本机图片网格，最多选 count 张，可拍照；结果放在 keyOfEasyPhotosResult
 */
public class AlbumActivity extends AppCompatActivity {
    /**
     * From Android 13 on, media access is split by type, so reading images needs READ_MEDIA_IMAGES
     * there and READ_EXTERNAL_STORAGE on older versions.
     */
    private static final String PERMISSION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    private final List<Photo> photos = new ArrayList<>();
    /**
     * Holds the same Photo instances as photos, so contains and remove work by identity; it is an
     * ArrayList because it goes out as a parcelable list extra.
     */
    private final ArrayList<Photo> selected = new ArrayList<>();
    private int count;
    private boolean camera;
    private File cameraFile;
    private TextView mDoneText;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // The camera tile takes position 0, so when it is enabled the grid has one more item
            // than the list.
            return photos.size() + (camera ? 1 : 0);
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
            // Each tile is a square a third of the grid's width, for example 360 px when the grid
            // is 1080 px wide.
            int size = parent.getWidth() / 3;
            if (camera && position == 0) {
                TextView cameraView = new TextView(AlbumActivity.this);
                cameraView.setText("拍照");
                cameraView.setGravity(Gravity.CENTER);
                cameraView.setBackgroundColor(Color.LTGRAY);
                cameraView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                return cameraView;
            }
            // Positions shift by the camera tile: with the camera on, position 3 shows photos[2].
            Photo photo = photos.get(position - (camera ? 1 : 0));
            ImageView imageView = new ImageView(AlbumActivity.this);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(8, 8, 8, 8);
            // Selected tiles show the title color through the 8 px padding as a frame.
            imageView.setBackgroundColor(selected.contains(photo) ? getColor(R.color.titlebackground) : Color.TRANSPARENT);
            Setting.imageEngine.loadPhoto(AlbumActivity.this, photo.uri, imageView);
            return imageView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        ((TextView) findViewById(R.id.tv_title_tetxt)).setText("选择图片");
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        // These extras come from EasyPhotos.AlbumBuilder; when they are missing, the defaults are
        // one selection and no camera tile.
        count = getIntent().getIntExtra("count", 1);
        camera = getIntent().getBooleanExtra("camera", false);
        mDoneText = findViewById(R.id.tv_done);
        mDoneText.setOnClickListener(v -> done());
        GridView grid = findViewById(R.id.gv_photos);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (camera && position == 0) {
                takePhoto();
            } else {
                toggle(photos.get(position - (camera ? 1 : 0)));
            }
        });
        // Until access is granted the list stays empty, so only the camera tile appears, if it is
        // enabled.
        if (checkSelfPermission(PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            load();
        } else {
            requestPermissions(new String[]{PERMISSION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so the first result decides; a denial leaves the grid
        // without photos.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            load();
        } else {
            Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void load() {
        Uri base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only the row id and the file path column are read, sorted newest first; a null cursor
        // adds nothing.
        try (Cursor cursor = getContentResolver().query(base, new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Each row id becomes a content URI under the external images collection, and that
                // URI is what the image engine loads.
                photos.add(new Photo(ContentUris.withAppendedId(base, cursor.getLong(0)), cursor.getString(1)));
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void toggle(Photo photo) {
        // Deselecting always works. Adding past count is refused with a toast and leaves both the
        // counter and the grid unchanged.
        if (selected.contains(photo)) {
            selected.remove(photo);
        } else if (selected.size() >= count) {
            Toast.makeText(this, "最多只能选择" + count + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(photo);
        }
        // For example, the counter reads 完成(2/3) after two picks when three are allowed.
        mDoneText.setText("完成(" + selected.size() + "/" + count + ")");
        adapter.notifyDataSetChanged();
    }

    private void done() {
        // An empty selection never ends the screen; at least one photo must be chosen.
        if (selected.isEmpty()) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", selected));
        finish();
    }

    /**
     * 拍照的图片经 FileProvider 交给相机
     */
    private void takePhoto() {
        // A timestamped name in the app's own external pictures folder, so each capture gets a new
        // file.
        cameraFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getIntent().getStringExtra("authority"), cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write into the FileProvider URI it is given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The capture is wrapped as a Photo with a file URI and returned along with any
            // earlier picks.
            selected.add(new Photo(Uri.fromFile(cameraFile), cameraFile.getAbsolutePath()));
            done();
        }
    }
}
