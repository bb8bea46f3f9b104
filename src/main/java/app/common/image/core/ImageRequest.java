/*
 * Holds the settings for one image load in private fields, each read through a plain getter. It
 * carries one of six sources, drawing options such as corners, shape, scale, size and caching, and
 * the object the image goes into. Int fields use 0 for unset, so readers test for a value above 0,
 * as ImageUtils.hasPlaceholder does with the placeholder.
 */
package app.common.image.core;

import android.content.Context;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * One image load as GlideImageLoader reads it: the source (url, file path, resource id, File,
 * asset path or raw path), how to draw it and the target. Unset values are null or 0.
 */
public class ImageRequest {
    private Context context;
    private String url;
    private String filePath;
    /**
     * An Android resource id; valid ids are never 0, so 0 here means this source is unused.
     */
    private int resId;
    private File file;
    private String assetPath;
    private String rawPath;
    private boolean gif;
    private int cornerRadius;
    /** 2: circle. */
    private int shapeMode;
    /** 1: center crop, 2: fit center. */
    private int scaleMode;
    private DiskCacheStrategy diskCacheStrategy;
    private int placeholder;
    /** 0: no thumbnail. */
    private int thumbnail;
    /**
     * Requested width; 0 means unset, like the other int options.
     */
    private int width;
    private int height;
    private int errorResId;
    /**
     * Typed as Object so one request can carry any kind of target.
     */
    private Object target;

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getResId() {
        return resId;
    }

    public File getFile() {
        return file;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public String getRawPath() {
        return rawPath;
    }

    public boolean isGif() {
        return gif;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public int getShapeMode() {
        return shapeMode;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public Object getTarget() {
        return target;
    }
}
