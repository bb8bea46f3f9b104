// Stand-in for the HeyTap (OPPO) push SDK (not served): this is not an OPPO device, so push through
// HeyTap is not supported here.
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {
    public static boolean isSupportPush(Context context) {
        // Always false here, where the HeyTap SDK reports whether the device supports its push.
        return false;
    }
}
