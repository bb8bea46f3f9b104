// Stand-in for the RongCloud IM kit (not served): the kit's user and group-user info caches (kept in
// io.rong.standin.RongKit) and the app's group-user info provider, which the message list asks
// for a sender's nickname when the cache has none.
package io.rong.imkit.userinfo;

import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.model.UserInfo;
import io.rong.standin.RongKit;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private RongUserInfoManager() {
    }

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public void refreshGroupUserInfoCache(GroupUserInfo groupUserInfo) {
        RongKit.putGroupUserInfo(groupUserInfo);
    }

    /** With cache true, each answer of the provider is kept, so it is asked once per group and user. */
    public void setGroupUserInfoProvider(UserDataProvider.GroupUserInfoProvider provider, boolean cache) {
        RongKit.setGroupUserInfoProvider(provider, cache);
    }

    /** The cached info, else the provider's answer; null when neither has one. */
    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        return RongKit.getGroupUserInfo(groupId, userId);
    }

    public UserInfo getUserInfo(String userId) {
        return RongKit.getUserInfo(userId);
    }
}
