/*
 * Composes a group chat: a group name, a multiple-choice list of members, and messages, each tied
 * to a sender role. Members are restored from and saved to SpUtils as a string of ids, each
 * followed by '&'. The chat preview reads that string back. Messages are stored through
 * SQLdaoManager with the sender's id and shown by GroupAdapter from the shared msgs list.
 */
package com.dalbelix.wechat_creater.ui.activity.wxactivity;

import android.content.Intent;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.adapter.GroupAdapter;
import com.dalbelix.wechat_creater.base.BaseActivity;
import com.dalbelix.wechat_creater.bean.MsgGroupBean;
import com.dalbelix.wechat_creater.bean.ShopUserBean;
import com.dalbelix.wechat_creater.dao.SQLdaoManager;
import com.dalbelix.wechat_creater.ui.activity.wxpreview.WxChatPreviewActivity;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信群聊：群名称和群成员，按发送人添加、删除消息，预览
 */
public class WxGroupSetActivity extends BaseActivity {
    private final List<MsgGroupBean> msgs = new ArrayList<>();
    private List<ShopUserBean> users;
    private ListView mMemberList;
    private EditText mNameEdit;
    private GroupAdapter adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_group_set;
    }

    @Override
    protected void initView() {
        setTitle("微信群聊");
        users = SQLdaoManager.queryAllShopUser();
        mNameEdit = findViewById(R.id.et_group_name);
        mNameEdit.setText(SpUtils.getInstance().getString("group_name", ""));
        List<String> names = new ArrayList<>();
        for (ShopUserBean user : users) {
            names.add(user.getName());
        }
        mMemberList = findViewById(R.id.lv_member);
        mMemberList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mMemberList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // The leading '&' puts a '&' on both sides of every id, so "1&12&" becomes "&1&12&" and
        // checking for "&2&" can't match inside 12.
        String members = "&" + SpUtils.getInstance().getString("group_members", "");
        for (int i = 0; i < users.size(); i++) {
            mMemberList.setItemChecked(i, members.contains("&" + users.get(i).getId() + "&"));
        }
        // Reuses the role spinner from the single-chat screen for the sender, starting on the
        // first role; this screen never saves which sender is selected.
        WxAloneSetActivity.roleSpinner(findViewById(R.id.sp_sender), users, "", 0);
        WxAloneSetActivity.moldSpinner(findViewById(R.id.sp_mold));
        findViewById(R.id.tv_add).setOnClickListener(v -> add());
        findViewById(R.id.tv_preview).setOnClickListener(v -> {
            if (saveGroup()) {
                startActivity(new Intent(this, WxChatPreviewActivity.class).putExtra("group", true));
            }
        });
    }

    @Override
    protected void initData() {
        msgs.addAll(SQLdaoManager.queryAllGroupMsg());
        adapter = new GroupAdapter(this, msgs);
        adapter.setItemDeleteListener((position, id) -> SQLdaoManager.deleteGroupMsg(id));
        ((ListView) findViewById(R.id.lv_msg)).setAdapter(adapter);
    }

    /**
     * 保存群名称和选中的成员，成员以 "1&2&" 的形式保存
     */
    private boolean saveGroup() {
        // Ids follow the list order, so the first checked role comes first; the preview treats
        // that role as "me".
        StringBuilder members = new StringBuilder();
        SparseBooleanArray checked = mMemberList.getCheckedItemPositions();
        for (int i = 0; i < users.size(); i++) {
            // Positions that were never checked are missing from the SparseBooleanArray and read
            // as false.
            if (checked.get(i)) {
                members.append(users.get(i).getId()).append('&');
            }
        }
        // Nothing is saved and the preview doesn't open when no member is checked.
        if (members.length() == 0) {
            showToastShort("请选择群成员");
            return false;
        }
        SpUtils.getInstance().putString("group_name", mNameEdit.getText().toString().trim());
        SpUtils.getInstance().putString("group_members", members.toString());
        return true;
    }

    private void add() {
        Spinner sender = findViewById(R.id.sp_sender);
        // The empty check comes before the spinner position is used to index users.
        if (users.isEmpty()) {
            showToastShort("请先在角色管理中添加角色");
            return;
        }
        String mold = WxAloneSetActivity.MOLDS[((Spinner) findViewById(R.id.sp_mold)).getSelectedItemPosition()];
        EditText textEdit = findViewById(R.id.et_text);
        String text = WxAloneSetActivity.messageText(mold, textEdit);
        if (text == null) {
            return;
        }
        // The sender's role id, not the spinner position, is saved with the message, so the
        // preview can look the role up again.
        long uid = users.get(sender.getSelectedItemPosition()).getId();
        long id = SQLdaoManager.insertGroupMsg(uid, mold, text);
        adapter.insert(new MsgGroupBean(id, uid, mold, text), msgs.size());
        textEdit.setText("");
    }
}
