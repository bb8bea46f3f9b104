package app.im.rongcloud.click;

import io.rong.imkit.config.ConversationListBehaviorListener;

/**
 * 会话列表界面的行为监听（会话列表由 ConversationListFragment 自己实现）
 */
public class MyConversationListBehaviorListener implements ConversationListBehaviorListener {
}
