package com.dalbelix.wechat_creater.ui.activity.wxpreview;

import androidx.appcompat.app.AppCompatActivity;

public class WxChangePreviewActivity extends AppCompatActivity {
}
