package com.rendavik.volna.radiovolna.ui;

import android.content.Intent;

import com.rendavik.volna.radiovolna.TestApp;
import com.rendavik.volna.radiovolna.ThisApp;
import com.rendavik.volna.radiovolna.data.prefs.AdsPrefs;
import com.rendavik.volna.radiovolna.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Before
    public void setUp() {
        TestApp.server();
        TestApp.resetStatics();
    }

    @Test
    public void startOpensMainActivityAndFinishes() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity activity = controller.get();
        AdsPrefs.disableFullAds(activity);
        controller = Robolectric.buildActivity(StartActivity.class).setup();

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        assertTrue(AdsPrefs.shouldShowFullAds(activity));
        assertNotNull(ThisApp.getDatabase());
    }
}
