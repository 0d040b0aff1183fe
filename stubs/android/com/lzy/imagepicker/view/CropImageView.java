/* Stand-in for ImagePicker's CropImageView (com.lzy.imagepicker.view): only the crop frame shape the app names; the stand-in picker does not crop. */
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        CIRCLE
    }
}
