package com.dalbelix.wechat_creater.ui.activity.person;

import androidx.appcompat.app.AppCompatActivity;

public class PersonListActivity extends AppCompatActivity {
}
