package com.dalbelix.wechat_creater.ui.activity.wxactivity;

import androidx.appcompat.app.AppCompatActivity;

public class WxGroupSetActivity extends AppCompatActivity {
}
