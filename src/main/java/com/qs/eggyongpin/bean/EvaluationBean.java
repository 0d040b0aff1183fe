/*
 * Holds one review. All four fields, the score too, are strings with getters only, so nothing here
 * can change them once filled.
 */
package com.qs.eggyongpin.bean;

/**
 * 商品评价：一条评论（searchEvalute 的回复）
 */
public class EvaluationBean {

    private String scores;
    private String custname;
    private String createtime;
    private String comments;

    public String getScores() {
        return scores;
    }

    public String getCustname() {
        return custname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getComments() {
        return comments;
    }
}
