/*
 * Glide target that receives a decoded Bitmap and sets it on the ImageView given at construction
 * once loading finishes. It also stores a FansDevoteEntity passed in with the view.
 */
package com.telletro.showvideo.entity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telletro.showvideo.http.entity.FansDevoteEntity;

public class FansDevoteTarget extends SimpleTarget<Bitmap>{
    private ImageView imageView;
    private FansDevoteEntity fansDevoteEntity;

    public FansDevoteTarget(ImageView imageView, FansDevoteEntity fansDevoteEntity) {
        this.imageView = imageView;
        this.fansDevoteEntity = fansDevoteEntity;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // A null view means the finished bitmap is dropped instead of causing a crash.
        if (imageView != null) {
            imageView.setImageBitmap(resource);
        }
    }
}
