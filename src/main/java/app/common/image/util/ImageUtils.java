/*
 * Turns a request's path into something Glide can load, and tests request options.
 */
package app.common.image.util;

import android.net.Uri;

import java.io.File;

import app.common.image.core.ImageRequest;

public class ImageUtils {

    /**
     * The model Glide loads for a path: a File for an existing local file, a Uri for content:,
     * file: and android.resource: paths, otherwise the string itself (a url).
     */
    public static Object toModel(String path) {
        if (path == null) {
            return null;
        }
        // Schemes are checked first, so "file:/a.png" becomes a Uri and never a File.
        if (path.startsWith("content:") || path.startsWith("file:") || path.startsWith("android.resource:")) {
            return Uri.parse(path);
        }
        File file = new File(path);
        // Only absolute paths that exist become a File; a missing one falls through as a plain
        // string.
        if (path.startsWith("/") && file.exists()) {
            return file;
        }
        return path;
    }

    public static boolean hasPlaceholder(ImageRequest request) {
        return request.getPlaceholder() > 0;
    }
}
