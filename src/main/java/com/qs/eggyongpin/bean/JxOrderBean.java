/*
 * Holds one order as String fields plus an ArrayList of ProListBean lines, with a getter and
 * setter for each. It implements Serializable, and since ArrayList and ProListBean are
 * serializable too, a whole order including its lines can be written through Java serialization.
 * Several fields start with preset text values, so a freshly built order already carries them
 * unless a setter replaces them; the rest start null.
 */
package com.qs.eggyongpin.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单Bean
 */
public class JxOrderBean implements Serializable {
    /**
     * custid and proid are kept as text like the rest; nothing links proid to the product ids
     * inside jxproList.
     */
    private String custid;
    private String proid;
    private String custName;
    private String receiver;
    private String receivertel;
    private String receiveaddr;
    private String custaddr;
    private String orderCount;
    /**
     * daishoumoney1 starts as an empty string while daishoumoney2 starts as "0"; code testing for
     * an unset value must check each one its own way.
     */
    private String daishoumoney1 = "";
    private String daishoumoney2 = "0";
    /**
     * returnordermoney and orderMoney have no default and stay null until set, unlike the
     * daishoumoney fields.
     */
    private String returnordermoney;
    private String orderMoney;
    /**
     * orderStatus, daidai, creditLine, logisticsid and logisticsname all default to "0" rather
     * than null, so a new bean reads "0" for them until set.
     */
    private String orderStatus="0";
    private String salerid;
    private String saler;
    private String daidai="0";
    private String paidtype;
    private String creditLine = "0";
    private String logisticsid = "0";
    private String logisticsname = "0";
    /**
     * addType defaults to "3", spStatus to "1" and spnodename to a fixed non-empty label; these
     * presets travel with every order built without calling their setters.
     */
    private String addType = "3";
    private String spnodename="审批结束";
    private String spStatus="1";


    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getDaishoumoney1() {
        return daishoumoney1;
    }

    public void setDaishoumoney1(String daishoumoney1) {
        this.daishoumoney1 = daishoumoney1;
    }

    public String getDaishoumoney2() {
        return daishoumoney2;
    }

    public void setDaishoumoney2(String daishoumoney2) {
        this.daishoumoney2 = daishoumoney2;
    }

    /**
     * jxproList has no initializer, so getJxproList returns null on a new bean until setJxproList
     * is called.
     */
    private ArrayList<ProListBean> jxproList;

    public ArrayList<ProListBean> getJxproList() {
        return jxproList;
    }

    /**
     * Stores the caller's list itself, not a copy: adding or removing lines in that list later
     * changes this order too.
     */
    public void setJxproList(ArrayList<ProListBean> jxproList) {
        this.jxproList = jxproList;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getSalerid() {
        return salerid;
    }

    public void setSalerid(String salerid) {
        this.salerid = salerid;
    }

    public String getSaler() {
        return saler;
    }

    public void setSaler(String saler) {
        this.saler = saler;
    }

    public String getDaidai() {
        return daidai;
    }

    public void setDaidai(String daidai) {
        this.daidai = daidai;
    }

    public String getPaidtype() {
        return paidtype;
    }

    public void setPaidtype(String paidtype) {
        this.paidtype = paidtype;
    }

    public String getSpnodename() {
        return spnodename;
    }

    public void setSpnodename(String spnodename) {
        this.spnodename = spnodename;
    }

    public String getSpStatus() {
        return spStatus;
    }

    public void setSpStatus(String spStatus) {
        this.spStatus = spStatus;
    }

    public String getCustid() {
        return custid;
    }

    public void setCustid(String custid) {
        this.custid = custid;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceivertel() {
        return receivertel;
    }

    public void setReceivertel(String receivertel) {
        this.receivertel = receivertel;
    }

    public String getReceiveaddr() {
        return receiveaddr;
    }

    public void setReceiveaddr(String receiveaddr) {
        this.receiveaddr = receiveaddr;
    }

    public String getCustaddr() {
        return custaddr;
    }

    public void setCustaddr(String custaddr) {
        this.custaddr = custaddr;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getReturnordermoney() {
        return returnordermoney;
    }

    public void setReturnordermoney(String returnordermoney) {
        this.returnordermoney = returnordermoney;
    }

    public String getCreditLine() {
        return creditLine;
    }

    public void setCreditLine(String creditLine) {
        this.creditLine = creditLine;
    }

    public String getLogisticsid() {
        return logisticsid;
    }

    public void setLogisticsid(String logisticsid) {
        this.logisticsid = logisticsid;
    }

    public String getLogisticsname() {
        return logisticsname;
    }

    public void setLogisticsname(String logisticsname) {
        this.logisticsname = logisticsname;
    }

    public String getAddType() {
        return addType;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }
}
