/*
 * Adds the customer type id to the fields inherited from PersonalInfoBean.
 */
package com.qs.eggyongpin.bean;

/**
 * 登录返回的用户，字段同个人信息，另加客户类型
 */
public class User extends PersonalInfoBean {
    private String custtypeid;

    public String getCusttypeid() {
        return custtypeid;
    }
}
