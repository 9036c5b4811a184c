/*
 * Drives the Home tab's photo tools end to end on Robolectric with native graphics. Each test taps
 * a tool, runs the album against a fake media store that holds two solid-colour photos, and feeds
 * the album's result back to the home. It then opens the screen that follows and inspects the
 * images written under Key.SAVE_PATH. The before-method fills the store and empties the save
 * folder, so every saved-file lookup sees only what the current test wrote. The helpers must run
 * as pick, then next, then saved, because pick drains the home's started-activity records up to
 * the screen the tool opens after the album.
 */
package com.dalbelix.wechat_creater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import com.dalbelix.wechat_creater.constant.Key;
import com.dalbelix.wechat_creater.dao.SQLdaoManager;
import com.dalbelix.wechat_creater.ui.activity.main.NewMainActivity;
import com.dalbelix.wechat_creater.ui.activity.other.JigsawActivity;
import com.dalbelix.wechat_creater.ui.activity.person.PersonListActivity;
import com.geetol.watercamera.easyphotos.ui.AlbumActivity;
import com.geetol.watercamera.easyphotos.ui.PuzzleActivity;
import com.geetol.watercamera.picedit.marker.WaterMarkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoToolsTest {

    private NewMainActivity home;

    /**
     * Every pixel starts as this one colour, so any pixel that differs after an edit proves the
     * edit touched it.
     */
    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Before
    public void putImagesInTheMediaStore() throws Exception {
        // Registers FakeMediaStore under the MediaStore authority and grants the image-reading
        // permission, so the album's query reaches the fake photos below.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        FakeMediaStore.clear();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // A red 200x150 landscape and a blue 150x300 portrait; the sizes and colours expected in
        // the tests below are derived from these two.
        FakeMediaStore.add(dir, solid(200, 150, Color.RED));
        FakeMediaStore.add(dir, solid(150, 300, Color.BLUE));
        // Old outputs are removed so that saved() indexes only this test's files.
        for (File old : new File(Key.SAVE_PATH).listFiles()) {
            old.delete();
        }
        home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
    }

    @After
    public void runWhatClicksLeftPosted() {
        // The condition holds at once, so any effect here comes from what Wait.until does before
        // it checks.
        Wait.until(() -> true);
    }

    /**
     * Taps a Home-tab tool, picks the album's cells, and hands the album's result back; returns the
     * album's request.
     */
    private static AlbumActivity pick(Activity from, View tool, int... cells) {
        Wait.until(() -> true);
        tool.performClick();
        // The album is opened for a result, and that request is also recorded as an ordinary
        // start; the next line drains that record so next() finds the screen started after the
        // album rather than the album itself.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, request.intent).setup().get();
        GridView grid = album.findViewById(R.id.gv_photos);
        // Clicks go by position through getChildAt, which is null for a cell not yet laid out, so
        // this waits until every adapter item has a child view.
        Wait.until(() -> grid.getChildCount() > 0 && grid.getChildCount() == grid.getAdapter().getCount());
        for (int cell : cells) {
            grid.performItemClick(grid.getChildAt(cell), cell, cell);
        }
        album.findViewById(R.id.tv_done).performClick();
        // Replays the album's result code and intent into the opener's onActivityResult, as a real
        // return from the album would.
        shadowOf(from).receiveResult(request.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        return album;
    }

    private static Bitmap saved(String prefix, int index) {
        // Only files with the prefix count, and listFiles gives no fixed order, so sorting makes
        // indexes stable; index 0 is the edit of the red 200x150 photo, as the size and colour
        // checks below expect.
        File[] files = new File(Key.SAVE_PATH).listFiles((dir, name) -> name.startsWith(prefix));
        java.util.Arrays.sort(files);
        return BitmapFactory.decodeFile(files[index].getAbsolutePath());
    }

    private <T extends Activity> T next(Class<T> screen) {
        // Fails unless the home's next started screen is the expected class, then builds that
        // screen from the same intent so it gets the same extras.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private WaterMarkActivity edit(int tool) {
        // Cells 1 and 2 are the two photos; cell 0 is the camera cell, as the last test shows with
        // three cells for two photos.
        pick(home, home.findViewById(tool), 1, 2);
        return next(WaterMarkActivity.class);
    }

    @Test
    public void theFilterMakesEveryPhotoGrayAndACancelledAlbumChangesNothing() {
        // First pass: the album is cancelled with no data, and the home must start nothing
        // further.
        home.findViewById(R.id.tv_img_filter).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());

        WaterMarkActivity filter = edit(R.id.tv_img_filter);
        filter.findViewById(R.id.tv_save).performClick();
        assertEquals("已保存2张图片", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 2; i++) {
            // A gray pixel has equal red, green and blue; pure red and pure blue both fail this,
            // so equality in each file proves the filter ran on both photos.
            int pixel = saved("edit_21", i).getPixel(10, 10);
            assertEquals(Color.red(pixel), Color.green(pixel));
            assertEquals(Color.green(pixel), Color.blue(pixel));
        }
    }

    @Test
    public void theOtherSevenEditsEachChangeThePhotosTheirWay() {
        edit(R.id.tv_img_texture).findViewById(R.id.tv_save).performClick();
        Bitmap texture = saved("edit_22", 0);
        boolean striped = false;
        // Scans the middle row of the red photo; a single pixel that is no longer pure red shows
        // the texture was drawn over it.
        for (int x = 0; x < 200; x++) {
            striped |= texture.getPixel(x, 75) != Color.RED;
        }
        assertTrue(striped);

        // With the seek bar at its maximum, the red photo's green channel, 0 before the edit, must
        // rise above 50.
        WaterMarkActivity beautify = edit(R.id.tv_img_beautify);
        ((SeekBar) beautify.findViewById(R.id.sb_value)).setProgress(100);
        beautify.findViewById(R.id.tv_save).performClick();
        assertTrue(Color.green(saved("edit_23", 0).getPixel(10, 10)) > 50);

        edit(R.id.tv_img_crop).findViewById(R.id.tv_save).performClick();
        // Cropping the 200x150 red photo to a square keeps its shorter side, giving 150x150.
        assertEquals(150, saved("edit_24", 0).getWidth());
        assertEquals(150, saved("edit_24", 0).getHeight());

        edit(R.id.tv_img_spin).findViewById(R.id.tv_save).performClick();
        // A quarter turn of the 200x150 photo swaps its sides, giving 150x200.
        assertEquals(150, saved("edit_25", 0).getWidth());
        assertEquals(200, saved("edit_25", 0).getHeight());

        WaterMarkActivity text = edit(R.id.tv_img_text);
        text.findViewById(R.id.tv_save).performClick();
        // Saving with no text is refused with a toast; after text is typed, the blue photo at
        // index 1 must hold some pixel that is no longer pure blue.
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        ((EditText) text.findViewById(R.id.et_text)).setText("你好");
        text.findViewById(R.id.tv_save).performClick();
        assertTrue(changed(saved("edit_27", 1), Color.BLUE));

        WaterMarkActivity watermark = edit(R.id.tv_img_watermark);
        ((EditText) watermark.findViewById(R.id.et_text)).setText("水印");
        watermark.findViewById(R.id.tv_save).performClick();
        assertTrue(changed(saved("edit_26", 0), Color.RED));

        WaterMarkActivity graffiti = edit(R.id.tv_img_graffiti);
        View canvas = graffiti.findViewById(R.id.iv_photo);
        // The touch coordinates come from the view's size, so the stroke waits until layout has
        // given it a width.
        Wait.until(() -> canvas.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        // One stroke runs from near the top-left corner to near the bottom-right and so crosses
        // the centre, which is where the saved blue photo is later checked for red ink.
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, canvas.getWidth() - 5, canvas.getHeight() - 5, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, canvas.getWidth() - 5, canvas.getHeight() - 5, 0));
        graffiti.findViewById(R.id.tv_save).performClick();
        Bitmap drawn = saved("edit_28", 1);
        assertEquals(Color.RED, drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
    }

    /**
     * Returns at the first pixel that differs from the colour, so it is false only for a bitmap
     * made entirely of that colour.
     */
    private static boolean changed(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) != color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void onePhotoIsPuzzledTwiceIntoOneSavedImage() {
        // One photo is picked and the puzzle uses it for both halves, so the centre of the right
        // half, at (540, 180) of the 720x360 result, is still red.
        pick(home, home.findViewById(R.id.tv_pingtu), 1);
        // The puzzle screen was started for a result from the home; the request is kept so its
        // result can be handed back below.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        PuzzleActivity puzzleScreen = next(PuzzleActivity.class);
        // The puzzle image is already on disk once the puzzle screen has been set up.
        Bitmap puzzle = saved("puzzle", 0);
        assertEquals(720, puzzle.getWidth());
        assertEquals(360, puzzle.getHeight());
        assertEquals(Color.RED, puzzle.getPixel(540, 180));

        // Leaving the puzzle hands its result back to the home, which stays open.
        puzzleScreen.findViewById(R.id.iv_title_left).performClick();
        shadowOf(home).receiveResult(request.intent, shadowOf(puzzleScreen).getResultCode(), shadowOf(puzzleScreen).getResultIntent());
        // The result must be RESULT_OK, and the home must neither close nor start another screen.
        assertEquals(Activity.RESULT_OK, shadowOf(puzzleScreen).getResultCode());
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theLongJigsawStacksThePhotosAtTheFirstOnesWidth() {
        // The first photo sets the width at 200; the 150x300 blue one, scaled to width 200,
        // becomes 400 tall, so the strip is 150 + 400 = 550 high, and y = 500 falls inside the
        // blue part, which starts at 150.
        pick(home, home.findViewById(R.id.tv_changpingtu), 1, 2);
        next(JigsawActivity.class);
        Bitmap jigsaw = saved("jigsaw", 0);
        assertEquals(200, jigsaw.getWidth());
        assertEquals(150 + 400, jigsaw.getHeight());
        assertEquals(Color.BLUE, jigsaw.getPixel(100, 500));
    }

    @Test
    public void theAlbumKeepsToItsCountAndOffersTheCamera() {
        PersonListActivity persons = Robolectric.buildActivity(PersonListActivity.class).setup().get();
        // The avatar's album allows one photo, so tapping cells 0 and 1 gives the limit toast and
        // a result list of size one.
        AlbumActivity album = pick(persons, persons.findViewById(R.id.iv_avatar), 0, 1);
        assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(album).getResultIntent().getParcelableArrayListExtra("keyOfEasyPhotosResult").size());
        ((EditText) persons.findViewById(R.id.et_name)).setText("小红");
        persons.findViewById(R.id.tv_add).performClick();
        // The added person record stores the picked photo's content URI, here the image with
        // media-store id 1.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", SQLdaoManager.queryAllShopUser().get(0).getImage());

        Wait.until(() -> true);
        home.findViewById(R.id.tv_pingtu).performClick();
        AlbumActivity withCamera = Robolectric.buildActivity(AlbumActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        GridView grid = withCamera.findViewById(R.id.gv_photos);
        // Two photos plus the camera cell make three cells; tapping cell 0 must start image
        // capture that writes to a URI under the app's file provider authority.
        Wait.until(() -> grid.getChildCount() == 3);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent capture = shadowOf(withCamera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals("com.gtdev5.wsjtw.fileprovider", ((android.net.Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
    }
}
