/*
 * Holds one exchange order as strings. ExchangeOrderActivity fills it with Gson from each element
 * of the "rows" array it receives, so each field name must match the server's JSON key. detaillist
 * is not an object but JSON array text, which that activity decodes a second time into DetailList
 * entries. Score and count fields stay unparsed strings.
 */
package com.qs.eggyongpin.integral;

public class IntegralBean {

    /**
     * duihuanscore and totalchangezone are numeric values kept as text, so parse them before any
     * arithmetic.
     */
    private String duihuanscore;
    private String ispay;
    private String orderno;
    private String note;
    /**
     * Stores raw JSON array text. ExchangeOrderActivity parses it with Gson and reads its first
     * entry, so there it must hold at least one element.
     */
    private String detaillist;
    private String createtime;
    private String autoname;
    private String id;
    private String proname;
    /**
     * orderstatus and ispay are stored as the server sends them, and no values are checked here.
     */
    private String orderstatus;
    private String totalchangezone;
    private String businessid;
    private String totalcount;

    public String getBusinessid() {
        return businessid;
    }

    public void setBusinessid(String businessid) {
        this.businessid = businessid;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getTotalchangezone() {
        return totalchangezone;
    }

    public void setTotalchangezone(String totalchangezone) {
        this.totalchangezone = totalchangezone;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getDetaillist() {
        return detaillist;
    }

    public void setDetaillist(String detaillist) {
        this.detaillist = detaillist;
    }

    public String getIspay() {
        return ispay;
    }

    public void setIspay(String ispay) {
        this.ispay = ispay;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDuihuanscore() {
        return duihuanscore;
    }

    public void setDuihuanscore(String duihuanscore) {
        this.duihuanscore = duihuanscore;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProname() {
        return proname;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAutoname() {
        return autoname;
    }

    public void setAutoname(String autoname) {
        this.autoname = autoname;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }
}
