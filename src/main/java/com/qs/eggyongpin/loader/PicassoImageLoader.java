/*
 * Lets the image picker show pictures from local file paths through Picasso.
 */
package com.qs.eggyongpin.loader;

import android.app.Activity;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * ImagePicker 的图片加载器，用 Picasso 加载本地图片
 */
public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The path is read as a local file, and the image is scaled to fit inside width by height,
        // keeping its aspect ratio, before it goes into the view.
        Picasso.with(activity)
                .load(new File(path))
                .resize(width, height)
                .centerInside()
                .into(imageView);
    }
}
