// Part of the stand-in for the RongCloud IM SDK (not served): the UI kit's state behind RongIM,
// IMCenter, RongConfigCenter and RongUserInfoManager -- the app context, the message providers
// (the app's templates first, then the kit's own, where a replacement takes the place of the one it
// replaces), the conversation click listener, the user / group-user caches, the notification
// interceptor and the message event listeners.
package io.rong.standin;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.conversation.messgelist.provider.HQVoiceMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.IMessageProvider;
import io.rong.imkit.conversation.messgelist.provider.ImageMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imkit.event.actionevent.MessageEventListener;
import io.rong.imkit.notification.DefaultInterceptor;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.model.UserInfo;

public final class RongKit {
    private static Application application;
    private static final List<IMessageProvider<?>> TEMPLATES = new ArrayList<>();
    private static final List<IMessageProvider<?>> KIT_PROVIDERS = new ArrayList<>();
    private static ConversationClickListener conversationClickListener;
    private static boolean messageAttachedUserInfo;
    private static final Map<String, UserInfo> USERS = new HashMap<>();
    private static final Map<String, GroupUserInfo> GROUP_USERS = new HashMap<>();
    private static UserDataProvider.GroupUserInfoProvider groupUserInfoProvider;
    private static boolean cacheGroupUserInfo;
    private static DefaultInterceptor interceptor;
    private static final List<MessageEventListener> MESSAGE_EVENT_LISTENERS = new ArrayList<>();

    static {
        resetProviders();
    }

    private RongKit() {
    }

    /** RongIM.init: keeps the application and starts the kit afresh. */
    public static synchronized void init(Application app) {
        application = app;
        TEMPLATES.clear();
        resetProviders();
        conversationClickListener = null;
        messageAttachedUserInfo = false;
        USERS.clear();
        GROUP_USERS.clear();
        groupUserInfoProvider = null;
        cacheGroupUserInfo = false;
        interceptor = null;
        MESSAGE_EVENT_LISTENERS.clear();
    }

    private static void resetProviders() {
        KIT_PROVIDERS.clear();
        KIT_PROVIDERS.add(new TextMessageItemProvider());
        KIT_PROVIDERS.add(new ImageMessageItemProvider());
        KIT_PROVIDERS.add(new HQVoiceMessageItemProvider());
    }

    public static synchronized Context getContext() {
        return application;
    }

    public static synchronized void addTemplate(IMessageProvider<?> provider) {
        TEMPLATES.add(provider);
    }

    /** The kit's provider of class oldType gives way to the new one (an app template when no such provider is there). */
    public static synchronized void replaceProvider(Class<?> oldType, IMessageProvider<?> provider) {
        for (int i = 0; i < KIT_PROVIDERS.size(); i++) {
            if (KIT_PROVIDERS.get(i).getClass() == oldType) {
                KIT_PROVIDERS.set(i, provider);
                return;
            }
        }
        TEMPLATES.add(provider);
    }

    /** Every provider in the order the message list asks them: app templates, then the kit's own. */
    public static synchronized List<IMessageProvider<?>> getProviders() {
        List<IMessageProvider<?>> providers = new ArrayList<>(TEMPLATES);
        providers.addAll(KIT_PROVIDERS);
        return providers;
    }

    public static synchronized void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public static synchronized ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public static synchronized void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public static synchronized boolean isMessageAttachedUserInfo() {
        return messageAttachedUserInfo;
    }

    public static synchronized void putUserInfo(UserInfo userInfo) {
        USERS.put(userInfo.getUserId(), userInfo);
    }

    public static synchronized UserInfo getUserInfo(String userId) {
        return USERS.get(userId);
    }

    public static synchronized void putGroupUserInfo(GroupUserInfo info) {
        GROUP_USERS.put(info.getGroupId() + "\u0001" + info.getUserId(), info);
    }

    public static synchronized void setGroupUserInfoProvider(UserDataProvider.GroupUserInfoProvider provider, boolean cache) {
        groupUserInfoProvider = provider;
        cacheGroupUserInfo = cache;
    }

    /** The cached group-user info, else what the app's provider answers (cached when asked to). */
    public static GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        UserDataProvider.GroupUserInfoProvider provider;
        synchronized (RongKit.class) {
            GroupUserInfo cached = GROUP_USERS.get(groupId + "\u0001" + userId);
            if (cached != null || groupUserInfoProvider == null) {
                return cached;
            }
            provider = groupUserInfoProvider;
        }
        GroupUserInfo info = provider.getGroupUserInfo(groupId, userId);
        synchronized (RongKit.class) {
            if (info != null && cacheGroupUserInfo) {
                putGroupUserInfo(info);
            }
        }
        return info;
    }

    public static synchronized void setInterceptor(DefaultInterceptor newInterceptor) {
        interceptor = newInterceptor;
    }

    public static synchronized DefaultInterceptor getInterceptor() {
        return interceptor;
    }

    public static synchronized void addMessageEventListener(MessageEventListener listener) {
        MESSAGE_EVENT_LISTENERS.add(listener);
    }

    public static synchronized void removeMessageEventListener(MessageEventListener listener) {
        MESSAGE_EVENT_LISTENERS.remove(listener);
    }

    /** A copy, so a listener may add another while they are called. */
    public static synchronized List<MessageEventListener> getMessageEventListeners() {
        return new ArrayList<>(MESSAGE_EVENT_LISTENERS);
    }
}
