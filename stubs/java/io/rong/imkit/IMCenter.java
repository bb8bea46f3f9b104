// Stand-in for the RongCloud IM kit (not served): the kit's centre for message event listeners
// (told of every message this client sends, until removed) and the application context.
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.event.actionevent.MessageEventListener;
import io.rong.standin.RongKit;

public class IMCenter {
    private static final IMCenter INSTANCE = new IMCenter();

    private IMCenter() {
    }

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    public void addMessageEventListener(MessageEventListener listener) {
        RongKit.addMessageEventListener(listener);
    }

    public void removeMessageEventListener(MessageEventListener listener) {
        RongKit.removeMessageEventListener(listener);
    }

    /** The application given to RongIM.init. */
    public Context getContext() {
        return RongKit.getContext();
    }
}
