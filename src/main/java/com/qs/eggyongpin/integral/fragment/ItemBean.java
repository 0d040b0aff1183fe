package com.qs.eggyongpin.integral.fragment;

/**
 * ItemAdapter 的行数据（该适配器不绑定任何字段）
 */
public class ItemBean {
}
