package com.qs.eggyongpin.bean;

import java.io.Serializable;

/**
 * One order of searchMyOrder: its id, number, item count, total money, creation time and status.
 */
public class OrderBean implements Serializable {

    private String id;
    private String orderno;
    private String totalcount;
    private String totalmoney;
    private String createtime;
    private String orderstatus;

    public String getId() {
        return id;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getOrderstatus() {
        return orderstatus;
    }
}
