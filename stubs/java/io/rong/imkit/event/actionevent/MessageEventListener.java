// Stand-in for the RongCloud IM kit (not served): hears the message events of the kit. The stand-in
// fires onSendMessage for each sent message and onSendMediaMessage for each sent image or video; it
// has no insert, clear, recall, delete, refresh or download actions, so the others are never called.
package io.rong.imkit.event.actionevent;

public interface MessageEventListener {
    void onSendMessage(SendEvent event);

    void onSendMediaMessage(SendMediaEvent event);

    void onInsertMessage(InsertEvent event);

    void onClearMessages(ClearEvent event);

    void onRecallEvent(RecallEvent event);

    void onDeleteMessage(DeleteEvent event);

    void onRefreshEvent(RefreshEvent event);

    void onDownloadMessage(DownloadEvent event);
}
