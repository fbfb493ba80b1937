// Stand-in for the Pgyer crash-reporting SDK (not served by any registry): the reporting service is
// not rebuilt; register does nothing so the app runs (CrashHandler still handles crashes locally).
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {
    public static void register(Context context) {
    }
}
