package com.rendavik.volna.radiovolna.data.prefs;

import android.app.Application;

import com.rendavik.volna.radiovolna.TestApp;
import com.rendavik.volna.radiovolna.model.LastSong;
import com.rendavik.volna.radiovolna.model.ShortStation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestApp.resetStatics();
    }

    @Test
    public void lastStationIsReadBackByANewProcess() {
        assertNull(LastStation.load(app));
        LastStation.save(app, new ShortStation(7, "Spree Jazz", "http://127.0.0.1/stream/7",
                "stations/spree_jazz.png", "101.9 FM", new LastSong("Chet Baker", "My Funny Valentine")));
        TestApp.resetStatics();

        ShortStation loaded = LastStation.load(app);
        assertEquals(7, loaded.getId());
        assertEquals("Spree Jazz", loaded.getTitle());
        assertEquals("http://127.0.0.1/stream/7", loaded.getUrl());
        assertEquals("stations/spree_jazz.png", loaded.getImage());
        assertEquals("101.9 FM", loaded.getRF());
        assertEquals("Chet Baker", loaded.getLastSong().getArtist());
        assertEquals("My Funny Valentine", loaded.getLastSong().getSong());
    }

    @Test
    public void fullAdsStayOffForLaterProcessesUntilEnabled() {
        assertTrue(AdsPrefs.shouldShowFullAds(app));
        AdsPrefs.disableFullAds(app);
        TestApp.resetStatics();
        assertFalse(AdsPrefs.shouldShowFullAds(app));
        AdsPrefs.enableFullAds(app);
        TestApp.resetStatics();
        assertTrue(AdsPrefs.shouldShowFullAds(app));
    }
}
