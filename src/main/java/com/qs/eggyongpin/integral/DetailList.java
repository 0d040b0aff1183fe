/*
 * One exchanged item: picture name, count and product name. All are strings, so count is kept as
 * text, not a number.
 */
package com.qs.eggyongpin.integral;

/**
 * 兑换订单中的一件商品（IntegralBean.detaillist 里 JSON 数组的一项）
 */
public class DetailList {

    private String autoname;
    private String count;
    private String proname;

    public String getAutoname() {
        return autoname;
    }

    public String getCount() {
        return count;
    }

    public String getProname() {
        return proname;
    }
}
