/*
 * A single static Context for the image loader code, null until something assigns it.
 */
package app.common.image.core;

import android.content.Context;

/**
 * The application context of the image loader, set by ImageLoader.init.
 */
public class ImageLoaderContext {
    public static Context context;
}
