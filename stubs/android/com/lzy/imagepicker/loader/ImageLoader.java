/* Stand-in for ImagePicker's ImageLoader (com.lzy.imagepicker.loader): the app's way to show an image file in the picker. */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
