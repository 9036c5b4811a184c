/*
 * Lists the roles (name and avatar) stored through SQLdaoManager, lets the user delete a role, and
 * adds a new one from a typed name and an optional avatar chosen from the photo album. The users
 * list is the adapter's only data. reload refills it from the database after every insert or
 * delete, so the list always mirrors the stored table. avatar holds the image picked for the next
 * role until that role is added.
 */
package com.dalbelix.wechat_creater.ui.activity.person;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.base.BaseActivity;
import com.dalbelix.wechat_creater.bean.ShopUserBean;
import com.dalbelix.wechat_creater.dao.SQLdaoManager;
import com.dalbelix.wechat_creater.util.UserDataUtils;
import com.geetol.watercamera.easyphotos.EasyPhotos;
import com.geetol.watercamera.easyphotos.models.Photo;
import com.geetol.watercamera.utils.GlideEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 角色管理：名字和头像，添加、删除
 */
public class PersonListActivity extends BaseActivity {
    /**
     * The same final list instance is read by the adapter, so reload changes its contents instead
     * of replacing it.
     */
    private final List<ShopUserBean> users = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return users.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are reused when convertView is passed in, so every field and listener is
            // set again on each bind.
            View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.item_msg_adapter_layout, parent, false);
            ShopUserBean user = users.get(position);
            UserDataUtils.setImgUrl(mContext, view.findViewById(R.id.iv_item_wxmin_icon), user.getImage());
            ((TextView) view.findViewById(R.id.tv_item_text)).setText(user.getName());
            // The listener is replaced on every bind, so it always deletes the user currently
            // shown in this reused row.
            view.findViewById(R.id.iv_item_wxmain_delete).setOnClickListener(v -> {
                SQLdaoManager.deleteShopUser(user.getId());
                reload();
            });
            return view;
        }
    };
    private EditText mNameEdit;
    private String avatar = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_person_list;
    }

    @Override
    protected void initView() {
        setTitle("角色管理");
        mNameEdit = findViewById(R.id.et_name);
        ((ListView) findViewById(R.id.lv_person)).setAdapter(adapter);
        // Picks one photo; the result comes back to onActivityResult with request code 101.
        findViewById(R.id.iv_avatar).setOnClickListener(v -> EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                .setCount(1)
                .start(101));
        findViewById(R.id.tv_add).setOnClickListener(v -> {
            String name = mNameEdit.getText().toString().trim();
            if (name.isEmpty()) {
                showToastShort("请输入角色名字");
                return;
            }
            // An empty avatar string is stored when no photo was picked.
            SQLdaoManager.insertShopUser(name, avatar);
            mNameEdit.setText("");
            // The avatar is cleared after each insert, so the next role doesn't inherit this one's
            // photo.
            avatar = "";
            UserDataUtils.setImgUrl(mContext, (ImageView) findViewById(R.id.iv_avatar), avatar);
            reload();
        });
    }

    @Override
    protected void initData() {
        reload();
    }

    /**
     * 相册选的图片作为新角色的头像
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // The picker returns its photos as a parcelable list under this extra key; setCount(1)
            // limits it to one, so only the first is used.
            List<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            avatar = photos.get(0).uri.toString();
            UserDataUtils.setImgUrl(mContext, (ImageView) findViewById(R.id.iv_avatar), avatar);
        }
    }

    private void reload() {
        users.clear();
        users.addAll(SQLdaoManager.queryAllShopUser());
        adapter.notifyDataSetChanged();
    }
}
