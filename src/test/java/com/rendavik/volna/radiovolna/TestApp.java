package com.rendavik.volna.radiovolna;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import server.StationServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: one station server stand-in per test JVM, pointed at by the radiovolna.server
 * setting, and a reset of the app's process-wide statics between tests.
 */
public final class TestApp {
    private static StationServer server;

    private TestApp() {
    }

    /** Starts the stand-in unless radiovolna.server already points at a running one. */
    public static synchronized StationServer server() {
        if (server == null && System.getProperty("radiovolna.server") == null) {
            try {
                server = StationServer.start(0, null);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("radiovolna.server", "http://127.0.0.1:" + server.port());
        }
        return server;
    }

    /** Clears the statics that a real process would lose between launches. */
    public static void resetStatics() {
        setStatic("com.rendavik.volna.radiovolna.ui.main.MainPresenter", "instance", null);
        setStatic("com.rendavik.volna.radiovolna.ui.main.MainPresenter", "countryCode", null);
        setStatic("com.rendavik.volna.radiovolna.data.prefs.LastStation", "prefs", null);
        setStatic("com.rendavik.volna.radiovolna.data.prefs.LastStation", "lastStation", null);
        setStatic("com.rendavik.volna.radiovolna.data.prefs.AdsPrefs", "prefs", null);
        noOutsideImages();
    }

    /** Glide's http(s) image loads fail at once instead of going out (also for older tests' views). */
    private static void noOutsideImages() {
        Glide.get(RuntimeEnvironment.getApplication()).getRegistry().replace(GlideUrl.class, InputStream.class,
                new ModelLoaderFactory<GlideUrl, InputStream>() {
                    @Override
                    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
                        return new ModelLoader<GlideUrl, InputStream>() {
                            @Override
                            public LoadData<InputStream> buildLoadData(GlideUrl url, int w, int h, Options options) {
                                return null;
                            }

                            @Override
                            public boolean handles(GlideUrl url) {
                                return true;
                            }
                        };
                    }

                    @Override
                    public void teardown() {
                    }
                });
    }

    private static void setStatic(String className, String field, Object value) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, letting OkHttp's threads answer. */
    public static void idleUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }
}
