/*
 * Composes a one-to-one chat: two spinners choose which stored role is "me" and which is the other
 * person, and messages of a chosen type are saved to the database and listed. The selected role
 * ids are written to SpUtils whenever they change, which is where the chat preview reads them.
 * saveRoles also sends both avatars to the adapter, so it needs users and adapter to be set first.
 * The static helpers are also used by the group chat screen.
 */
package com.dalbelix.wechat_creater.ui.activity.wxactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.adapter.AloneAdapter;
import com.dalbelix.wechat_creater.base.BaseActivity;
import com.dalbelix.wechat_creater.bean.MsgAloneBean;
import com.dalbelix.wechat_creater.bean.ShopUserBean;
import com.dalbelix.wechat_creater.dao.SQLdaoManager;
import com.dalbelix.wechat_creater.ui.activity.wxpreview.WxChatPreviewActivity;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信单聊：选择自己和对方的角色，添加、删除消息，预览
 */
public class WxAloneSetActivity extends BaseActivity {
    // 消息类型，前四种带内容
    public static final String[] MOLDS = {"[文本]", "[时间]", "[系统提示]", "[视频聊天]", "[图片]", "[语音]", "[红包]", "[转账]"};

    private final List<MsgAloneBean> msgs = new ArrayList<>();
    /**
     * Spinner positions index directly into this list, since the spinner names are built from it
     * in the same order.
     */
    private List<ShopUserBean> users;
    private Spinner mMeSpinner;
    private Spinner mOtherSpinner;
    private AloneAdapter adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_alone_set;
    }

    /**
     * 角色下拉框，选中保存在 key 下的角色
     */
    static Spinner roleSpinner(Spinner spinner, List<ShopUserBean> users, String key, int defaultPosition) {
        List<String> names = new ArrayList<>();
        int selected = Math.min(defaultPosition, users.size() - 1);
        for (ShopUserBean user : users) {
            // If several roles matched, the last one would win, because selected is overwritten on
            // each match.
            if (String.valueOf(user.getId()).equals(SpUtils.getInstance().getString(key, ""))) {
                selected = names.size();
            }
            names.add(user.getName());
        }
        spinner.setAdapter(new ArrayAdapter<>(spinner.getContext(), android.R.layout.simple_spinner_dropdown_item, names));
        spinner.setSelection(Math.max(selected, 0));
        return spinner;
    }

    static void moldSpinner(Spinner spinner) {
        spinner.setAdapter(new ArrayAdapter<>(spinner.getContext(), android.R.layout.simple_spinner_dropdown_item, MOLDS));
    }

    /**
     * 带内容的类型内容不能为空，为空时返回 null
     */
    static String messageText(String mold, EditText textEdit) {
        String text = textEdit.getText().toString().trim();
        // Only the first four types need text; the rest accept an empty string.
        for (int i = 0; i < 4; i++) {
            if (MOLDS[i].equals(mold) && text.isEmpty()) {
                ToastUtils.showShortToast("请输入消息内容");
                return null;
            }
        }
        return text;
    }

    /**
     * Needs a non-empty users list; the callers check users.isEmpty before calling this.
     */
    private ShopUserBean selected(Spinner spinner) {
        return users.get(spinner.getSelectedItemPosition());
    }

    @Override
    protected void initView() {
        setTitle("微信单聊");
        users = SQLdaoManager.queryAllShopUser();
        // The defaults 0 and 1 give the two sides different roles when nothing has been saved and
        // there are at least two roles.
        mMeSpinner = roleSpinner(findViewById(R.id.sp_me), users, "alone_me_id", 0);
        mOtherSpinner = roleSpinner(findViewById(R.id.sp_other), users, "alone_other_id", 1);
        moldSpinner(findViewById(R.id.sp_mold));
        // 1 marks a message sent by "me" and 2 one sent by the other role; the preview puts num 1
        // on the right.
        findViewById(R.id.tv_send_me).setOnClickListener(v -> add(1));
        findViewById(R.id.tv_send_other).setOnClickListener(v -> add(2));
        findViewById(R.id.tv_preview).setOnClickListener(v -> {
            if (saveRoles()) {
                startActivity(new Intent(this, WxChatPreviewActivity.class));
            }
        });
        // Every change of either role is saved at once, so the preview and the list avatars follow
        // the spinners.
        AdapterView.OnItemSelectedListener roleListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                saveRoles();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        mMeSpinner.setOnItemSelectedListener(roleListener);
        mOtherSpinner.setOnItemSelectedListener(roleListener);
    }

    @Override
    protected void initData() {
        msgs.addAll(SQLdaoManager.queryAllAloneMsg());
        // AloneAdapter receives the same msgs list, so the insert in add puts rows into the list
        // this screen holds.
        adapter = new AloneAdapter(this, msgs, null, null, null);
        // Deletes the message row by its database id and then redraws the list.
        adapter.setItemDeleteListener((position, id) -> {
            SQLdaoManager.deleteAloneMsg(id);
            adapter.notifyDataSetChanged();
        });
        ((ListView) findViewById(R.id.lv_msg)).setAdapter(adapter);
        // saveRoles reads adapter, so it can only run after the adapter has been created above.
        saveRoles();
    }

    /**
     * 保存选中的两个角色并更新消息列表的头像；没有角色时提示先添加
     */
    private boolean saveRoles() {
        if (users.isEmpty()) {
            showToastShort("请先在角色管理中添加角色");
            return false;
        }
        SpUtils.getInstance().putString("alone_me_id", String.valueOf(selected(mMeSpinner).getId()));
        SpUtils.getInstance().putString("alone_other_id", String.valueOf(selected(mOtherSpinner).getId()));
        adapter.setImage1(selected(mMeSpinner).getImage());
        adapter.setImage2(selected(mOtherSpinner).getImage());
        adapter.notifyDataSetChanged();
        return true;
    }

    private void add(int num) {
        String mold = MOLDS[((Spinner) findViewById(R.id.sp_mold)).getSelectedItemPosition()];
        EditText textEdit = findViewById(R.id.et_text);
        String text = messageText(mold, textEdit);
        // Text is checked before the roles, so an empty required text shows its toast even when
        // there are no roles; nothing is saved unless both checks pass.
        if (text == null || !saveRoles()) {
            return;
        }
        // The database id is kept in the new bean so the delete listener can remove that row
        // later.
        long id = SQLdaoManager.insertAloneMsg(num, mold, text);
        adapter.insert(new MsgAloneBean(id, num, mold, text), msgs.size());
        textEdit.setText("");
    }
}
