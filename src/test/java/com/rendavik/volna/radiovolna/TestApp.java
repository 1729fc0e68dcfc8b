/*
 * Robolectric tests share these helpers. server lazily starts one StationServer and publishes its
 * address as the radiovolna.server system property. resetStatics uses reflection to clear app
 * singletons and flags that would otherwise carry over between tests in the same JVM. idleUntil
 * advances the main looper in frame-sized steps while background threads finish their work. Tests
 * call server and resetStatics before building an activity, then idleUntil to wait for a result.
 */
package com.rendavik.volna.radiovolna;

import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import server.StationServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: one station server stand-in per test JVM, pointed at by the radiovolna.server
 * setting, and a reset of the app's process-wide statics between tests.
 */
public final class TestApp {
    /**
     * There is one server per JVM; when radiovolna.server was already set from outside, this stays
     * null and server returns null.
     */
    private static StationServer server;

    private TestApp() {
    }

    /** Starts the stand-in unless radiovolna.server already points at a running one. */
    public static synchronized StationServer server() {
        // Being synchronized, together with this check, means at most one server is started.
        if (server == null && System.getProperty("radiovolna.server") == null) {
            try {
                server = StationServer.start(0, null);
            } catch (IOException e) {
                // A failed start becomes unchecked so callers need no throws clause, and the
                // calling test fails.
                throw new IllegalStateException(e);
            }
            // The URL is built from the port the started server reports.
            System.setProperty("radiovolna.server", "http://127.0.0.1:" + server.port());
        }
        return server;
    }

    /**
     * Clears the statics that a real process would lose between launches, the singleton presenters
     * among them, so that a late answer to an earlier test reaches only that test's presenter.
     */
    public static void resetStatics() {
        for (String presenter : new String[]{"main.MainPresenter", "favorites.FavoritePresenter",
                "stations.presenter.PlaylistPresenter", "stations.presenter.OneStationPresenter",
                "by_genre.presenter.GenresPresenter", "by_genre.presenter.SubGenresPresenter",
                "by_genre.presenter.GenreStationsPresenter", "by_location.presenter.ContinentsPresenter",
                "by_location.presenter.CountriesPresenter", "by_location.presenter.OneCountryPresenter",
                "by_location.presenter.OneCityPresenter"}) {
            // Each named class must declare a static, non-final field called instance, or
            // setStatic throws IllegalStateException.
            setStatic("com.rendavik.volna.radiovolna.ui." + presenter, "instance", null);
        }
        setStatic("com.rendavik.volna.radiovolna.ui.main.MainPresenter", "countryCode", null);
        setStatic("com.rendavik.volna.radiovolna.data.prefs.LastStation", "prefs", null);
        setStatic("com.rendavik.volna.radiovolna.data.prefs.LastStation", "lastStation", null);
        setStatic("com.rendavik.volna.radiovolna.data.prefs.AdsPrefs", "prefs", null);
        // Primitive fields receive boxed values, which Field.set unboxes, so the boxed type must
        // fit the field, such as Boolean for boolean and Integer for int.
        setStatic("com.rendavik.volna.radiovolna.services.MediaPlayerService", "serviceCreated", false);
        setStatic("com.rendavik.volna.radiovolna.services.MediaPlayerService", "playing", false);
        setStatic("com.rendavik.volna.radiovolna.services.MediaPlayerService", "playingStationId", 0);
        setStatic("com.rendavik.volna.radiovolna.services.MediaPlayerService", "playerState", 0);
        // Clearing the support library's singleton drops the receivers that earlier tests
        // registered with it.
        setStatic("android.support.v4.content.LocalBroadcastManager", "mInstance", null);
    }

    private static void setStatic(String className, String field, Object value) {
        try {
            // getDeclaredField finds only fields declared by that exact class; a static final
            // field would still reject set after setAccessible.
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, a frame (16 ms of clock) at a time, until the condition holds, letting
     * OkHttp's threads answer.
     */
    public static void idleUntil(java.util.function.BooleanSupplier condition) {
        // The deadline is ten seconds of wall clock, and each turn sleeps 20 ms, so there are at
        // most about 500 turns.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // The looper clock advances 16 ms, and every task due by then runs, so delayed posts
            // come due as well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // The condition is checked after idling, so even a condition that already holds costs
            // one frame.
            if (condition.getAsBoolean()) return;
            try {
                // This real sleep gives OkHttp's threads time to answer and post back to the main
                // looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }
}
