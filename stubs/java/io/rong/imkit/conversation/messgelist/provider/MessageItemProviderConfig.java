// Stand-in for the RongCloud IM kit (not served): how the message list lays out a provider's rows.
// showPortrait, showContentBubble and centerInHorizontal shape the row; showReadState and
// showSummaryWithName are kept (the stand-in shows no read receipts and has no conversation-list UI).
package io.rong.imkit.conversation.messgelist.provider;

public class MessageItemProviderConfig {
    public boolean showReadState = false;
    public boolean showSummaryWithName = true;
    public boolean showContentBubble = true;
    public boolean showPortrait = true;
    public boolean centerInHorizontal = false;
}
