/*
 * Holds one product entry with 23 String fields, filled in a single step by the all-args
 * constructor and then readable or changeable one field at a time. Every field has a getter and
 * setter, and there is no no-argument constructor, so code creating instances must supply all 23
 * values in order. Nothing is parsed or validated: prices, counts and flags all stay text as
 * passed, null included.
 */
package com.qs.eggyongpin.bean;

public class Fenlei_items {

    /**
     * Declared fields are split across the class; protypename, autoname and type, and the group
     * from remainderunitid to totalcount further down, belong to the same state and are set by the
     * constructor too.
     */
    private String id;
    private String proname;
    private String prono;
    private String specification;
    private String factoryprice;
    private String saleprice;
    private String mainunit;
    private String mainunitname;
    private String secondunit;
    private String secondunitname;
    private String maintosec;
    /**
     * life, maintosec and isvalid are held as text; any numeric or true/false reading must be done
     * by the caller, which must allow for null.
     */
    private String life;
    private String note;
    private String isvalid;
    private String protypeid;

    /**
     * Getters return the stored reference directly; String is immutable, so callers cannot alter
     * the bean through it.
     */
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

    /**
     * Declared between accessors but set by the constructor like the fields above.
     */
    private String protypename;
    private String autoname;
    private String type;

    public String getMainunitname() {
        return mainunitname;
    }

    public void setMainunitname(String mainunitname) {
        this.mainunitname = mainunitname;
    }

    private String remainderunitid;
    private String remainderunitname;
    private String sectoremain;
    /**
     * minsaleprice is declared here but passed as the twenty-second constructor argument, just
     * before totalcount.
     */
    private String minsaleprice;
    private String totalcount;

    /**
     * All 23 parameters are positional Strings, so swapping two arguments (say saleprice and
     * factoryprice) compiles without error and silently stores values in the wrong fields. The
     * body assigns them in a different order from the parameter list, but each parameter goes to
     * its same-named field, e.g. the sixteenth argument, protypename, lands in protypename.
     */
    public Fenlei_items(String id,String proname,String prono,String specification,String factoryprice, String saleprice,
                        String mainunit,String mainunitname, String secondunit,String secondunitname, String maintosec, String life,
                        String note, String isvalid, String protypeid,String protypename, String autoname, String type, String remainderunitid, String remainderunitname, String sectoremain, String minsaleprice, String totalcount) {
        this.id = id;
        this.proname = proname;
        this.prono = prono;
        this.specification = specification;
        this.factoryprice = factoryprice;
        this.saleprice = saleprice;
        this.mainunit = mainunit;
        this.mainunitname = mainunitname;
        this.secondunit = secondunit;
        this.protypename=protypename;
        this.minsaleprice = minsaleprice;
        this.secondunitname=secondunitname;
        this.life = life;
        this.maintosec = maintosec;
        this.note = note;
        this.isvalid = isvalid;
        this.protypeid = protypeid;
        this.autoname = autoname;
        this.type = type;
        this.remainderunitid = remainderunitid;
        this.remainderunitname = remainderunitname;
        this.sectoremain = sectoremain;
        this.totalcount = totalcount;
    }

    public String getId() {
        return id;
    }

    /**
     * setId replaces the id after construction; nothing ties it to prono or the other fields.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getFactoryprice() {
        return factoryprice;
    }

    public void setFactoryprice(String factoryprice) {
        this.factoryprice = factoryprice;
    }

    public String getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(String saleprice) {
        this.saleprice = saleprice;
    }

    public String getMainunit() {
        return mainunit;
    }

    public void setMainunit(String mainunit) {
        this.mainunit = mainunit;
    }

    public String getSecondunit() {
        return secondunit;
    }

    public void setSecondunit(String secondunit) {
        this.secondunit = secondunit;
    }

    public String getMaintosec() {
        return maintosec;
    }

    public void setMaintosec(String maintosec) {
        this.maintosec = maintosec;
    }

    public String getLife() {
        return life;
    }

    public void setLife(String life) {
        this.life = life;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getIsvalid() {
        return isvalid;
    }

    public void setIsvalid(String isvalid) {
        this.isvalid = isvalid;
    }

    public String getProtypeid() {
        return protypeid;
    }

    public void setProtypeid(String protypeid) {
        this.protypeid = protypeid;
    }
    public String getProtypename() {
        return protypename;
    }

    public void setProtypename(String protypename) {
        this.protypename = protypename;
    }

    public String getAutoname() {
        return autoname;
    }

    public void setAutoname(String autoname) {
        this.autoname = autoname;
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

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        // setTotalcount overwrites the constructor value; no recount or check happens.
        this.totalcount = totalcount;
    }

    public String getSecondunitname() {
        return secondunitname;
    }

    public void setSecondunitname(String secondunitname) {
        this.secondunitname = secondunitname;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
