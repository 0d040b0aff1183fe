/*
 * Holds one line of the product list that JxOrderBean keeps in jxproList, as String fields built
 * through one of two constructors and read or changed through getters and setters. It implements
 * Serializable, which lets it travel inside that serializable order. saletype and table carry
 * fixed initial values that neither constructor touches, so every new line starts with them until
 * a setter changes them.
 */
package com.qs.eggyongpin.bean;

import java.io.Serializable;

public class ProListBean implements Serializable {

    private String proid;
    private String proname;
    private String specification;
    private String saledprice;
    /**
     * maincount and remaincount are separate text fields; the bean does not combine or check them.
     */
    private String maincount;
    private String remaincount;
    private String singleprice;
    private String prono;
    private String prounitid;
    private String prounitname;
    /**
     * totalmoney and saledmoney are stored as passed; nothing here recomputes them from the counts
     * and prices, so they can disagree with those fields.
     */
    private String totalmoney;
    private String saledmoney;
    /**
     * Field initializers run before either constructor body, so saletype is "125" and table is
     * "pro_orderDetail" on every instance unless a setter later replaces them.
     */
    private String saletype = "125";
    private String table = "pro_orderDetail";
    private String type;

    /**
     * Full form: all 13 parameters are positional Strings stored in same-named fields, so swapping
     * two (say maincount and remaincount) compiles and stores them crosswise.
     */
    public ProListBean(String proid,String proname,String specification, String saledprice, String maincount, String remaincount,String singleprice,String prono,
                       String prounitid,String prounitname, String totalmoney, String saledmoney,String type) {
        this.proid = proid;
        this.proname = proname;
        this.specification = specification;
        this.saledprice = saledprice;
        this.maincount = maincount;
        this.remaincount = remaincount;
        this.singleprice = singleprice;
        this.prono = prono;
        this.prounitid = prounitid;
        this.prounitname = prounitname;
        this.totalmoney = totalmoney;
        this.saledmoney = saledmoney;
        this.type = type;
    }
    /**
     * Short form with 9 parameters: specification, prono, prounitname and type are not taken and
     * remain null, so code reading them from such a line must allow for null.
     */
    public ProListBean(String proid,String proname, String saledprice, String maincount, String remaincount,String singleprice,
                       String prounitid, String totalmoney, String saledmoney) {
        this.proid = proid;
        this.proname = proname;
        this.saledprice = saledprice;
        this.maincount = maincount;
        this.remaincount = remaincount;
        this.singleprice = singleprice;
        this.prounitid = prounitid;
        this.totalmoney = totalmoney;
        this.saledmoney = saledmoney;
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

    public String getSaletype() {
        return saletype;
    }

    public void setSaletype(String saletype) {
        this.saletype = saletype;
    }

    public String getTable() {
        return table;
    }

    /**
     * setTable replaces the preset table value for this line only; other instances keep theirs.
     */
    public void setTable(String table) {
        this.table = table;
    }

    public String getSaledprice() {
        return saledprice;
    }

    public void setSaledprice(String saledprice) {
        this.saledprice = saledprice;
    }

    public String getMaincount() {
        return maincount;
    }

    public void setMaincount(String maincount) {
        this.maincount = maincount;
    }

    public String getRemaincount() {
        return remaincount;
    }

    public void setRemaincount(String remaincount) {
        this.remaincount = remaincount;
    }

    public String getSingleprice() {
        return singleprice;
    }

    public void setSingleprice(String singleprice) {
        this.singleprice = singleprice;
    }

    public String getProno() {
        return prono;
    }

    public void setProno(String prono) {
        this.prono = prono;
    }

    public String getProunitid() {
        return prounitid;
    }

    public void setProunitid(String prounitid) {
        this.prounitid = prounitid;
    }

    public String getProunitname() {
        return prounitname;
    }

    public void setProunitname(String prounitname) {
        this.prounitname = prounitname;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(String totalmoney) {
        this.totalmoney = totalmoney;
    }

    public String getSaledmoney() {
        return saledmoney;
    }

    public void setSaledmoney(String saledmoney) {
        this.saledmoney = saledmoney;
    }
}
