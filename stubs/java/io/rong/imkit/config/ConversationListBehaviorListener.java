// Stand-in for the RongCloud IM kit (not served): the listener of the kit's conversation-list screen.
// The stand-in has no such screen (the app shows its own list), so it is only kept and asks nothing.
package io.rong.imkit.config;

public interface ConversationListBehaviorListener {
}
