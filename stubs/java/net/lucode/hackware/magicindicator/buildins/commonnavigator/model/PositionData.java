// Stand-in for MagicIndicator (not served): the left and right edges of one title in the navigator, in
// pixels.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Only left and right are kept here, unlike MagicIndicator's class, which also holds top, bottom
 * and the content edges.
 */
public class PositionData {
    public int mLeft;
    public int mRight;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
