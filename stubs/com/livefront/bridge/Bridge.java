// Stand-in for Bridge's com.livefront.bridge.Bridge (library not served by any registry).
// The app only initializes it; the app has no annotated state, so the handler is not kept.
package com.livefront.bridge;

import android.content.Context;

public final class Bridge {

    private Bridge() {
    }

    public static void initialize(Context context, SavedStateHandler savedStateHandler) {
    }
}
