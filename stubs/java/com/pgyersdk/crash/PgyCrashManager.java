/* Stand-in for the Pgyer crash-report service (not served by a registry): reports nowhere. */
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {
    public static void register(Context context) {
    }
}
