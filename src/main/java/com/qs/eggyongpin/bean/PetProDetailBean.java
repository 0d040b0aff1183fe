/*
 * Adds one string, proprice, and its getter to what PetProListBean holds.
 */
package com.qs.eggyongpin.bean;

/**
 * 商品详情（productDetail 的回复）：商品列表的字段，加上详情价格 proprice
 */
public class PetProDetailBean extends PetProListBean {

    private String proprice;

    public String getProprice() {
        return proprice;
    }
}
