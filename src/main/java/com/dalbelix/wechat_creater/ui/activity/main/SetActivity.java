/*
 * Runs a screen that shows the app version, VIP state, a contact line and the privacy and
 * disclaimer links, and offers an update check plus links to VIP, the user agreement and feedback.
 * initView looks up the plain view fields and wires the clicks, and initData fills the texts from
 * them, so initView has to run first. The title and whether the detail and contact sections show
 * depend on AppDataModel.isOldJieTuShow(). checkUpdate keeps its progress dialog in a field that
 * the request callbacks create and dismiss.
 */
package com.dalbelix.wechat_creater.ui.activity.main;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Vip;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.dalbelix.wechat_creater.BuildConfig;
import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.base.BaseActivity;
import com.dalbelix.wechat_creater.feedback.activity.FeedbackListActivity;
import com.dalbelix.wechat_creater.model.AppDataModel;
import com.dalbelix.wechat_creater.ui.activity.other.VipActivity;
import com.dalbelix.wechat_creater.widget.AgreementDialog;
import com.dalbelix.wechat_creater.widget.DownloadApkDialog;

import okhttp3.Request;
import okhttp3.Response;

public class SetActivity extends BaseActivity{

    @BindView(R.id.tv_vip_state)
    TextView mVipStateText;

    @BindView(R.id.layout_detail)
    LinearLayout mDetailLayout;

    @BindView(R.id.tv_contact)
    TextView mContactText;


    /**
     * Assigned in initView by findViewById, not by binding, and null until then.
     */
    private TextView tv_versionname;

    private TextView tv_hint;

    /**
     * Created anew in each onRequestBefore and dismissed by the result callbacks.
     */
    private ProgressDialog progressDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void initData() {



        tv_versionname.setText("当前版本 " + BuildConfig.VERSION_NAME);

        initText();



        // When isOldJieTuShow() is false the screen is titled 我的 and shows the detail and contact
        // sections; otherwise it is titled 关于 and those views keep their layout visibility.
        if (!AppDataModel.getInstance().isOldJieTuShow()){
            setTitle("我的");
            mDetailLayout.setVisibility(View.VISIBLE);
            mContactText.setVisibility(View.VISIBLE);
        }else {
            setTitle("关于");
        }

        Vip vip = DataSaveUtils.getInstance().getVip();
        // A null Vip or one flagged isout reads 未开通; otherwise the expiry from getTime() is
        // appended.
        if (vip!=null&&!vip.isIsout()){
            mVipStateText.setText("会员状态：已开通，到期时间 " + vip.getTime());
        }else {
            mVipStateText.setText("会员状态：未开通");
        }

    }

    /**
     * Same hint as the personal page: span 0 to 6 covers 《隐私政策》 and opens the privacy page, span 7
     * to 13 covers 《免责说明》 and calls justShowDisclaimer. Overriding updateDrawState without super
     * drops the underline and default link colour, so the colour spans supply the blue.
     */
    private void initText() {
        //隐私政策和免责说明分别设置颜色和点击
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("《隐私政策》和《免责说明》");
// 设置点击事件的span

        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(SetActivity.this, PrivacyActivity.class);
                intent.putExtra("path", AgreementDialog.getPrivacy(SetActivity.this));
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan disclaimerSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                justShowDisclaimer();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ssb.setSpan(agreementSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(disclaimerSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_hint.setText(ssb);
        // 设置span的颜色
        ForegroundColorSpan agreementColorSpan = new ForegroundColorSpan(Color.parseColor("#31A4FD"));
        ForegroundColorSpan disclaimerColorSpan = new ForegroundColorSpan(Color.parseColor("#31A4FD"));
        ssb.setSpan(agreementColorSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(disclaimerColorSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Without LinkMovementMethod the ClickableSpans get no taps; the transparent highlight
        // hides the tap highlight.
        tv_hint.setMovementMethod(LinkMovementMethod.getInstance());
        tv_hint.setText(ssb);
        tv_hint.setHighlightColor(Color.parseColor("#00000000"));

    }

    @Override
    protected void initView() {
        initStatuBar();
        tv_versionname = findViewById(R.id.tv_versionname);
        tv_hint = findViewById(R.id.tv_hint);

        findViewById(R.id.bt_check_update).setOnClickListener(v -> {

            checkUpdate();
        });

        // This is the same view bound to mVipStateText, so the status line doubles as the way into
        // the VIP page.
        findViewById(R.id.tv_vip_state).setOnClickListener(v -> {
            startActivity(new Intent(this, VipActivity.class));
        });

        findViewById(R.id.tv_user_agreement).setOnClickListener(v -> {
            Intent intent = new Intent(this, PrivacyActivity.class);
            intent.putExtra("path", AgreementDialog.getUserAgreement(this));
            intent.putExtra("title", "用户协议");
            startActivity(intent);
        });

        findViewById(R.id.tv_feedback).setOnClickListener(v -> {
            startActivity(new Intent(this, FeedbackListActivity.class));
        });

        String contractType = DataSaveUtils.getInstance().getContractType();
        String contractNum = DataSaveUtils.getInstance().getContractNum();

        // 联系一栏显示为“联系客服”+contractType+“:”+contractNum，点击复制contractNum
        try {
            // Shows 联系客服 followed by type, a colon and number, e.g. type T and number 123 give
            // 联系客服T:123; a null value appears as the text null. A tap copies only the number. Any
            // exception here is printed and not rethrown.
            mContactText.setText("联系客服"+contractType+":"+contractNum);
            mContactText.setOnClickListener(v->{
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("content", contractNum));
                ToastUtils.showShortToast("内容已复制到剪切板");
            });

        } catch (Exception e) {
            e.printStackTrace();
        }





    }


    /**
     * Toasts 网络连接失败 without a request when offline. On success a non-null bean with isHasnew()
     * opens the download dialog, any other successful response toasts 已是最新版本, and a non-successful
     * response only closes the progress dialog; failure toasts 请求失败 and error adds the error code.
     */
    private void checkUpdate() {
        if (Utils.isNetworkAvailable(mContext)){
            HttpUtils.getInstance().postNews(new BaseCallback<GetNewBean>() {
                @Override
                public void onRequestBefore() {
                    // progressDialog is created here, so the dismiss calls in the other callbacks
                    // rely on this one having run first.
                    progressDialog = new ProgressDialog(mContext);
                    progressDialog.setMessage("检查中...");
                    progressDialog.show();
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    progressDialog.dismiss();
                    showToastShort("请求失败");
                }

                @Override
                public void onSuccess(Response response, GetNewBean getNewBean) {
                    progressDialog.dismiss();
                    if (response.isSuccessful()){
                        if (null!=getNewBean && getNewBean.isHasnew()){
                            new DownloadApkDialog(SetActivity.this,getNewBean,"com.gtdev5.wsjtw.provider").show();
                        }else {
                            showToastShort("已是最新版本");
                        }
                    }

                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {
                    progressDialog.dismiss();
                    showToastShort("请求失败"+errorCode);
                }
            });
        }else {
            showToastShort("网络连接失败！");
        }

    }




    @Override
    protected int getLayoutID() {
        return R.layout.activity_set;
    }



}
