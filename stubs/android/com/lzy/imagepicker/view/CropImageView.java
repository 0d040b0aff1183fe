/* Stand-in for ImagePicker's CropImageView (com.lzy.imagepicker.view): only its crop frame shapes; the stand-in picker does not crop. */
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
