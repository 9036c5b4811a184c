/*
 * Side menu fragment whose entries each open one activity, with a membership line updated from
 * MessageVip events. It registers with the default EventBus when its view is created and
 * unregisters when the view is destroyed, so there is one registration per view.
 */
package com.dalbelix.wechat_creater.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.messageevent.MessageVip;
import com.dalbelix.wechat_creater.ui.activity.main.NewSetActivity;
import com.dalbelix.wechat_creater.ui.activity.main.PersonActivity;
import com.dalbelix.wechat_creater.ui.activity.main.SetActivity;
import com.dalbelix.wechat_creater.ui.activity.other.VipActivity;
import com.dalbelix.wechat_creater.ui.activity.other.WeChatCustomerActivity;
import com.gtdev5.geetolsdk.mylibrary.beans.Vip;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页侧边栏：会员状态和个人、设置、会员、客服入口
 */
public class MainLeftFragment extends Fragment {
    private TextView mVipStateText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_left, container, false);
        mVipStateText = view.findViewById(R.id.tv_vip_state);
        open(view, R.id.tv_person, PersonActivity.class);
        open(view, R.id.tv_new_set, NewSetActivity.class);
        open(view, R.id.tv_set, SetActivity.class);
        open(view, R.id.tv_vip_state, VipActivity.class);
        open(view, R.id.tv_customer, WeChatCustomerActivity.class);
        // Registered in onCreateView and unregistered in onDestroyView, so a recreated view never
        // registers twice, which EventBus would reject.
        EventBus.getDefault().register(this);
        return view;
    }

    private void open(View view, int id, Class<?> screen) {
        view.findViewById(id).setOnClickListener(v -> startActivity(new Intent(getActivity(), screen)));
    }

    /**
     * Delivered on the main thread, so the TextView can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVip(MessageVip messageVip) {
        Vip vip = messageVip.getVip();
        // A missing Vip or one marked as expired shows "not active"; otherwise the expiry time is
        // shown.
        if (vip != null && !vip.isIsout()) {
            mVipStateText.setText("会员：已开通，到期时间 " + vip.getTime());
        } else {
            mVipStateText.setText("会员：未开通");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
