// Stand-in for Fabric's io.fabric.sdk.android.Kit (library not served by any registry).
// A kit that Fabric.with accepts; the stand-in kits do nothing.
package io.fabric.sdk.android;

public abstract class Kit {
}
