// Stand-in for Fabric's io.fabric.sdk.android.Fabric (library not served by any registry).
// No crash reporting service: with() starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        // The kits are not started: there is no reporting service behind the stand-in.
        return INSTANCE;
    }
}
