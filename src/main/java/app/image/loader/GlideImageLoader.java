/*
 * Turns an ImageRequest into a Glide load in request(). buildRequest picks one image source, and
 * buildOptions starts the options with rounded corners when a radius is set. request() then adds
 * circle crop, scaling, placeholder, error image, size and disk-cache strategy, applies them and
 * loads into the target when it is an ImageView. The remaining methods forward lifecycle and cache
 * calls to Glide.
 */
package app.image.loader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bralatec.image.loader.ILoader;

import app.common.image.util.ImageUtils;
import app.common.image.core.ImageLoaderContext;
import app.common.image.core.ImageRequest;

/**
 * Glide-backed ILoader. Only request() uses a per-request context; every other method acts through
 * ImageLoaderContext.context.
 */
public class GlideImageLoader implements ILoader {


    @Override
    public void init(Context context, int diskCacheSizeInMB, MemoryCategory memoryCategory, boolean isExternalCacheRoot) {
        // Sets the memory category on the Glide instance for this context.
        Glide.get(context)
                .setMemoryCategory(memoryCategory);
        GlideBuilder builder = new GlideBuilder();
        if (isExternalCacheRoot) {
            // The size is converted from megabytes to bytes, e.g. 250 gives 1024 * 1024 * 250 =
            // 262,144,000 bytes. This factory prefers external cache storage and falls back to
            // internal storage.
            builder.setDiskCache(new ExternalPreferredCacheDiskCacheFactory(context, 1024 * 1024 * diskCacheSizeInMB));
        } else {
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 1024 * 1024 * diskCacheSizeInMB));
        }
    }

    @Override
    public void pause() {
        // Pauses requests of the context's RequestManager and of its child fragments' managers;
        // resume() undoes this.
        Glide.with(ImageLoaderContext.context).pauseRequestsRecursive();
    }

    @Override
    public void resume() {
        Glide.with(ImageLoaderContext.context).resumeRequestsRecursive();

    }

    @Override
    public void clearMomory() {
        // Glide requires memory clearing on the main thread.
        Glide.get(ImageLoaderContext.context).clearMemory();
    }

    @Override
    public void clearDiskCache() {
        // Glide requires disk cache clearing off the main thread.
        Glide.get(ImageLoaderContext.context).clearDiskCache();
    }

    @Override
    public void clearAllMemoryCaches() {
        Glide.with(ImageLoaderContext.context).onLowMemory();
    }

    @Override
    public boolean isCached(String cachePath) {
        // Always reports not cached; cachePath is ignored.
        return false;
    }

    @Override
    public void trimMemory(int level) {
        Glide.with(ImageLoaderContext.context).onTrimMemory(level);
    }

    /**
     * Returns rounded-corner options only for a positive radius, e.g. 8 rounds each corner by 8
     * pixels. Otherwise it returns null, which request() replaces with empty options.
     */
    private BaseRequestOptions buildOptions(ImageRequest builder) {
        if (builder.getCornerRadius() > 0) {
            return
                    RequestOptions.bitmapTransform(new RoundedCorners(builder.getCornerRadius()));
        }
        return null;
    }

    /**
     * Loads the first source that is set, in the order URL, file path, resource id, File, asset
     * path, raw path. With both a URL and a resource id, only the URL loads. URL and file path go
     * through ImageUtils.toModel. It never returns null: with no source it loads an empty string.
     */
    @Nullable
    private RequestBuilder buildRequest(ImageRequest builder, RequestManager requestManager) {
        if (!TextUtils.isEmpty(builder.getUrl())){
            return requestManager.load(ImageUtils.toModel(builder.getUrl()));
        }else if (!TextUtils.isEmpty(builder.getFilePath())){
            return requestManager.load(ImageUtils.toModel(builder.getFilePath()));
        } else if (builder.getResId() > 0) {
            return requestManager.load(builder.getResId());
        } else if (builder.getFile() != null) {
            return requestManager.load(builder.getFile());
        } else if (!TextUtils.isEmpty(builder.getAssetPath())) {
            return requestManager.load(builder.getAssetPath());
        } else if (!TextUtils.isEmpty(builder.getRawPath())) {
            return requestManager.load(builder.getRawPath());
        }
        return requestManager.load("");
    }

    @Override
    public void request(ImageRequest builder) {
        // Uses the request's own context, so the load follows that context's lifecycle rather than
        // ImageLoaderContext.context.
        RequestManager requestManager = Glide.with(builder.getContext());
        if (builder.isGif()) {
            requestManager.asGif();
        }
        RequestBuilder request = buildRequest(builder, requestManager);
        BaseRequestOptions options = buildOptions(builder);
        if (options == null) {
            options = new RequestOptions();
        }
        // shape mode 2: circle
        if (builder.getShapeMode() == 2) {
            options.circleCrop();
        }
        // Left unset, Glide keeps its default disk cache strategy.
        if (builder.getDiskCacheStrategy() != null) {
            options.diskCacheStrategy(builder.getDiskCacheStrategy());
        }
        if (ImageUtils.hasPlaceholder(builder)) {
            options.placeholder(builder.getPlaceholder());
        }

        // scale mode 1: center crop, 2: fit center
        switch (builder.getScaleMode()) {
            case 1:
                options.centerCrop();
                break;
            case 2:
                options.fitCenter();
                break;
        }
        // A non-zero thumbnail value starts a second load with the same context, attached to the
        // main request.
        if (builder.getThumbnail() != 0) {
            request.thumbnail(
                    Glide.with(builder.getContext()).load(builder.getThumbnail())
            );
        }
        // Both dimensions must be non-zero to override the size, e.g. 200 by 0 keeps the target's
        // own size.
        if (builder.getWidth() != 0 && builder.getHeight() != 0) {
            options.override(builder.getWidth(), builder.getHeight());
        }
        if (builder.getDiskCacheStrategy() != null) {
            options.diskCacheStrategy(builder.getDiskCacheStrategy());
        }

        // Only a positive resource id sets an error image.
        if (builder.getErrorResId() > 0) {
            options.error(builder.getErrorResId());
        }
        // Every option call above must come before this line to take effect.
        request.apply(options);
        // For a target that is not an ImageView, into() is never called, so the request is built
        // but not started.
        if (builder.getTarget() instanceof ImageView) {
            request.into((ImageView) builder.getTarget());
        }
    }
}
