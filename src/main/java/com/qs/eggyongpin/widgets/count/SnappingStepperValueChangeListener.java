package com.qs.eggyongpin.widgets.count;

import android.view.View;

/**
 * Told by SnappingStepper when the user changes its value.
 */
public interface SnappingStepperValueChangeListener {
    void onValueChange(View view, int value);
}
