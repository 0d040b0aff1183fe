/*
 * Stand-in for Fresco's SimpleDraweeView (com.facebook.drawee.view), which cannot run in the host
 * (Robolectric): an ImageView that hands the loading of the image at a URI to Picasso.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null ? null : Uri.parse(uriString));
    }

    /** Loads the image at the URI; no URI clears the view. */
    @Override
    public void setImageURI(Uri uri) {
        Picasso picasso = Picasso.with(getContext());
        if (uri == null || uri.toString().isEmpty()) {
            picasso.cancelRequest(this);
            setImageDrawable(null);
            return;
        }
        picasso.load(uri).into(this);
    }
}
