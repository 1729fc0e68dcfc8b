// Stand-in for Bridge's com.livefront.bridge.Bridge (library not served by any registry).
// The app only initializes it, so the stand-in just keeps the handler it is given.
package com.livefront.bridge;

import android.content.Context;

public final class Bridge {

    private static volatile SavedStateHandler savedStateHandler;

    private Bridge() {
    }

    public static void initialize(Context context, SavedStateHandler savedStateHandler) {
        Bridge.savedStateHandler = savedStateHandler;
    }
}
