/*
 * Holds one product record tied to a collectid, storing all 18 fields as Strings with a plain
 * getter and setter each. There is no constructor, so a new instance has every field null until a
 * setter runs, and nothing is parsed, checked or defaulted here. Fields such as price, saleprice,
 * minsaleprice and count stay text, so callers doing arithmetic must parse them and handle null or
 * malformed input themselves.
 */
package com.qs.eggyongpin.bean;

public class CollectBean {


    /**
     * mainunit and mainunitid are separate fields; the bean does not keep them consistent, so
     * setting one leaves the other unchanged.
     */
    private String mainunit;

    private String remainderunitid;

    private String remainderunitname;

    private String sectoremain;
    /**
     * minsaleprice sits beside saleprice and price; no check here keeps any ordering between the
     * three, so comparisons belong to the caller.
     */
    private String minsaleprice;

    private String secondunitname;

    private String mainunitid;

    private String mainunitname;

    private String prono;

    private String price;

    /**
     * collectid is independent of proid: setting one never updates the other.
     */
    private String collectid;

    private String type;

    private String proid;

    private String proname;

    private String saleprice;

    private String autoname;

    /**
     * count and evalutecount are separate Strings; an unset count stays null, not "0".
     */
    private String count;
    private String evalutecount;

    public String getMainunit() {
        return mainunit;
    }

    /**
     * Setters store the argument as given, null included, with no trimming.
     */
    public void setMainunit(String mainunit) {
        this.mainunit = mainunit;
    }

    public String getRemainderunitid() {
        return remainderunitid;
    }

    public void setRemainderunitid(String remainderunitid) {
        this.remainderunitid = remainderunitid;
    }

    public String getRemainderunitname() {
        return remainderunitname;
    }

    public void setRemainderunitname(String remainderunitname) {
        this.remainderunitname = remainderunitname;
    }

    public String getSectoremain() {
        return sectoremain;
    }

    public void setSectoremain(String sectoremain) {
        this.sectoremain = sectoremain;
    }

    public String getMinsaleprice() {
        return minsaleprice;
    }

    public void setMinsaleprice(String minsaleprice) {
        this.minsaleprice = minsaleprice;
    }

    public String getSecondunitname() {
        return secondunitname;
    }

    public void setSecondunitname(String secondunitname) {
        this.secondunitname = secondunitname;
    }

    public String getMainunitid() {
        return mainunitid;
    }

    public void setMainunitid(String mainunitid) {
        this.mainunitid = mainunitid;
    }

    public String getMainunitname() {
        return mainunitname;
    }

    public void setMainunitname(String mainunitname) {
        this.mainunitname = mainunitname;
    }

    public String getProno() {
        return prono;
    }

    public void setProno(String prono) {
        this.prono = prono;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCollectid() {
        return collectid;
    }

    public void setCollectid(String collectid) {
        this.collectid = collectid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getProname() {
        return proname;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public String getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(String saleprice) {
        this.saleprice = saleprice;
    }

    public String getAutoname() {
        return autoname;
    }

    public void setAutoname(String autoname) {
        this.autoname = autoname;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getEvalutecount() {
        return evalutecount;
    }

    public void setEvalutecount(String evalutecount) {
        this.evalutecount = evalutecount;
    }
}
