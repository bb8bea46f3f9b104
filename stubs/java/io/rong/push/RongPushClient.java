// Stand-in for the RongCloud push SDK (not served): takes the push configuration and does nothing
// with it; no push channel exists here.
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {

    /**
     * Empty here; the real client starts the enabled vendor push channels.
     */
    public static void setPushConfig(PushConfig pushConfig) {
    }
}
