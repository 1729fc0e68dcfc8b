// Stand-in for Bridge's com.livefront.bridge.SavedStateHandler (library not served by any registry).
package com.livefront.bridge;

import android.os.Bundle;

/** Copies a target's instance state into a Bundle and back. */
public interface SavedStateHandler {

    void saveInstanceState(Object target, Bundle state);

    void restoreInstanceState(Object target, Bundle state);
}
