package com.dalbelix.wechat_creater.feedback.activity;

import androidx.appcompat.app.AppCompatActivity;

public class FeedbackListActivity extends AppCompatActivity {
}
