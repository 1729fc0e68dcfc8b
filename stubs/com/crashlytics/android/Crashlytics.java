// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics (library not served by any registry).
// A Fabric kit that reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public Crashlytics() {
    }
}
