// Stand-in for the RongCloud IM SDK (not served): the send callback. The stand-in calls onAttached
// when the message is stored in the local conversation, then onSuccess once the in-memory server
// took it, or onError; always on the main thread.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
