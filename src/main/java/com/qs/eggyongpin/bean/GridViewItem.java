/*
 * Pairs a text label with an int value, both required by the only constructor and replaceable
 * later through the setters.
 */
package com.qs.eggyongpin.bean;

public class GridViewItem {
    private String textview;
    private int imagaview;

    public GridViewItem(String textview, int imagaview) {
        this.textview = textview;
        this.imagaview = imagaview;
    }

    public String getTextview() {
        return textview;
    }

    public void setTextview(String textview) {
        this.textview = textview;
    }

    public int getImagaview() {
        return imagaview;
    }

    public void setImagaview(int imagaview) {
        this.imagaview = imagaview;
    }
}
