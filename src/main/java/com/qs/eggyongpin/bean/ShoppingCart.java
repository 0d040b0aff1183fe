/*
 * One cart row. Most fields have only getters. Count and the checked flag have setters, so those
 * are the two values the app changes locally. Price is a float and count an int, but money stays a
 * string.
 */
package com.qs.eggyongpin.bean;

/**
 * 购物车中的一行（searchShoppingCart 返回），外加本地的选中状态
 */
public class ShoppingCart {

    private String id;

    private String proid;

    private String proname;

    private String specification;

    private String type;

    private String autoname;

    private float price;

    private int count;

    private String money;

    /**
     * Local selection state only. It starts false and changes only through setIsChecked.
     */
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public String getProid() {
        return proid;
    }

    public String getProname() {
        return proname;
    }

    public String getSpecification() {
        return specification;
    }

    public String getType() {
        return type;
    }

    public String getAutoname() {
        return autoname;
    }

    public float getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    /**
     * Does not touch money, so money keeps the value it came with after the count changes.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public String getMoney() {
        return money;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean checked) {
        this.isChecked = checked;
    }
}
