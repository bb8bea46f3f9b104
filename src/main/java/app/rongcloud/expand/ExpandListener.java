/*
 * Callback contract that reports a finished action, with its position and ExpandBean, and a
 * separate expand event.
 */
package app.rongcloud.expand;

import com.quaberex.rongcloud.extension.ExpandBean;

public interface ExpandListener {
    void onActionDone(final int pos, ExpandBean contentBean);
    void onExpand();
}
