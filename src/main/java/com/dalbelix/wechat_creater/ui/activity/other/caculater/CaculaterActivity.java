package com.dalbelix.wechat_creater.ui.activity.other.caculater;

import androidx.appcompat.app.AppCompatActivity;

public class CaculaterActivity extends AppCompatActivity {
}
