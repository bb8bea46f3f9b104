// Stand-in for the RongCloud IM kit (not served): the notification settings -- the interceptor the
// stand-in asks about every received message.
package io.rong.imkit.config;

import io.rong.imkit.notification.DefaultInterceptor;
import io.rong.standin.RongKit;

public class NotificationConfig {

    NotificationConfig() {
    }

    public void setInterceptor(DefaultInterceptor interceptor) {
        RongKit.setInterceptor(interceptor);
    }
}
