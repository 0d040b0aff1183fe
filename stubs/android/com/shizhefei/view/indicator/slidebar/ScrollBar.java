/* Stand-in for ViewPagerIndicator's ScrollBar (com.shizhefei.view.indicator.slidebar): the mark under the selected tab. */
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {

    /** Draws the mark under the tab that spans left..right, its lower edge at bottom. */
    void draw(Canvas canvas, int left, int right, int bottom);
}
