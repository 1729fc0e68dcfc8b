/*
 * Launches StartActivity and follows it into MainActivity. The first launch is used only to
 * disable full ads. The second launch is checked: it must start MainActivity, finish itself, turn
 * full ads back on and create the database. MainActivity is then started with that intent, and the
 * test waits for it to load a non-empty list of recommended stations from the local server.
 */
package com.rendavik.volna.radiovolna.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rendavik.volna.radiovolna.R;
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
        // Full ads are disabled between the two launches, so the later assertion that they are
        // shown again proves the second launch re-enabled them.
        AdsPrefs.disableFullAds(activity);
        controller = Robolectric.buildActivity(StartActivity.class).setup();

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // StartActivity finishes after handing over, so it does not stay on the back stack.
        assertTrue(controller.get().isFinishing());
        assertTrue(AdsPrefs.shouldShowFullAds(activity));
        assertNotNull(ThisApp.getDatabase());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The progress bar is hidden once the stations request completes, so the adapter is read
        // only after loading.
        TestApp.idleUntil(() -> main.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        RecyclerView recommended = main.findViewById(R.id.vpStations).findViewById(R.id.rvStations);
        assertTrue(recommended.getAdapter().getItemCount() > 0);
    }
}
