// Stand-in for Icepick's icepick.Icepick (library not served by any registry).
// Icepick copies @State fields; the app declares none, so there is nothing to copy.
package icepick;

import android.os.Bundle;

public final class Icepick {

    private Icepick() {
    }

    public static void saveInstanceState(Object target, Bundle state) {
        // No @State fields in the app: nothing to save.
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        // No @State fields in the app: nothing to restore.
    }
}
