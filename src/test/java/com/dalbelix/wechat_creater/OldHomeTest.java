/*
 * Drives the older home screen and its tools in Robolectric. It covers the function grid, the
 * banner, the user page, the login dialog and back handling, editing the often-used grid, the VIP
 * state and time picker, roles, single and group chats with their previews, and the change page.
 * Helpers add roles through the role screen, send messages by kind and button, click grid cells,
 * and find the first NumberPicker in a dialog. Results are read back from started intents, toasts,
 * views and SQLdaoManager.
 */
package com.dalbelix.wechat_creater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dalbelix.wechat_creater.bean.MessageEvent;
import com.dalbelix.wechat_creater.dao.SQLdaoManager;
import com.dalbelix.wechat_creater.ui.activity.main.FunctionEditActivity;
import com.dalbelix.wechat_creater.ui.activity.main.MainActivity;
import com.dalbelix.wechat_creater.ui.activity.person.PersonListActivity;
import com.dalbelix.wechat_creater.ui.activity.wxactivity.WxAloneSetActivity;
import com.dalbelix.wechat_creater.ui.activity.wxactivity.WxGroupSetActivity;
import com.dalbelix.wechat_creater.ui.activity.wxpreview.WxChangePreviewActivity;
import com.dalbelix.wechat_creater.ui.activity.wxpreview.WxChatPreviewActivity;
import com.dalbelix.wechat_creater.ui.dialog.TimeHMSPickDialog;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A fixed 360 by 800 dp screen gives the grids and lists one known layout for the child-count
 * waits and cell clicks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OldHomeTest extends WithServer {

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns the short class name, which starts with "." for classes inside the app package.
        // It returns the intent's data when the intent has no component, such as a link, and null
        // when nothing was started. The intent is consumed.
        return intent == null ? null : intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getShortClassName();
    }

    private static void clickGrid(GridView grid, int position) {
        // Clicks by child view, so the cell must already be laid out, which is why tests wait on
        // getChildCount first.
        grid.performItemClick(grid.getChildAt(position), position, grid.getAdapter().getItemId(position));
    }

    /**
     * Adds each name on one role screen by typing it and pressing add, so the roles are stored for
     * the screens built later.
     */
    private static void roles(String... names) {
        PersonListActivity persons = Robolectric.buildActivity(PersonListActivity.class).setup().get();
        for (String name : names) {
            ((EditText) persons.findViewById(R.id.et_name)).setText(name);
            persons.findViewById(R.id.tv_add).performClick();
        }
    }

    /**
     * mold is the index in the kind spinner, and button chooses the send button: me, other, or add
     * on the group screen.
     */
    private static void message(Activity screen, int mold, String text, int button) {
        ((Spinner) screen.findViewById(R.id.sp_mold)).setSelection(mold);
        ((EditText) screen.findViewById(R.id.et_text)).setText(text);
        screen.findViewById(button).performClick();
    }

    @Test
    public void theOldHomeOpensItsToolsBannerLinkUserPageAndLoginDialog() {
        start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Grid cells exist only after layout, so wait for all four before clicking.
        Wait.until(() -> ((GridView) main.findViewById(R.id.gv_main_fun)).getChildCount() == 4);
        GridView functions = main.findViewById(R.id.gv_main_fun);
        String[] screens = {".ui.activity.wxactivity.WxAloneSetActivity", ".ui.activity.person.PersonListActivity",
                ".ui.activity.wxactivity.WxGroupSetActivity", ".ui.activity.wxpreview.WxChangePreviewActivity"};
        for (int i = 0; i < 4; i++) {
            clickGrid(functions, i);
            assertTrue(started(main).endsWith(screens[i]));
        }
        ((Banner) main.findViewById(R.id.main_banner)).getChildAt(0).performClick();
        // The banner's first page opens a link, so started returns the intent's data rather than a
        // class name.
        assertEquals("http://127.0.0.1:8765/files/share.html", started(main));
        main.findViewById(R.id.iv_title_left).performClick();
        assertTrue(started(main).endsWith("User1Activity"));

        // A MessageEvent with 1 on the default EventBus makes the home screen show the login
        // dialog, and its close icon dismisses it.
        EventBus.getDefault().post(new MessageEvent(1));
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        login.findViewById(R.id.iv_logindialog_dis).performClick();
        assertFalse(login.isShowing());

        // The first back press only warns with a toast.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());

        // With JumpType 1 the screen hides the banner and changes its title, and a single back
        // press finishes it.
        MainActivity jump = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("JumpType", 1)).setup().get();
        assertEquals(View.GONE, jump.findViewById(R.id.main_banner).getVisibility());
        assertEquals("做个截图", text(jump.findViewById(R.id.tv_title_tetxt)));
        jump.onBackPressed();
        assertTrue(jump.isFinishing());
    }

    @Test
    public void theOftenUsedGridIsEditedAndShownOnReturn() {
        // The controller is kept so the activity can be paused and resumed after editing.
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        GridView often = main.findViewById(R.id.gv_main_often);
        // The often-used grid starts with three cells, and clicking the third one opens
        // FunctionEditActivity.
        assertEquals(3, often.getAdapter().getCount());
        Wait.until(() -> often.getChildCount() == 3);
        clickGrid(often, 2);
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(FunctionEditActivity.class.getName(), edit.getComponent().getClassName());

        FunctionEditActivity editor = Robolectric.buildActivity(FunctionEditActivity.class, edit).setup().get();
        ListView list = editor.findViewById(R.id.lv_function);
        // Unticks the first function and ticks the third and fourth before saving, and saving
        // finishes the editor.
        list.setItemChecked(0, false);
        list.setItemChecked(2, true);
        list.setItemChecked(3, true);
        editor.findViewById(R.id.tv_save).performClick();
        assertTrue(editor.isFinishing());

        // Pausing and resuming runs onResume again. The grid must then show four cells, with item
        // id 2 first and 5 third.
        controller.pause().resume();
        GridView shown = main.findViewById(R.id.gv_main_often);
        assertEquals(4, shown.getAdapter().getCount());
        assertEquals(2, shown.getAdapter().getItemId(0));
        assertEquals(5, shown.getAdapter().getItemId(2));
    }

    @Test
    public void theDrawerShowsTheVipFromMessageVipAndTheTimePickerToastsItsTime() {
        // A VIP order opened while logged in is first reported unpaid. The server then marks that
        // first order paid and start() runs again, so a fresh home screen reads the new state.
        login("13812345678");
        Robolectric.buildActivity(com.dalbelix.wechat_creater.ui.activity.other.VipActivity.class).setup().get()
                .findViewById(R.id.tv_open).performClick();
        waitForToast("支付未完成，订单未支付");
        server.markPaid(server.orderNumbers().get(0));
        start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer is opened without animation, and the VIP line fills in asynchronously, so
        // wait for the paid text.
        TextView vip = main.findViewById(R.id.tv_vip_state);
        Wait.until(() -> text(vip).startsWith("会员：已开通，到期时间"));

        // A bare view with id 0 passed to onClick opens the TimeHMSPickDialog.
        View zero = new View(main);
        zero.setId(0);
        main.onClick(zero);
        TimeHMSPickDialog picker = (TimeHMSPickDialog) ShadowDialog.getLatestDialog();
        // The first NumberPicker's parent holds the hour, minute and second pickers in that order.
        ViewGroup pickers = (ViewGroup) findPicker(picker.getWindow().getDecorView()).getParent();
        ((NumberPicker) pickers.getChildAt(0)).setValue(8);
        ((NumberPicker) pickers.getChildAt(1)).setValue(5);
        ((NumberPicker) pickers.getChildAt(2)).setValue(9);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Each field is padded to two digits, so 8, 5 and 9 give 08:05:09.
        Wait.until(() -> "08:05:09".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Depth-first search of the view tree that returns the first NumberPicker it meets, or null if
     * there is none.
     */
    private static View findPicker(View view) {
        if (view instanceof NumberPicker) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void rolesAreAddedAndDeletedAndAnEmptyNameIsRefused() {
        PersonListActivity persons = Robolectric.buildActivity(PersonListActivity.class).setup().get();
        // Adding with an empty name is refused.
        persons.findViewById(R.id.tv_add).performClick();
        assertEquals("请输入角色名字", ShadowToast.getTextOfLatestToast());
        roles("张三", "李四");
        // A new screen reads back the roles stored by roles(), so the list shows both.
        persons = Robolectric.buildActivity(PersonListActivity.class).setup().get();
        ListView list = persons.findViewById(R.id.lv_person);
        assertEquals(2, list.getAdapter().getCount());
        Wait.until(() -> list.getChildCount() == 2);
        // Deleting the first row removes it from the adapter and the database, leaving only the
        // second role.
        list.getChildAt(0).findViewById(R.id.iv_item_wxmain_delete).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, SQLdaoManager.queryAllShopUser().size());
        assertEquals("李四", SQLdaoManager.queryAllShopUser().get(0).getName());
    }

    @Test
    public void aSingleChatOfFourKindsIsPreviewedAndOneMessageDeleted() {
        roles("我", "小明");
        WxAloneSetActivity alone = Robolectric.buildActivity(WxAloneSetActivity.class).setup().get();
        // Kind 0 refuses empty text, while kind 6 below is accepted empty and shown as [红包].
        message(alone, 0, "", R.id.tv_send_me);
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        message(alone, 1, "昨天 12:00", R.id.tv_send_me);
        message(alone, 0, "你好", R.id.tv_send_me);
        message(alone, 0, "在吗", R.id.tv_send_other);
        message(alone, 6, "", R.id.tv_send_other);
        message(alone, 2, "你撤回了一条消息", R.id.tv_send_me);
        ListView list = alone.findViewById(R.id.lv_msg);
        Wait.until(() -> list.getChildCount() == 5);
        assertEquals("[红包]", text(list.getChildAt(3).findViewById(R.id.tv_item_text)));

        // Deleting row 2, the other party's 在吗, leaves four rows in both the list and the
        // database.
        list.getChildAt(2).findViewById(R.id.iv_item_wxmain_delete).performClick();
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(4, SQLdaoManager.queryAllAloneMsg().size());

        alone.findViewById(R.id.tv_preview).performClick();
        Intent preview = shadowOf(alone).getNextStartedActivity();
        WxChatPreviewActivity page = Robolectric.buildActivity(WxChatPreviewActivity.class, preview).setup().get();
        // The preview's title is the second role's name.
        assertEquals("小明", text(page.findViewById(R.id.tv_title_tetxt)));
        LinearLayout msgs = page.findViewById(R.id.ll_msg);
        // The preview rows are: 0 the time line, 1 the sent text aligned to the end, 2 the kind 6
        // item with its text in the second child, and 3 the recall, centred.
        assertEquals(4, msgs.getChildCount());
        assertEquals("昨天 12:00", text(msgs.getChildAt(0)));
        // Masking with Gravity.END keeps only its bits, so the check passes only when the row's
        // gravity includes END.
        assertEquals(Gravity.END, ((LinearLayout) msgs.getChildAt(1)).getGravity() & Gravity.END);
        assertEquals("你好", text(((LinearLayout) msgs.getChildAt(1)).getChildAt(0)));
        assertEquals("[红包]", text(((LinearLayout) msgs.getChildAt(2)).getChildAt(1)));
        // Gravity.CENTER combines both centre flags, so the mask requires centring on both axes.
        assertEquals(Gravity.CENTER, ((TextView) msgs.getChildAt(3)).getGravity() & Gravity.CENTER);
    }

    @Test
    public void aGroupOfThreeIsPreviewedWithItsSenders() {
        roles("我", "小明", "小红");
        WxGroupSetActivity group = Robolectric.buildActivity(WxGroupSetActivity.class).setup().get();
        ((EditText) group.findViewById(R.id.et_group_name)).setText("相亲相爱一家人");
        ListView members = group.findViewById(R.id.lv_member);
        // All three roles are ticked as members, and the sender spinner then picks the sending
        // role by index.
        for (int i = 0; i < 3; i++) {
            members.setItemChecked(i, true);
        }
        Spinner sender = group.findViewById(R.id.sp_sender);
        sender.setSelection(1);
        message(group, 0, "大家好", R.id.tv_add);
        sender.setSelection(0);
        message(group, 0, "欢迎", R.id.tv_add);
        sender.setSelection(2);
        // Kind 3 is sent by the third role, and the preview prefixes its text with [视频聊天].
        message(group, 3, "通话时长 00:12", R.id.tv_add);
        assertEquals(3, SQLdaoManager.queryAllGroupMsg().size());

        group.findViewById(R.id.tv_preview).performClick();
        WxChatPreviewActivity page = Robolectric.buildActivity(WxChatPreviewActivity.class, shadowOf(group).getNextStartedActivity()).setup().get();
        // The title is the group name with the member count in brackets, so three members give
        // (3).
        assertEquals("相亲相爱一家人(3)", text(page.findViewById(R.id.tv_title_tetxt)));
        LinearLayout msgs = page.findViewById(R.id.ll_msg);
        // The message sent with sender 0 aligns to the end, and the other role's aligns to the
        // start.
        assertEquals(Gravity.START, ((LinearLayout) msgs.getChildAt(0)).getGravity() & Gravity.START);
        assertEquals(Gravity.END, ((LinearLayout) msgs.getChildAt(1)).getGravity() & Gravity.END);
        assertEquals("[视频聊天] 通话时长 00:12", text(((LinearLayout) msgs.getChildAt(2)).getChildAt(1)));
    }

    @Test
    public void theChangePageShowsTheTypedAmount() {
        WxChangePreviewActivity change = Robolectric.buildActivity(WxChangePreviewActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.et_money)).setText("1234.56");
        change.findViewById(R.id.tv_preview).performClick();
        // The amount gets a ¥ sign and thousands separators, so 1234.56 becomes ¥1,234.56.
        assertEquals("¥1,234.56", text(change.findViewById(R.id.tv_money)));
        ((EditText) change.findViewById(R.id.et_money)).setText(".");
        // A lone dot is not a valid amount and is refused with a toast.
        change.findViewById(R.id.tv_preview).performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
    }
}
