/*
 * Configures Glide when the module is applied: a 10 MB LRU memory cache and a 200 MB LRU disk
 * cache in the app's image cache directory. No extra components are registered.
 */
package com.jalnotra.news.util.imageload.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;
import com.jalnotra.news.util.FileCacheUtil;

import java.io.File;

public class GlideSetting implements GlideModule{
    @Override
    public void applyOptions(Context context, final GlideBuilder glideBuilder) {
        // 左右留下10m为缓存
        glideBuilder.setMemoryCache(new LruResourceCache(10*1024*1024));
        // Resolved once here and captured by the factory, which Glide calls later to build the
        // disk cache in this directory.
        final File cacheDir = new File(FileCacheUtil.getImageCacheDir(context));
        glideBuilder.setDiskCache(new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                return DiskLruCacheWrapper.get(cacheDir, 200 * 1024 * 1024);
            }
        });
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }

}
