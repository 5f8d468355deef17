// Stand-in for the hook of an outside code injector, which is no part of the app and no registry
// serves: it does nothing and lets the activity go on.
package Hub;

import android.app.Activity;

public final class ModInjector {
    public static void Mod(Activity activity) {
    }
}
