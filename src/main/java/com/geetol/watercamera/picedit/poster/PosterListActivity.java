package com.geetol.watercamera.picedit.poster;

import androidx.appcompat.app.AppCompatActivity;

public class PosterListActivity extends AppCompatActivity {
}
