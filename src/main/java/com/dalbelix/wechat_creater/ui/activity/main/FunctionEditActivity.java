package com.dalbelix.wechat_creater.ui.activity.main;

import androidx.appcompat.app.AppCompatActivity;

public class FunctionEditActivity extends AppCompatActivity {
}
