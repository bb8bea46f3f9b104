// Stand-in for the RongCloud IM kit (not served): decides whether a received message's notification
// is suppressed. The stand-in calls isNotificationIntercepted for every message it receives; it
// shows no notification either way.
package io.rong.imkit.notification;

import io.rong.imlib.model.Message;

public class DefaultInterceptor {

    public boolean isNotificationIntercepted(Message message) {
        return false;
    }
}
