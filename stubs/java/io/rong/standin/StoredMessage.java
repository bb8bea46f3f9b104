// Part of the stand-in for the RongCloud IM SDK (not served): a message that came from the in-memory
// server. Its content is kept as object name + JSON bytes and decoded on first read, so a content
// class registered after the message arrived still decodes it.
package io.rong.standin;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

class StoredMessage extends Message {
    private final byte[] data;

    StoredMessage(String objectName, byte[] data) {
        setObjectName(objectName);
        this.data = data;
    }

    @Override
    public MessageContent getContent() {
        if (super.getContent() == null) {
            setContent(MessageTypes.decode(getObjectName(), data));
        }
        return super.getContent();
    }
}
