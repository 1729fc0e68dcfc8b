/*
 * OneStationActivity is opened against the local station server while three things about Glide are
 * checked. Glide.with must return GlideRequests, so the app's request manager factory is in use.
 * Glide's context must report log level ERROR. The logo ImageView must finally receive a drawable.
 */
package com.bumptech.glide;

import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;

import com.rendavik.volna.radiovolna.GlideRequests;
import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.TestApp;
import com.rendavik.volna.radiovolna.ui.stations.OneStationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GlideTest {
    @Test
    public void playerLogoLoadsFromTheServerThroughTheAppModule() {
        // The server starts first so the radiovolna.server property is set before the activity is
        // built, and then earlier tests' singletons are cleared.
        TestApp.server();
        TestApp.resetStatics();
        Intent intent = new Intent().putExtra("station_id", 1).putExtra("station_title", "Radio Volna");
        OneStationActivity activity = Robolectric.buildActivity(OneStationActivity.class, intent).setup().get();
        assertTrue(Glide.with(activity) instanceof GlideRequests);
        assertEquals(Log.ERROR, Glide.get(activity).getGlideContext().getLogLevel());
        // The main looper is idled for up to ten seconds until the logo view exists and has an
        // image set.
        TestApp.idleUntil(() -> {
            ImageView logo = activity.findViewById(R.id.ivLogo);
            return logo != null && logo.getDrawable() != null;
        });
    }
}
