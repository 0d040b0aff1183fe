package com.qs.eggyongpin.bean;

/**
 * loadProductInfo 分页结果中的一个商品（首页只解析，不读取其字段）
 */
public class LoadProductInfoBean {
}
