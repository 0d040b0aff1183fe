/*
 * Stand-in for the payment service's client (the pay task that utils/wxutils/PayConstants' merchant
 * keys are for), which cannot be had here. A plain stand-in for a billing service: it takes no
 * payment and always answers unpaid (resultStatus "6001", the payer did not pay).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays the order that orderInfo describes; answers its result, here always unpaid. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "未支付");
        return result;
    }
}
