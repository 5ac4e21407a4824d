// Stand-in for a development IDE's hook that forwards the app's log to that IDE; does nothing here.
package unnamed;

import android.content.Context;

public class LogCatBroadcaster {
    public static void start(Context context) {
    }
}
