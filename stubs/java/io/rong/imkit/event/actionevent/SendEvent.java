// Stand-in for the RongCloud IM kit (not served): the event of a message this client sent.
package io.rong.imkit.event.actionevent;

import io.rong.imlib.model.Message;

public class SendEvent {
    private final Message message;

    public SendEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
