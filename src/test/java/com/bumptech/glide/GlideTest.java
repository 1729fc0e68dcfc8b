package com.bumptech.glide;

import android.util.Log;

import com.rendavik.volna.radiovolna.GlideRequests;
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
    public void glideRunsThroughTheAppModule() {
        OneStationActivity activity = Robolectric.buildActivity(OneStationActivity.class).setup().get();
        assertTrue(Glide.with(activity) instanceof GlideRequests);
        assertEquals(Log.ERROR, Glide.get(activity).getGlideContext().getLogLevel());
    }
}
