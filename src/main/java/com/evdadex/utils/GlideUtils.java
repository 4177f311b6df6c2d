/*
 * Wrappers around Glide that load a URL or Drawable into an ImageView with the memory cache on and
 * the current drawable as placeholder. loadImage and loadImageWH use a custom SimpleTarget that
 * sets the view's layout size itself before assigning the image. The other three load straight
 * into the view and leave sizing to Glide.
 */
package com.evdadex.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdadex.views.CircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class GlideUtils {
    /**
     * Fits the image to managerWidth and derives the height from the image's aspect ratio, then
     * switches the view to FIT_XY so the drawable fills that box.
     */
    public static void loadImage(final Context context, final int managerWidth, String url, final ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().skipMemoryCache(false))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        //执行该方法时 resource 已经有值了
                        int intrinsicWidth = resource.getIntrinsicWidth();
                        int intrinsicHeight = resource.getIntrinsicHeight();
                        // Integer arithmetic truncates: an 800 × 600 image at managerWidth 500
                        // gives 600 * 500 / 800 = 375, and at 333 gives 199800 / 800 = 249.
                        int height = intrinsicHeight * managerWidth / intrinsicWidth;//按比例 求出适配高度
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        // The existing LayoutParams object is changed in place, so the view must
                        // already have layout params, i.e. be attached to a parent.
                        layoutParams.width = managerWidth;
                        layoutParams.height = height;
                        imageView.setImageDrawable(resource);
                    }
                });
    }

    /**
     * Forces the view to exactly width × height, whatever the image's proportions.
     * DiskCacheStrategy.ALL keeps both the source and the decoded result on disk, and dontAnimate
     * shows the image with no transition.
     */
    public static void loadImageWH(final Context context, final int width, final int height, String url, final ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .skipMemoryCache(false)
                        .placeholder(imageView.getDrawable())
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        imageView.setImageDrawable(resource);
                    }
                });
    }

    /**
     * Plain load into the view with no transition; the current drawable stays visible until the
     * new one arrives.
     */
    public static void loadUrlImage(Context ctx, String url, ImageView imageView) {
        Glide.with(ctx)
                .load(url)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .skipMemoryCache(false)
                        .placeholder(imageView.getDrawable()))
                .into(imageView);
    }


    /**
     * optionalTransform applies CircleTransform where Glide supports it for the loaded resource
     * type and skips it instead of failing otherwise.
     */
    public static void loadUrlCircleImage(Context ctx, String url, ImageView imageView) {
        Glide.with(ctx)
                .load(url)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .optionalTransform(new CircleTransform())
                        .skipMemoryCache(false)
                        .placeholder(imageView.getDrawable()))
                .into(imageView);
    }

    /**
     * Routes an in-memory Drawable through Glide so it gets the same placeholder and no-animation
     * handling as URL loads.
     */
    public static void loadDrawableImage(Context ctx, Drawable drawable, ImageView imageView) {
        Glide.with(ctx)
                .load(drawable)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .skipMemoryCache(false)
                        .placeholder(imageView.getDrawable()))
                .into(imageView);
    }
}
