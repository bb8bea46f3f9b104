// Stand-in for the RongCloud IM kit (not served): the event of an image or video this client sent.
package io.rong.imkit.event.actionevent;

import io.rong.imlib.model.Message;

public class SendMediaEvent {
    private final Message message;

    public SendMediaEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
