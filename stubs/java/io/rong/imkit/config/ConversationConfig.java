// Stand-in for the RongCloud IM kit (not served): the conversation screen's configuration -- which
// provider shows a message type (kept in io.rong.standin.RongKit), and whether the media picker
// offers videos.
package io.rong.imkit.config;

import io.rong.imkit.conversation.messgelist.provider.IMessageProvider;
import io.rong.standin.RongKit;

public class ConversationConfig {
    public boolean rc_media_selector_contain_video = false;

    ConversationConfig() {
    }

    /** The new provider takes the place of the kit's provider of class oldProvider. */
    public void replaceMessageProvider(Class<? extends IMessageProvider<?>> oldProvider, IMessageProvider<?> newProvider) {
        RongKit.replaceProvider(oldProvider, newProvider);
    }
}
