/*
 * Holds one product record as plain strings: sale, minimum and cost prices, specification, type
 * and type name, product number and name, stock count, and three unit groups with the values
 * maintosec and sectoremain beside them. Every field is a String, so numbers arrive and leave
 * unparsed. Each field stays null until its setter runs, so callers must null-check and parse
 * before any arithmetic. The class enforces no rule between fields and converts nothing between
 * units.
 */
package com.qs.eggyongpin.bean;

public class SortBean {

    /**
     * Prices are kept exactly as given, so comparing saleprice with minsaleprice or costprice
     * means parsing both first.
     */
    private String saleprice;
    private String specification;
    private String autoname;
    private String protypename;
    private String type;
    private String id;
    /**
     * The main and remainder units each pair an id with a name, while the second unit has only a
     * name field.
     */
    private String prono;
    private String mainunitid;
    private String mainunitname;
    private String costprice;
    private String proname;
    private String protypeid;
    /**
     * Stock is text too, so "10" and "10.0" are different strings here though equal as numbers.
     */
    private String stockcount;
    private String jxproid;
    private String secondunitname;
    /**
     * The field is named maintosec but its getter and setter say Maintosecond. A mapper that reads
     * fields, such as Gson, uses the key maintosec, while one that goes through bean properties
     * sees maintosecond.
     */
    private String maintosec;
    private String minsaleprice;
    private String remainderunitname;
    private String remainderunitid;
    private String sectoremain;

    public String getSectoremain() {
        return sectoremain;
    }

    public void setSectoremain(String sectoremain) {
        this.sectoremain = sectoremain;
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

    public String getMaintosecond() {
        return maintosec;
    }

    public void setMaintosecond(String maintosecond) {
        this.maintosec = maintosecond;
    }

    public String getJxproid() {
        return jxproid;
    }

    public void setJxproid(String jxproid) {
        this.jxproid = jxproid;
    }

    public String getStockcount() {
        return stockcount;
    }

    public void setStockcount(String stockcount) {
        this.stockcount = stockcount;
    }

    public String getProtypeid() {
        return protypeid;
    }

    public void setProtypeid(String protypeid) {
        this.protypeid = protypeid;
    }

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
    }

    public String getProname() {
        return proname;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public String getId() {
        return id;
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

    public void setId(String id) {
        this.id = id;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getProtypename() {
        return protypename;
    }

    public void setProtypename(String protypename) {
        this.protypename = protypename;
    }
}
