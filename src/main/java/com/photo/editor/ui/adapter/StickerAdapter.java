package com.photo.editor.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import com.landefen.mantraditionalphotosuit.photoeditor.Image_Edit_Activity;
import com.landefen.mantraditionalphotosuit.photoeditor.R;

import java.util.ArrayList;

/**
 * The sticker list: each sticker URL shown through the image loader; a tap adds the loaded
 * sticker over the photo.
 */
public class StickerAdapter extends RecyclerView.Adapter<Image_Edit_Activity.ImageViewHolder> {

    public final Context context;
    public final ArrayList<String> urls;

    public StickerAdapter(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public Image_Edit_Activity.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Image_Edit_Activity.ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.overlay_graphics, parent, false));
    }

    @Override
    public void onBindViewHolder(final Image_Edit_Activity.ImageViewHolder holder, int position) {
        Glide.with(context).load(urls.get(position)).dontTransform().into(holder.thumb);
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable = holder.thumb.getDrawable();
                // A square image in a square view comes wrapped in a SquaringDrawable; its current one is the bitmap
                if (drawable != null && drawable.getCurrent() instanceof GlideBitmapDrawable) {
                    Image_Edit_Activity.addSticker(((GlideBitmapDrawable) drawable.getCurrent()).getBitmap());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }
}
