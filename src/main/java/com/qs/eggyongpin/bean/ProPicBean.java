/*
 * Keeps a picture's folder and autoname apart, so a caller must join them to get the path.
 */
package com.qs.eggyongpin.bean;

/**
 * 商品图片：路径为 folder + autoname
 */
public class ProPicBean {

    private String folder;
    private String autoname;

    public String getFolder() {
        return folder;
    }

    public String getAutoname() {
        return autoname;
    }
}
