/*
 * Holds one product record with typed fields: long ids, float prices and int counts and flags,
 * next to String names and codes. There is no explicit constructor, so a new instance has numbers
 * at 0 and strings at null, and each of the 21 fields has a getter and setter. Unlike
 * Fenlei_items, which keeps similarly named values as Strings, these need no parsing, but copying
 * between the two requires conversion.
 */
package com.qs.eggyongpin.bean;

public class PetProListBean {
    /**
     * id and protypeid are long while the other ids are int; values above Integer.MAX_VALUE fit
     * only in these two.
     */
    private long id;
    private String proname;
    /**
     * Prices are float, which stores most decimal fractions only approximately (0.1f is not
     * exactly 0.1), so exact equality checks on computed prices can fail.
     */
    private float costprice;
    private String prono;
    private String specification;
    private float saleprice;
    private int mainunitid;
    private String mainunitname;
    private int secondunitid;
    /**
     * maintosecond is an int, so it holds whole numbers only; a fraction cannot be stored.
     */
    private int maintosecond;
    private String note;
    private int life;
    private int isvalid;
    private long protypeid;
    /**
     * isnew, isvalid and type are ints defaulting to 0, so an unset flag reads the same as a
     * stored 0.
     */
    private int isnew;
    private int effectid;
    private String autoname;
    private int type;
    private String secondunitname;
    private String effectname;
    /**
     * totalcount is an int starting at 0; it is stored as given, including negative values.
     */
    private int totalcount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getProname() {
        return proname;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public String getProno() {
        return prono;
    }

    public void setProno(String prono) {
        this.prono = prono;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public float getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(float saleprice) {
        this.saleprice = saleprice;
    }

    public float getCostprice() {
        return costprice;
    }

    public void setCostprice(float costprice) {
        this.costprice = costprice;
    }

    public int getMainunitid() {
        return mainunitid;
    }

    public void setMainunitid(int mainunitid) {
        this.mainunitid = mainunitid;
    }

    public String getMainunitname() {
        return mainunitname;
    }

    public void setMainunitname(String mainunitname) {
        this.mainunitname = mainunitname;
    }

    public int getSecondunitid() {
        return secondunitid;
    }

    public void setSecondunitid(int secondunitid) {
        this.secondunitid = secondunitid;
    }

    public int getMaintosecond() {
        return maintosecond;
    }

    public void setMaintosecond(int maintosecond) {
        this.maintosecond = maintosecond;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getLife() {
        return life;
    }

    public void setLife(int life) {
        this.life = life;
    }

    public int getIsvalid() {
        return isvalid;
    }

    public void setIsvalid(int isvalid) {
        this.isvalid = isvalid;
    }

    public long getProtypeid() {
        return protypeid;
    }

    public void setProtypeid(long protypeid) {
        this.protypeid = protypeid;
    }

    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public String getAutoname() {
        return autoname;
    }

    public void setAutoname(String autoname) {
        this.autoname = autoname;
    }
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSecondunitname() {
        return secondunitname;
    }

    public void setSecondunitname(String secondunitname) {
        this.secondunitname = secondunitname;
    }

    public String getEffectname() {
        return effectname;
    }

    public void setEffectname(String effectname) {
        this.effectname = effectname;
    }

    public int getEffectid() {
        return effectid;
    }

    public void setEffectid(int effectid) {
        this.effectid = effectid;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

}
