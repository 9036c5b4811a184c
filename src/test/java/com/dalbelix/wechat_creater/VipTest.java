/*
 * Robolectric tests of the membership screens: plan prices and selection, automatic and
 * hand-picked coupons, invitation codes, order and payment results, the customer-service page and
 * the plan dialog's adapter. Each test first calls start() to store the server's app data, or
 * login() to get a user, and then drives real activities and reads their views. Anything that
 * comes over the network is read only after Wait.until has pumped the paused main looper. List
 * rows are read only after a layout pass has bound them.
 */
package com.dalbelix.wechat_creater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbelix.wechat_creater.adapter.VipDialogAdapter;
import com.dalbelix.wechat_creater.model.AppDataModel;
import com.dalbelix.wechat_creater.model.AppDataSave;
import com.dalbelix.wechat_creater.ui.activity.main.User1Activity;
import com.dalbelix.wechat_creater.ui.activity.other.CouponListActivity;
import com.dalbelix.wechat_creater.ui.activity.other.EnterInvitationCodeActivity;
import com.dalbelix.wechat_creater.ui.activity.other.PromotionCodeActivity;
import com.dalbelix.wechat_creater.ui.activity.other.VipActivity;
import com.dalbelix.wechat_creater.ui.activity.other.WeChatCustomerActivity;
import com.geetol.watercamera.models.CouponList;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.wsjtw.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class VipTest extends WithServer {

    /**
     * Casts the view with this id under root to TextView. A missing id gives null, which throws
     * NullPointerException at getText; a view that is not a TextView throws ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(Activity activity, int position) {
        // The coupon list screen has rv_coupon and the plan screen has mlv_list, so one helper
        // serves both screens.
        RecyclerView list = activity.findViewById(R.id.rv_coupon) != null ? activity.findViewById(R.id.rv_coupon) : activity.findViewById(R.id.mlv_list);
        // Rows exist only after a layout frame binds them, so this pumps the looper until the
        // holder appears, or fails after ten seconds.
        Wait.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static CouponList coupon(int id, double reduce, double fill, int state, long days) {
        // valid is now plus the given number of whole days, at 86400000 ms each. days 3 gives a
        // coupon valid three days ahead; days -1 gives one that ran out a day ago. days is a long,
        // so the product cannot overflow an int.
        String valid = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + days * 86400000L));
        // The JSON text has unquoted keys and single quotes, which Gson's fromJson accepts. Titles
        // come out as 券1, 券2 and so on.
        return new Gson().fromJson("{id:" + id + ",title:'券" + id + "',reduce_money:" + reduce + ",fill_money:" + fill
                + ",state:" + state + ",valid:'" + valid + "'}", CouponList.class);
    }

    @Test
    public void plansShowNewestFirstWithThePricesTheirPayWaysAllow() {
        // With no goods stored yet, the pay button has no plan to order.
        Robolectric.buildActivity(VipActivity.class).setup().get().findViewById(R.id.tv_open).performClick();
        // From here the stored goods hold the three plans read below.
        start();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // Each row shows only the price labels its payway allows: row 0 shows Alipay alone at 18,
        // row 1 shows WeChat alone at 36, and row 2 shows both at 68.
        assertEquals("支付宝¥18", text(row(vip, 0), R.id.tv_pricess));
        assertEquals(View.GONE, row(vip, 0).findViewById(R.id.tv_wx_pricess).getVisibility());
        assertEquals(View.GONE, row(vip, 1).findViewById(R.id.tv_pricess).getVisibility());
        assertEquals("微信¥36", text(row(vip, 1), R.id.tv_wx_pricess));
        assertEquals("支付宝¥68", text(row(vip, 2), R.id.tv_pricess));
        assertEquals("微信¥68", text(row(vip, 2), R.id.tv_wx_pricess));
        // Before any tap the first plan is selected, so the Alipay button names the monthly plan
        // and its price.
        assertEquals("支付宝开通月度会员 ¥18", text(vip.getWindow().getDecorView(), R.id.tv_open));
        assertEquals(View.GONE, vip.findViewById(R.id.ll_pay).getVisibility());

        row(vip, 2).performClick();
        // One looper pass lets the click's posted redraw run before the row is read again.
        Wait.until(() -> true);
        // The tapped row hides img_th and its name turns white. The WeChat button switches to the
        // permanent plan at 68.
        assertEquals(View.GONE, row(vip, 2).findViewById(R.id.img_th).getVisibility());
        assertEquals(vip.getColor(R.color.white), ((TextView) row(vip, 2).findViewById(R.id.tv_gd_name)).getCurrentTextColor());
        assertEquals("微信开通永久会员 ¥68", text(vip.getWindow().getDecorView(), R.id.tv_open_wx));
    }

    @Test
    public void theBestUsableCouponIsPickedForThePlansPriceAndNoneWhenNoneQualifies() {
        start();
        // Trace for the default plan at 18: coupon 1 needs a spend of 30, coupon 3 has state 2,
        // and coupon 4 expired a day ago. Only coupon 2, which takes 2 off with no minimum,
        // applies.
        AppDataSave.getInstance().saveCouponList(Arrays.asList(coupon(1, 5, 30, 1, 3), coupon(2, 2, 0, 1, 3),
                coupon(3, 20, 10, 2, 3), coupon(4, 10, 0, 1, -1)));
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // The pick appears only once the screen has loaded, so the test waits for the label
        // instead of reading it at once.
        Wait.until(() -> "优惠金额2.0".equals(text(vip.getWindow().getDecorView(), R.id.tv_yhj)));
        // At 68, coupon 1's minimum of 30 is met and its 5 off beats coupon 2's 2 off, so the
        // label switches to the spend-and-reduce form.
        row(vip, 2).performClick();
        Wait.until(() -> "满30.0减5.0".equals(text(vip.getWindow().getDecorView(), R.id.tv_yhj)));

        // With only coupon 1 stored and the plan at 18 tapped, no coupon reaches its minimum, so
        // the label says none is used.
        AppDataSave.getInstance().saveCouponList(Arrays.asList(coupon(1, 5, 30, 1, 3)));
        VipActivity none = Robolectric.buildActivity(VipActivity.class).setup().get();
        row(none, 0).performClick();
        Wait.until(() -> "不使用优惠卷".equals(text(none.getWindow().getDecorView(), R.id.tv_yhj)));
    }

    /**
     * A logs in and gets an invitation code, B logs in and enters it; returns A's code.
     */
    private String invite() {
        login("13800000001");
        PromotionCodeActivity promotion = Robolectric.buildActivity(PromotionCodeActivity.class).setup().get();
        // The promotion screen fetches A's code from the server, so the code is read only once the
        // text is no longer empty.
        Wait.until(() -> !text(promotion.getWindow().getDecorView(), R.id.tv_code).isEmpty());
        String code = text(promotion.getWindow().getDecorView(), R.id.tv_code);
        // The copy button must put exactly the shown code on the clipboard.
        promotion.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) promotion.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Empties the stored user id, key and head image, so B's login starts with nothing left
        // from A's session.
        Utils.setLoginInfo("", "", "");
        login("13800000002");
        EnterInvitationCodeActivity enter = Robolectric.buildActivity(EnterInvitationCodeActivity.class).setup().get();
        // An empty code is refused before any request is sent, so the toast can be read at once
        // without waiting.
        enter.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        ((EditText) enter.findViewById(R.id.et_code)).setText("NOSUCHCODE");
        // Runs the click's posted debounce reset; without it the next tap on tv_next could be
        // swallowed.
        Wait.until(() -> true);
        enter.findViewById(R.id.tv_next).performClick();
        // The server's answer for an unknown code arrives later, so the toast is awaited.
        waitForToast("邀请码不存在");
        ((EditText) enter.findViewById(R.id.et_code)).setText(code);
        enter.findViewById(R.id.tv_next).performClick();
        // A code the server accepts closes the screen, so waiting on isFinishing confirms success
        // before B's state is read.
        Wait.until(enter::isFinishing);
        return code;
    }

    @Test
    public void anInvitationCodeIsSavedAndTheSectionRedraws() {
        start();
        String code = invite();
        // Codes the server issues start with YQ.
        assertTrue(code.startsWith("YQ"));
        // Once the code is accepted, B's saved app data carries a positive pid.
        assertTrue(AppDataSave.getInstance().getData().getPid() > 0);
        // A fresh User1Activity reads that state: the code-entry section is hidden and the coupon
        // entry is shown.
        User1Activity user = Robolectric.buildActivity(User1Activity.class).setup().get();
        assertEquals(View.GONE, user.findViewById(R.id.cl_enter_invitation_code).getVisibility());
        assertEquals(View.VISIBLE, user.findViewById(R.id.tv_my_discount_coupon).getVisibility());
    }

    @Test
    public void serverCouponsAreMarkedSortedAndOnePickedInTheListComesBackToTheVipScreen() {
        // Before start(), an extra invite coupon that expired a day ago is added to the server's
        // data, so the app fetches it along with the others.
        JsonObject expired = new JsonObject();
        expired.addProperty("title", "过期券");
        expired.addProperty("reduce_money", 8);
        expired.addProperty("fill_money", 0);
        expired.addProperty("days", -1);
        server.data.getAsJsonArray("invite_coupons").add(expired);
        start();
        invite();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // Waits for the saved list to exist and to hold all three coupons, the added one included.
        Wait.until(() -> AppDataSave.getInstance().getCouponList() != null && AppDataSave.getInstance().getCouponList().size() == 3);
        List<CouponList> saved = AppDataSave.getInstance().getCouponList();
        // The saved order puts the two usable coupons first with state 1, and the expired one
        // last, marked state 3. The first coupon takes 5 off.
        assertEquals(Arrays.asList(1, 1, 3), Arrays.asList(saved.get(0).getState(), saved.get(1).getState(), saved.get(2).getState()));
        assertEquals(5.0, saved.get(0).getReduce_money(), 0);

        // The coupon field opens the list for a result, with select set to true so the list acts
        // as a picker.
        vip.findViewById(R.id.lin_yhj).performClick();
        Intent pick = shadowOf(vip).getNextStartedActivityForResult().intent;
        assertTrue(pick.getBooleanExtra("select", false));
        // Robolectric only records the start, so the list activity is built by hand from the
        // captured intent.
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class, pick).setup().get();
        // Row 2 is the expired coupon, so its button shows the expired label.
        assertEquals("已过期", text(row(coupons, 2), R.id.tv_use));
        // Picking row 1 finishes the list with a result. receiveResult hands that result back to
        // the VIP screen, which then shows that coupon's discount of 2.0.
        row(coupons, 1).findViewById(R.id.tv_use).performClick();
        assertTrue(coupons.isFinishing());
        shadowOf(vip).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        assertEquals("优惠金额2.0", text(vip.getWindow().getDecorView(), R.id.tv_yhj));
    }

    @Test
    public void bothPayButtonsLeaveTheOrderUnpaidUntilTheServerHasItPaid() {
        login("13812345678");
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // Selects the plan at 68; the looper pass lets the selection settle before the pay buttons
        // are tapped.
        row(vip, 2).performClick();
        Wait.until(() -> true);
        // The Alipay button ends with the unpaid toast, because no payment completes here.
        vip.findViewById(R.id.tv_open).performClick();
        waitForToast("支付未完成，订单未支付");
        // The WeChat button ends with the not-installed toast.
        vip.findViewById(R.id.tv_open_wx).performClick();
        waitForToast("未安装微信，无法支付");
        // Selecting the plan ordered nothing; each pay button ordered once.
        assertEquals(2, server.orderNumbers().size());

        // Feeds WXPayEntryActivity a WeChat SDK response directly. errCode -1 is the SDK's general
        // error: it must give the failure toast and leave the membership expired.
        WXPayEntryActivity failed = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp fail = new PayResp();
        fail.errCode = -1;
        failed.onResp(fail);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDataModel.getInstance().IsVipOutOffTime());

        // The server marks the first order paid before the success response arrives, matching the
        // rule in the test's name that membership needs a paid order.
        server.markPaid(server.orderNumbers().get(0));
        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp ok = new PayResp();
        ok.errCode = 0;
        paid.onResp(ok);
        // The entry activity finishes at once, but membership arrives after a server round trip.
        // The test therefore waits on IsVipOutOffTime before reading the toast.
        assertTrue(paid.isFinishing());
        Wait.until(() -> !AppDataModel.getInstance().IsVipOutOffTime());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("会员已开通"));
        User1Activity user = Robolectric.buildActivity(User1Activity.class).setup().get();
        // The profile screen then shows the opened label followed by a bracket.
        assertTrue(text(user.getWindow().getDecorView(), R.id.tv_clvip_vipstate).startsWith("已开通("));
    }

    @Test
    public void theCustomerPageShowsCopiesAndShowsTheQrOfItsSwitch() {
        // Before start() no app data is stored, so the top section stays hidden.
        WeChatCustomerActivity off = Robolectric.buildActivity(WeChatCustomerActivity.class).setup().get();
        assertEquals(View.GONE, off.findViewById(R.id.cl_top).getVisibility());
        start();
        WeChatCustomerActivity customer = Robolectric.buildActivity(WeChatCustomerActivity.class).setup().get();
        // After start(), the shown id comes from the server's data, and the copy button puts the
        // same text on the clipboard.
        assertEquals("kefu_standin", text(customer.getWindow().getDecorView(), R.id.tv_weCHar_customer));
        customer.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) customer.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kefu_standin", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A looper pass between the two clicks lets the first click's posted work run.
        Wait.until(() -> true);
        customer.findViewById(R.id.tv_weCHar_customer).performClick();
        // Tapping the id opens a dialog whose QR image is set later, so the test waits for a
        // drawable instead of checking at once.
        ImageView qr = ShadowDialog.getLatestDialog().findViewById(R.id.iv_qrcode);
        Wait.until(() -> qr.getDrawable() != null);
    }

    @Test
    public void theDialogPlanListSelectsTheTappedPlanInRed() {
        start();
        // VipActivity supplies only the context and colors; its content is replaced below by the
        // bare list.
        Activity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        List<Gds> gds = DataSaveUtils.getInstance().getAllGds();
        VipDialogAdapter adapter = new VipDialogAdapter(activity, gds);
        // An array, so the lambda can write the tapped position.
        int[] picked = {-1};
        adapter.setOnItemClickListener((plan, pos) -> picked[0] = pos);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Three children means all three plans were bound in one layout.
        Wait.until(() -> list.getChildCount() == 3);
        int red = activity.getColor(R.color.vip_dialog_text_red);
        // Before any tap, the last row, position 2, is the one drawn in red.
        assertEquals(red, ((TextView) list.getChildAt(2).findViewById(R.id.tv_gd_name)).getCurrentTextColor());
        // In this adapter, row 1's WeChat price carries the 小微 label instead of the 微信 used on the
        // VIP screen.
        assertEquals("小微¥36", text(list.getChildAt(1), R.id.tv_wx_pricess));

        // Tapping row 0 reports position 0 to the listener and moves getCurrentposion to 0. After
        // the redraw only row 0 is red.
        list.getChildAt(0).performClick();
        Wait.until(() -> picked[0] == 0);
        assertEquals(0, adapter.getCurrentposion());
        assertEquals(red, ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_gd_name)).getCurrentTextColor());
        assertFalse(red == ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_gd_name)).getCurrentTextColor());
    }
}
