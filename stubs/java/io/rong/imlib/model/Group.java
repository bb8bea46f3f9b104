// Stand-in for the RongCloud IM SDK (not served): a group's id, name and portrait, kept in the
// kit's group cache by RongIM.refreshGroupInfoCache.
package io.rong.imlib.model;

import android.net.Uri;

public class Group {
    private final String id;
    private final String name;
    private final Uri portraitUri;

    public Group(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getId() {
        return id;
    }
}
