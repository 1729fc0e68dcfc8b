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

    // Runs once per launch, before MainActivity is started: full-screen ads are switched back on,
    // so each launch may show one again after OneStationActivity switched them off.
    AdsPrefs.enableFullAds(this);

    startActivity(new Intent(this, MainActivity.class));
    // Finishing keeps this activity out of the back stack.
    finish();
  }

}
