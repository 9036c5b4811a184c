package com.dalbelix.wechat_creater.ui.activity.other;

import androidx.appcompat.app.AppCompatActivity;

public class QCodeActivity extends AppCompatActivity {
}
