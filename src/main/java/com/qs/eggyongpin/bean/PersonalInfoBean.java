/*
 * Holds one record of 20 fields, 14 as String and 6 as int, each with a setter and a getter and
 * only the default constructor. String fields start null and int fields start 0, so an unset id,
 * score or balance cannot be told apart from a real zero. Nothing here checks or converts values;
 * each setter stores its argument as given.
 */
package com.qs.eggyongpin.bean;

public class PersonalInfoBean {
    private String custname;
    private String phone;
    private String name;
    private String password;
    private String picname;
    private String folder;
    /**
     * createtime is kept as text; any date parsing or ordering is left to callers.
     */
    private String createtime;
    /**
     * isvalid is an int here, while Fenlei_items holds its isvalid as a String, so moving values
     * between them needs conversion.
     */
    private int isvalid;
    private String note;
    private int id;
    /**
     * recommenderid and chargerid are stored beside separate name fields, recommendername and
     * chargername; nothing keeps an id and its name in step.
     */
    private int recommenderid;
    private int chargerid;
    private int score;
    /**
     * balance is an int, so it holds whole numbers only; a fractional amount cannot be stored, and
     * int arithmetic on it wraps past Integer.MAX_VALUE.
     */
    private int balance;
    private String recommendername;
    private String chargername;
    private String autoname;
    /**
     * uuid is a plain String with no format check.
     */
    private String uuid;
    private String accountname;
    private String recomphone;

    public void setCustname(String custname) {
        this.custname = custname;
    }

    public String getCustname() {
        return custname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getPicname() {
        return picname;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getFolder() {
        return folder;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setIsvalid(int isvalid) {
        this.isvalid = isvalid;
    }

    public int getIsvalid() {
        return isvalid;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setRecommenderid(int recommenderid) {
        this.recommenderid = recommenderid;
    }

    public int getRecommenderid() {
        return recommenderid;
    }

    public void setChargerid(int chargerid) {
        this.chargerid = chargerid;
    }

    public int getChargerid() {
        return chargerid;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getBalance() {
        return balance;
    }

    public void setRecommendername(String recommendername) {
        this.recommendername = recommendername;
    }

    public String getRecommendername() {
        return recommendername;
    }

    public void setChargername(String chargername) {
        this.chargername = chargername;
    }

    public String getChargername() {
        return chargername;
    }

    public void setAutoname(String autoname) {
        this.autoname = autoname;
    }

    public String getAutoname() {
        return autoname;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAccountname(String accountname) {
        this.accountname = accountname;
    }

    public String getAccountname() {
        return accountname;
    }

    public void setRecomphone(String recomphone) {
        this.recomphone = recomphone;
    }

    public String getRecomphone() {
        return recomphone;
    }
}
