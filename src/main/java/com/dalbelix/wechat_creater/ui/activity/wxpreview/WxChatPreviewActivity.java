/*
 * Draws a read-only chat from the saved messages, for either the single chat or, when the "group"
 * extra is true, the group chat. Roles and group settings come from the SpUtils keys written by
 * the two setup screens, and the messages come from SQLdaoManager. Each message becomes one row in
 * mMsgLayout through addRow, which decides the side, the avatar and the bubble text.
 */
package com.dalbelix.wechat_creater.ui.activity.wxpreview;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.base.BaseActivity;
import com.dalbelix.wechat_creater.bean.MsgAloneBean;
import com.dalbelix.wechat_creater.bean.MsgGroupBean;
import com.dalbelix.wechat_creater.bean.ShopUserBean;
import com.dalbelix.wechat_creater.dao.SQLdaoManager;
import com.dalbelix.wechat_creater.util.UserDataUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

/**
 * 聊天预览：单聊和群聊共用；自己的消息在右边，时间和系统提示居中
 */
public class WxChatPreviewActivity extends BaseActivity {
    private LinearLayout mMsgLayout;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_chat_preview;
    }

    private static ShopUserBean role(String id) {
        // An empty stored id means no role was saved, so null is returned; any other value must
        // parse as a long.
        return id.isEmpty() ? null : SQLdaoManager.queryShopUserById(Long.parseLong(id));
    }

    @Override
    protected void initView() {
        mMsgLayout = findViewById(R.id.ll_msg);
    }

    @Override
    protected void initData() {
        if (getIntent().getBooleanExtra("group", false)) {
            // split drops the trailing empty piece, so "1&2&" gives two members, and the title
            // shows that count.
            String[] members = SpUtils.getInstance().getString("group_members", "").split("&");
            setTitle(SpUtils.getInstance().getString("group_name", "") + "(" + members.length + ")");
            for (MsgGroupBean msg : SQLdaoManager.queryAllGroupMsg()) {
                // Messages from the first saved member are drawn as "me" on the right.
                addRow(SQLdaoManager.queryShopUserById(msg.getUid()), members[0].equals(String.valueOf(msg.getUid())), msg.getMold(), msg.getText());
            }
        } else {
            ShopUserBean me = role(SpUtils.getInstance().getString("alone_me_id", ""));
            ShopUserBean other = role(SpUtils.getInstance().getString("alone_other_id", ""));
            setTitle(other == null ? "" : other.getName());
            for (MsgAloneBean msg : SQLdaoManager.queryAllAloneMsg()) {
                // num 1 picks the "me" role and any other value the other role; either can be null
                // when no role was saved.
                addRow(msg.getNum() == 1 ? me : other, msg.getNum() == 1, msg.getMold(), msg.getText());
            }
        }
    }

    private void addRow(ShopUserBean sender, boolean mine, String mold, String text) {
        // Time and system-tip messages become a centered gray line with no avatar.
        if (mold.equals("[时间]") || mold.equals("[系统提示]")) {
            TextView tip = new TextView(this);
            tip.setText(text);
            tip.setTextColor(Color.GRAY);
            tip.setGravity(Gravity.CENTER);
            tip.setPadding(0, 16, 0, 16);
            mMsgLayout.addView(tip);
            return;
        }
        LinearLayout row = new LinearLayout(this);
        row.setGravity(mine ? Gravity.END : Gravity.START);
        row.setPadding(0, 12, 0, 12);
        ImageView avatar = new ImageView(this);
        UserDataUtils.setImgUrl(this, avatar, sender == null ? null : sender.getImage());
        TextView bubble = new TextView(this);
        // Text messages show their text, a video chat shows the type label followed by the text,
        // and every other type shows only its label.
        bubble.setText(mold.equals("[文本]") ? text : mold.equals("[视频聊天]") ? mold + " " + text : mold);
        bubble.setTextColor(Color.BLACK);
        bubble.setBackgroundColor(mine ? Color.parseColor("#95EC69") : Color.WHITE);
        bubble.setPadding(24, 20, 24, 20);
        // The avatar is 40dp, converted to pixels with the screen density.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bubbleParams.setMargins(16, 0, 16, 0);
        // 自己的消息头像在右边
        row.addView(avatar, new LinearLayout.LayoutParams(size, size));
        // The avatar is already at index 0, so inserting the bubble at 0 puts it to the left of
        // the avatar, and at 1 to its right.
        row.addView(bubble, mine ? 0 : 1, bubbleParams);
        mMsgLayout.addView(row);
    }
}
