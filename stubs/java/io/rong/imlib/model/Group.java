// Stand-in for the RongCloud IM SDK (not served): a group's id, name and portrait, as the app hands
// them to RongIM.refreshGroupInfoCache. The stand-in keeps no group cache, so nothing is kept.
package io.rong.imlib.model;

import android.net.Uri;

public class Group {

    public Group(String id, String name, Uri portraitUri) {
    }
}
