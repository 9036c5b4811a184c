/*
 * Exercises the Home tab's utility screens: the QR code maker, the beautified QR code, the
 * calculator, the amount-to-capitals converter, the web long screenshot and the poster maker. Each
 * test opens its tool from the home, drives it through its views, and checks the toasts, the text
 * shown or the images saved under Key.SAVE_PATH. The before-method empties that folder first. QR
 * images are read back with ZXing, so the check is that a code decodes to the typed text, not only
 * that a file exists.
 */
package com.dalbelix.wechat_creater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbelix.wechat_creater.constant.Key;
import com.dalbelix.wechat_creater.ui.activity.main.NewMainActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {
    private NewMainActivity home;

    @Before
    public void openTheHomeTab() {
        home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        File[] old = new File(Key.SAVE_PATH).listFiles();
        // listFiles returns null when the folder does not exist, and the loop then stops at once.
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
    }

    @After
    public void runWhatClicksLeftPosted() {
        Wait.until(() -> true);
    }

    /**
     * After the wait, the tap's started screen is built from the class named in its intent; an
     * unknown class fails the test as an AssertionError.
     */
    private Activity open(int tool) {
        Wait.until(() -> true);
        home.findViewById(tool).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Bitmap saved(String prefix) {
        File[] files = new File(Key.SAVE_PATH).listFiles((dir, name) -> name.startsWith(prefix));
        // Exactly one matching file must exist; this holds because the folder is emptied before
        // each test.
        assertEquals(1, files.length);
        return BitmapFactory.decodeFile(files[0].getAbsolutePath());
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ZXing takes the packed ARGB ints from getPixels as its luminance source, and the hybrid
        // binarizer turns them black and white; decode throws if it finds no QR code.
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void aQrCodeIsMadeSavedAndDecodesBackToTheText() throws Exception {
        Activity qr = open(R.id.tv_ewm);
        // The plain QR tool hides the colour row; the empty-text tap must then be refused with a
        // toast.
        assertEquals(View.GONE, qr.findViewById(R.id.ll_color).getVisibility());
        qr.findViewById(R.id.tv_make).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(qr, R.id.et_text, "https://example.com/你好");
        qr.findViewById(R.id.tv_make).performClick();
        assertEquals("https://example.com/你好", decode(saved("qrcode")));
    }

    @Test
    public void theBeautifiedQrCodeTakesThePickedColours() throws Exception {
        // With item 1 picked in both spinners, the corner must be the yellow background and the
        // middle row must contain red modules, while the code still decodes.
        Activity qr = open(R.id.tv_ewmmh);
        ((Spinner) qr.findViewById(R.id.sp_fore)).setSelection(1);
        ((Spinner) qr.findViewById(R.id.sp_back)).setSelection(1);
        type(qr, R.id.et_text, "美化");
        qr.findViewById(R.id.tv_make).performClick();
        Bitmap code = saved("qrcode");
        assertEquals(Color.YELLOW, code.getPixel(0, 0));
        boolean red = false;
        for (int x = 0; x < code.getWidth() && !red; x++) {
            red = code.getPixel(x, code.getHeight() / 2) == Color.RED;
        }
        assertTrue(red);
        assertEquals("美化", decode(code));
    }

    private static void keys(Activity calculator, String keys) {
        ViewGroup grid = calculator.findViewById(R.id.gl_keys);
        // For each key character, every button whose label starts with that character is clicked;
        // a character that no label starts with is skipped without error.
        for (char key : keys.toCharArray()) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((TextView) grid.getChildAt(i)).getText().charAt(0) == key) {
                    grid.getChildAt(i).performClick();
                }
            }
        }
    }

    @Test
    public void theCalculatorMultipliesAndDividesBeforeAddingAndRefusesZeroDivisors() {
        Activity calculator = open(R.id.tv_calculator);
        // Multiplying and dividing come first: 12.5×4 = 50 and 6÷3 = 2, so 50 − 2 = 48, shown
        // without a decimal part.
        keys(calculator, "12.5×4−6÷3=");
        assertEquals("48", text(calculator, R.id.tv_expression));
        // C clears the display, and 1÷4 shows 0.25.
        keys(calculator, "C1÷4=");
        assertEquals("0.25", text(calculator, R.id.tv_expression));
        // The second operator replaces the first and the doubled point counts once, so the input
        // becomes 2×3.5, which gives 7.
        keys(calculator, "C2+×3..5=");
        assertEquals("7", text(calculator, R.id.tv_expression));
        // Dividing by zero gives the toast and leaves the expression as typed, with no result.
        keys(calculator, "C5÷0=");
        assertEquals("除数不能为0", ShadowToast.getTextOfLatestToast());
        assertEquals("5÷0", text(calculator, R.id.tv_expression));
    }

    @Test
    public void amountsInFiguresBecomeCapitalsWithTheirZerosJiaoAndFen() {
        Activity upper = open(R.id.tv_dxzh);
        // Each pair holds an input and the capitals expected for it; the cases cover a
        // comma-grouped figure, inner runs of zeros collapsing to one zero, the whole-yuan ending,
        // an amount below one yuan, and zero itself.
        String[][] cases = {{"1,004.50", "壹仟零肆元伍角"}, {"100010000", "壹亿零壹万元整"}, {"10.05", "壹拾元零伍分"},
                {"0.05", "伍分"}, {"0", "零元整"}, {"20600.7", "贰万零陆佰元柒角"}};
        for (String[] amount : cases) {
            type(upper, R.id.et_money, amount[0]);
            upper.findViewById(R.id.tv_make).performClick();
            assertEquals(amount[1], text(upper, R.id.tv_result));
        }
        // The copy button puts the last result, from the final case, on the clipboard.
        upper.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) upper.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("贰万零陆佰元柒角", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Letters, three decimal places and a negative amount must all be refused.
        for (String bad : new String[]{"abc", "1.234", "-5"}) {
            // Resetting clears earlier toasts, so each bad input must raise its own error toast.
            ShadowToast.reset();
            type(upper, R.id.et_money, bad);
            upper.findViewById(R.id.tv_make).performClick();
            assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theWebLongScreenshotRefusesBadUrlsAndSavesTheLoadedPage() {
        Activity web = open(R.id.tv_wycjt);
        // Saving before any page is loaded is refused, and a malformed address such as ftp:/bad is
        // refused before loading.
        web.findViewById(R.id.tv_save).performClick();
        assertEquals("请先打开网页", ShadowToast.getTextOfLatestToast());
        type(web, R.id.et_url, "ftp:/bad");
        web.findViewById(R.id.tv_load).performClick();
        assertEquals("请输入正确的网址", ShadowToast.getTextOfLatestToast());
        type(web, R.id.et_url, "https://www.example.com/page");
        web.findViewById(R.id.tv_load).performClick();
        // The WebView's shadow records the last loaded URL, which proves the typed address was
        // passed on unchanged.
        assertEquals("https://www.example.com/page", shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        web.findViewById(R.id.tv_save).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已保存到"));
        assertTrue(saved("web").getHeight() > 0);
    }

    @Test
    public void aPosterIsRenderedWithTheTypedTitleOnTheTemplatesColour() {
        Activity poster = open(R.id.tv_cphb);
        // Making a poster without a title is refused with the toast.
        poster.findViewById(R.id.tv_make).performClick();
        assertEquals("请输入海报标题", ShadowToast.getTextOfLatestToast());
        ((Spinner) poster.findViewById(R.id.sp_template)).setSelection(1);
        type(poster, R.id.et_title, "周年庆典");
        type(poster, R.id.et_text, "全场五折");
        poster.findViewById(R.id.tv_make).performClick();
        Bitmap image = saved("poster");
        assertEquals(1080, image.getWidth());
        // Template 1 fills the background with main_color2, which is checked at the corner.
        int orange = poster.getColor(R.color.main_color2);
        assertEquals(orange, image.getPixel(0, 0));
        int white = 0;
        // The band from x 300 to 779 and y 48 to 99 holds 480 × 52 = 24960 pixels; more than 100
        // pure-white ones there show the title was drawn in white.
        for (int x = 300; x < 780; x++) {
            for (int y = 48; y < 100; y++) {
                white += image.getPixel(x, y) == Color.WHITE ? 1 : 0;
            }
        }
        assertTrue(white > 100);
    }
}
