package com.landefen.mantraditionalphotosuit.photoeditor;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide 3 decodes opaque images as RGB_565 by default; frames, backgrounds and saved suits keep
 * their full colour (ARGB_8888). Registered in the manifest.
 */
public class FullColourGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
