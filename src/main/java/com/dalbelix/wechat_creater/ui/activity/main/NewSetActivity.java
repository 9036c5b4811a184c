/*
 * Drives the settings screen: it shows version, VIP status, login state, contact and share
 * entries, links to the agreements, and runs an update check. initView finds the two unbound text
 * views and attaches every click handler, and initData then fills texts and builds the linked
 * agreement line, so initData must run after initView. onResume and logout both call refreshView,
 * which derives the login label from the stored user id and phone number. checkUpdate shares
 * progressDialog with onDestroy, which dismisses it if still shown.
 */
package com.dalbelix.wechat_creater.ui.activity.main;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.geetol.watercamera.utils.CommonUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Vip;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GTShareUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.dalbelix.wechat_creater.BuildConfig;
import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.base.BaseActivity;
import com.dalbelix.wechat_creater.feedback.activity.FeedbackListActivity;
import com.dalbelix.wechat_creater.ui.activity.other.VipActivity;
import com.dalbelix.wechat_creater.widget.AgreementDialog;
import com.dalbelix.wechat_creater.widget.DownloadApkDialog;

import okhttp3.Request;
import okhttp3.Response;

public class NewSetActivity extends BaseActivity {

  @BindView(R.id.tv_vip_state)
  TextView mVipStateText;
  @BindView(R.id.layout_detail)
  LinearLayout mDetailLayout;
  @BindView(R.id.tv_contact)
  TextView mContactText;
  @BindView(R.id.tv_set_exitlogin)
  TextView mTvSetExitlogin;
  @BindView(R.id.tv_set_loginstate)
  TextView tv_set_loginstate;
  @BindView(R.id.tv_share)
  TextView tv_share;
  @BindView(R.id.ll_login)
  LinearLayout mLlLogin;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override
  protected void initData() {
    tv_versionname.setText("当前版本 " + BuildConfig.VERSION_NAME);
    initText();
    setTitle("我的");
    mDetailLayout.setVisibility(View.VISIBLE);
    mContactText.setVisibility(View.VISIBLE);

    Vip vip = DataSaveUtils.getInstance().getVip();
    // A missing VIP record counts as not opened; only a present record whose isIsout is false
    // shows the expiry time.
    if (vip!=null&&!vip.isIsout()) {
      mVipStateText.setText("会员状态：已开通，到期时间 " + vip.getTime());
    }else {
        mVipStateText.setText("会员状态：未开通");

    }

  }

  private void initText() {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    ClickableSpan privacyClickSpan;//隐私政策点击
    ClickableSpan disclaimerClickSpan;//免责说明点击
    // Span offsets depend on this exact text: 《隐私政策》 covers indices 0 to 5, so end 6; 和 sits at 6;
    // 《免责说明》 covers 7 to 12, so end 13. Editing the text means recomputing them.
    builder.append("《隐私政策》和《免责说明》");
    privacyClickSpan = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
          Intent intent = new Intent(NewSetActivity.this, PrivacyActivity.class);
          intent.putExtra("path", AgreementDialog.getPrivacy(NewSetActivity.this));
          intent.putExtra("title", "隐私政策");
          startActivity(intent);
      }
      @Override
      public void updateDrawState(TextPaint ds) {//去除超链接的下划线
        ds.setUnderlineText(false);
      }
    };
    disclaimerClickSpan = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        justShowDisclaimer();
      }
      @Override
      public void updateDrawState(TextPaint ds) {//去除超链接的下划线
        ds.setUnderlineText(false);
      }
    };
    // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the span.
    builder.setSpan(privacyClickSpan, 0, 6, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(disclaimerClickSpan, 7, 13, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
    tv_hint.setText(builder);

    // Two separate span objects are needed because setting an object already attached to a
    // Spannable moves it instead of adding a second copy.
    final ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Color.parseColor("#31A4FD"));//需要变色的字符串
    final ForegroundColorSpan disclaimerColorSpan = new ForegroundColorSpan(Color.parseColor("#31A4FD"));//需要变色的字符串
    builder.setSpan(privacyColorSpan, 0, 6, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(disclaimerColorSpan, 7, 13, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

    // Without a link movement method the text view never passes taps to the ClickableSpans.
    tv_hint.setMovementMethod(LinkMovementMethod.getInstance());
    tv_hint.setText(builder);
    // A transparent highlight stops a tapped link from being tinted.
    tv_hint.setHighlightColor(Color.parseColor("#00000000"));
  }

  @Override
  protected void initView() {
    initStatuBar();
    tv_versionname = findViewById(R.id.tv_versionname);
    tv_hint = findViewById(R.id.tv_hint);
    findViewById(R.id.bt_check_update).setOnClickListener(v -> checkUpdate());
    // Opens the VIP screen whatever the current status.
    findViewById(R.id.tv_vip_state).setOnClickListener(v -> {
        startActivity(new Intent(this, VipActivity.class));
    });
    findViewById(R.id.tv_user_agreement).setOnClickListener(v -> {
        Intent intent = new Intent(this, PrivacyActivity.class);
        intent.putExtra("path", AgreementDialog.getUserAgreement(this));
        intent.putExtra("title", "用户协议");
        startActivity(intent);
    });
    mTvSetExitlogin.setOnClickListener(v -> {
      // Logout blanks the login info and the stored phone and openid, then refreshView shows 未登录
      // without leaving the screen.
      Utils.setLoginInfo("", "", "");
      SpUtils.getInstance().putString("constants_user_tel", "");
      SpUtils.getInstance().putString("openid", "");
      refreshView();
    });
    mLlLogin.setOnClickListener(v -> {
      // Taps open the login screen only while no user id is stored; when logged in they do
      // nothing.
      if ("".equals(Utils.getUserId())) {
        startActivity(new Intent(this, NewCodeLoginActivity.class));
      }
    });
    tv_share.setOnClickListener(v -> {
      // Shares the stored share URL, passing an empty string as the other text argument.
      GTShareUtils.shareText(this, "", DataSaveUtils.getInstance().getUpdate().getShare_url());
    });
    findViewById(R.id.tv_feedback).setOnClickListener(v -> {
      startActivity(new Intent(this, FeedbackListActivity.class));
    });

    String contractType = DataSaveUtils.getInstance().getContractType();
    String contractNum = DataSaveUtils.getInstance().getContractNum();
    // Any exception while showing the contact or attaching its handler is only printed, which can
    // leave the contact entry without a click handler.
    try {
      mContactText.setText("联系客服" +contractType + ":" + contractNum);
      /**
       * 复制文本内容到粘贴板
       */
      mContactText.setOnClickListener(v -> {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the number is copied, not the contact type.
        ClipData mClipData = ClipData.newPlainText("content", contractNum);
        cm.setPrimaryClip(mClipData);
        ToastUtils.showShortToast("内容已复制到剪切板");
      });
    } catch (Exception e) {
      e.printStackTrace();
    }

    String share_url = DataSaveUtils.getInstance().getUpdate().getShare_url();
    // The share entry shows only when switch S0020641 is on and the share URL is not empty;
    // otherwise it is removed from layout.
    if (CommonUtils.isOpenSwtByCode("S0020641")&&!TextUtils.isEmpty(share_url)) {
      tv_share.setVisibility(View.VISIBLE);
    }else{
      tv_share.setVisibility(View.GONE);
    }

  }

  private ProgressDialog progressDialog;

  private void checkUpdate() {
    if (Utils.isNetworkAvailable(mContext)) {
      HttpUtils.getInstance().postNews(new BaseCallback<GetNewBean>() {
        @Override
        public void onRequestBefore() {
          // Each request makes a fresh dialog in the shared field, which the callbacks and
          // onDestroy then dismiss.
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
          // A non-successful status only closes the dialog, without a message.
          if (response.isSuccessful()) {
              if (getNewBean != null && getNewBean.isHasnew()) {
                  new DownloadApkDialog(NewSetActivity.this, getNewBean, "com.gtdev5.wsjtw.provider").show();
              } else {
                  showToastShort("已是最新版本");
              }
          }
        }

        @Override
        public void onError(Response response, int code, Exception e) {
          progressDialog.dismiss();
          // The code from the callback is appended to the failure text.
          showToastShort("请求失败" + code);
        }
      });
    } else {
      showToastShort("网络连接失败！");
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Refreshing on every resume picks up a login completed in NewCodeLoginActivity.
    refreshView();
  }

  /**
   * 判断是否登录，已登录显示手机号并显示退出登录，未登录显示未登录
   */
  public void refreshView() {
    // An absent phone defaults to an empty string, which the logged-in branch shows as 匿名.
    String loginTel = SpUtils.getInstance().getString("constants_user_tel", "");
    // Login state is decided by the user id alone; the phone only shapes the label.
    if ("".equals(Utils.getUserId())) {//没登录
      tv_set_loginstate.setText("未登录");
      mTvSetExitlogin.setVisibility(View.GONE);
    } else {//已登录
      if (TextUtils.isEmpty(loginTel)) {//没有手机号时显示匿名
        tv_set_loginstate.setText("匿名");
      } else if (loginTel.length() >= 11) {
        // Masks the middle digits: 13812345678 gives 138 + **** + 5678, shown as 138****5678;
        // longer values keep everything from index 7 on, and shorter ones are shown unmasked.
        tv_set_loginstate.setText(loginTel.substring(0, 3) + "****" + loginTel.substring(7));
      } else {
        tv_set_loginstate.setText(loginTel);
      }
      // The logout entry is visible only while logged in.
      mTvSetExitlogin.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Found by findViewById in initView rather than by the binding class.
   */
  private TextView tv_versionname, tv_hint;

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (progressDialog != null)
      progressDialog.dismiss();
  }

  @Override
  protected int getLayoutID() {
    return R.layout.activity_set1;
  }
}
