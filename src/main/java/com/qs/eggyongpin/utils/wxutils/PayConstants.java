/*
 * Holds the merchant partner id, seller account and private key as shared static string constants.
 */
package com.qs.eggyongpin.utils.wxutils;

public class PayConstants {

  // 商户PID
  public static final String Partner = "";
  // 商户收款账号
  public static final String Seller = "";
  // 商户私钥
  public static final String PRIVATEKEY = "";

}
