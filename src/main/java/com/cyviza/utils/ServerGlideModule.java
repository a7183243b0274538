/*
 * Replaces Glide's loader for GlideUrl models so that each network image URL passes through
 * HttpUtil.serverUrl before an HttpUrlFetcher downloads it. With the system property unset, the
 * URL is unchanged.
 */
package com.cyviza.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Glide 取网络图片时也走 HttpUtil.serverUrl（mszj.server 设置），与其它请求一致。
 * 在 AndroidManifest.xml 的 meta-data 中登记。
 */
public class ServerGlideModule implements GlideModule {

    /**
     * No builder options are changed.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        glide.register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
                        // Called for each load; width and height are ignored because the fetcher
                        // downloads the full stream.
                        return new HttpUrlFetcher(new GlideUrl(HttpUtil.serverUrl(model.toStringUrl())));
                    }
                };
            }

            // The factory holds nothing, so teardown has nothing to release.
            @Override
            public void teardown() {
            }
        });
    }
}
