// Stand-in for the RongCloud IM kit (not served): the providers through which the app supplies user
// data to the kit.
package io.rong.imkit.userinfo;

import io.rong.imkit.userinfo.model.GroupUserInfo;

public interface UserDataProvider {

    interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }
}
