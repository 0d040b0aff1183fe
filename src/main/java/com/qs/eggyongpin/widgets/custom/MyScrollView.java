/*
 * A ScrollView subclass that only forwards the XML inflation constructor to ScrollView.
 */
package com.qs.eggyongpin.widgets.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The product screen's ScrollView.
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
