package com.rendavik.volna.radiovolna.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.rendavik.volna.radiovolna.data.prefs.AdsPrefs;
import com.rendavik.volna.radiovolna.ui.main.MainActivity;

public class StartActivity extends AppCompatActivity {


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Runs before MainActivity is started, so AdsPrefs is initialised first.
    AdsPrefs.init(this);

    startActivity(new Intent(this, MainActivity.class));
    // Finishing keeps this activity out of the back stack.
    finish();
  }

}
