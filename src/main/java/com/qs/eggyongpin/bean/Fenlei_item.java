/*
 * Pairs a category's display name with its id. The constructor sets both, and there are no setters
 * to change them later.
 */
package com.qs.eggyongpin.bean;

/**
 * 一级分类：名称和分类 id（getProductTress 的一项）
 */
public class Fenlei_item {
    private String name;
    private String proid;

    public Fenlei_item(String name, String proid) {
        this.name = name;
        this.proid = proid;
    }

    public String getName() {
        return name;
    }

    public String getProid() {
        return proid;
    }
}
