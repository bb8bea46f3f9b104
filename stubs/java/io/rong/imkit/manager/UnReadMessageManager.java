// Stand-in for the RongCloud IM kit (not served): tells observers the total unread count of some
// conversation types, at once and whenever a count changes (a message arrives, a conversation is
// opened, the user connects).
package io.rong.imkit.manager;

import io.rong.imlib.model.Conversation;
import io.rong.standin.RongClient;

public class UnReadMessageManager {
    private static final UnReadMessageManager INSTANCE = new UnReadMessageManager();

    private UnReadMessageManager() {
    }

    public static UnReadMessageManager getInstance() {
        return INSTANCE;
    }

    public void addObserver(Conversation.ConversationType[] conversationTypes, IUnReadMessageObserver observer) {
        RongClient.addUnreadObserver(conversationTypes, observer);
    }

    public interface IUnReadMessageObserver {
        void onCountChanged(int count);
    }
}
