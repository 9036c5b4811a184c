package com.geetol.watercamera.picedit.marker;

import androidx.appcompat.app.AppCompatActivity;

public class WaterMarkActivity extends AppCompatActivity {
}
