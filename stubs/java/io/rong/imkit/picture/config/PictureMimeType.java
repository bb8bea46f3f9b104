// Stand-in for the RongCloud IM kit (not served): what kinds of media the picker offers.
package io.rong.imkit.picture.config;

public final class PictureMimeType {
    private static final int ALL = 0;
    private static final int IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofAll() {
        return ALL;
    }

    public static int ofImage() {
        return IMAGE;
    }
}
