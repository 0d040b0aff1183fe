/*
 * Wraps each server endpoint in a static method that starts an asynchronous OkGo POST and hands
 * the raw response text to the caller's StringCallback. Methods with arguments put them in a
 * HashMap, serialize it with Gson and send the JSON as one form field. That field is named data
 * for some endpoints and params for others. No state is shared between calls, since each builds
 * its own map and Gson. getCity, getCounty and getCommunity take a province, city and area id in
 * turn.
 */
package com.qs.eggyongpin.api;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

/**
 * 统一管理接口
 */
public class HttpApi {
    //验证手机号是否已经注册
    public static void cheakPhone(String phone, StringCallback callback) {
        HashMap<String,String> map = new HashMap<String,String>();
        // The JSON sent is {"phone":"..."} under the data field; the callback alone reads the
        // reply.
        map.put("phone",phone);
        Gson gson = new Gson();
        String parmas = gson.toJson(map);
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinregister?action=isExitsPhone")
                .params("data",parmas)
                .execute(callback);
    }


    //提交用户注册信息
    public static void upRegister(HashMap<String,String> map, StringCallback callback){
        Gson gson = new Gson();
        // The caller's map is serialized with its keys unchanged and sent under data.
        String parmas = gson.toJson(map);
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinregister?action=addCoustomer")
                .params("data",parmas)
                .execute(callback);
    }

    //提交订单
    public static void addOrder(HashMap<String,String> map, StringCallback callback){
        Gson gson = new Gson();
        //去掉转义符和数组两侧的引号，使数组以JSON数组而非字符串提交
        String parmas = gson.toJson(map).replace("\\","").replace("\"[","[").replace("]\"","]");
        // This is the only call here that posts under the jx/withUnLog path; the others use
        // aichongyaoye.
        OkGo.post("http://203.0.113.10/jx/withUnLog/yongpinlocation?action=addOrder")
                .params("data",parmas).
                execute(callback);
    }

    //检查当前登录状态
    public static void cheakIsLogin(StringCallback callback) {
        // Sends no parameters; TypeListAdapter treats the exact reply "false" as logged out.
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinmallLogin?action=isLogin")
                .execute(callback);
    }

    //发送验证码
    public static void sendSmsCode(String phone, StringCallback callback) {
        HashMap<String,String> map = new HashMap<>();
        map.put("phone",phone);
        Gson gson = new Gson();
        String params = gson.toJson(map);
        // The phone map goes under params here, whereas cheakPhone sends the same map under data.
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinregister?action=getSMSCode")
                .params("params",params)
                .execute(callback);
    }
    //产品一级分类列表
    public static void FirstCategoryList(StringCallback callback) {
        // Posts to the same URL as getProductTress, and neither sends a body.
        OkGo.post("http://203.0.113.10/aichongyaoye/mall/yongpinshowproduct?action=getProductTress")
                .execute(callback);
    }

    //产品二级分类列表
    public static void SecondCategoryList(String proid, StringCallback callback) {
        HashMap<String,String> map = new HashMap<>();
        map.put("protypeidother",proid);
        // The sort is fixed to zonghe. morePro, searchPro and bennrtPro post to the same
        // loadProductInfo action and differ only in their filter key and a sort chosen by the
        // caller.
        map.put("sorts","zonghe");
        Gson gson = new Gson();
        String params = gson.toJson(map);
        OkGo.post("http://203.0.113.10/aichongyaoye/mall/yongpinshowproduct?action=loadProductInfo")
                .params("params", params)
                .execute(callback);
    }

    //产品更多展示
    public static void morePro(String biaoshi, String sorts, StringCallback callback) {
        HashMap<String,String> map = new HashMap<>();
        map.put("biaoshi",biaoshi);
        map.put("sorts",sorts);
        Gson gson = new Gson();
        String params = gson.toJson(map);
        // FIRST_CACHE_THEN_REQUEST has OkGo deliver any cached reply for this request before it
        // goes to the network, so callers can get a cached result ahead of the fresh one.
        OkGo.post("http://203.0.113.10/aichongyaoye/mall/yongpinshowproduct?action=loadProductInfo")
                .params("params", params)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(callback);
    }

    //产品搜索
    public static void searchPro(String comment,String sorts,StringCallback callback) {
        HashMap<String,String> map = new HashMap<>();
        // The search text is sent as given under pronameLIKE.
        map.put("pronameLIKE",comment);
        map.put("sorts",sorts);
        Gson gson = new Gson();
        String params = gson.toJson(map);
        OkGo.post("http://203.0.113.10/aichongyaoye/mall/yongpinshowproduct?action=loadProductInfo")
                .params("params", params)
                .execute(callback);
    }

    //本期特产
    public static void bennrtPro(String comment,String sorts,StringCallback callback) {
        HashMap<String,String> map = new HashMap<>();
        // The comment argument is sent under the key specialid.
        map.put("specialid",comment);
        map.put("sorts",sorts);
        Gson gson = new Gson();
        String params = gson.toJson(map);
        OkGo.post("http://203.0.113.10/aichongyaoye/mall/yongpinshowproduct?action=loadProductInfo")
                .params("params", params)
                .execute(callback);
    }
    //获取注册的省份列表
    public static void getProvince(StringCallback callback) {
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinregister?action=loadProvince")
                .execute(callback);
    }
    //获取注册的城市信息
    //ProvinceId：实际省份的Id
    public static void getCity(String ProvinceId, StringCallback callback) {
        HashMap<String,String> map = new HashMap<>();
        // The getCity, getCounty and getCommunity lookups each send a single id under params and
        // leave the reply to the callback.
        map.put("provinceid",ProvinceId);
        Gson gson = new Gson();
        String parmas = gson.toJson(map);
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinregister?action=loadCity")
                .params("params",parmas)
                .execute(callback);
    }
    //获取注册的地区信息
    //cityid：实际城市Id
    public static void getCounty(String cityid, StringCallback callback) {
        HashMap<String,String> map = new HashMap<>();
        map.put("cityid",cityid);
        Gson gson = new Gson();
        String parmas = gson.toJson(map);
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinregister?action=loadCountry")
                .params("params",parmas)
                .execute(callback);
    }
    //获取注册的小区信息
    //countryid：实际地区Id
    public static void getCommunity(String countryid, StringCallback callback) {
        HashMap<String,String> map = new HashMap<>();
        map.put("countryid",countryid);
        Gson gson = new Gson();
        String parmas = gson.toJson(map);
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinregister?action=loadXiaoqu")
                .params("params",parmas)
                .execute(callback);
    }
    //获取当前地区商家列表
    public static void getShangjia(String countryid, StringCallback callback) {
        HashMap<String,String> map = new HashMap<>();
        // The countryid argument is sent under the key areaid.
        map.put("areaid",countryid);
        Gson gson = new Gson();
        String parmas = gson.toJson(map);
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinchangezoneServlet?action=loadBuiness")
                .params("params",parmas)
                .execute(callback);
    }
    //获取商家详情
    public static void getShangjiaDetail(String id, StringCallback callback) {
        HashMap<String,String> map = new HashMap<>();
        // The detail id is sent under params, like the business list above.
        map.put("id",id);
        Gson gson = new Gson();
        String parmas = gson.toJson(map);
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinchangezoneServlet?action=loadBuinessDetail")
                .params("params",parmas)
                .execute(callback);
    }
    //获取小区负责人信息
    public static void getHeader(String xiaoquid, StringCallback callback) {
        HashMap<String,String> map = new HashMap<>();
        // The community id is sent under the key xiaoquid.
        map.put("xiaoquid",xiaoquid);
        Gson gson = new Gson();
        String parmas = gson.toJson(map);
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinregister?action=loadChargeid")
                .params("params",parmas)
                .execute(callback);
    }
    //获取评论列表
    public static void getEvaluationList(String proid,String type,String flag, StringCallback callback) {
        HashMap<String,String> map = new HashMap<>();
        map.put("proid",proid);
        map.put("type",type);
        // flag is left out of the JSON when it is empty. A null flag throws NullPointerException
        // here.
        if (!flag.equals("")){
            map.put("flag",flag);
        }
        Gson gson = new Gson();
        String parmas = gson.toJson(map);
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinevaulteManage?action=searchEvalute")
                .params("params",parmas)
                .execute(callback);
    }
    //获取购物车展示的商品列表
    public static void getCartPro(StringCallback callback) {
        // Posts with no parameters.
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinshoppingcart?action=searchShoppingCart")
                .execute(callback);
    }

    //获取产品分类树
    public static void getProductTress(StringCallback callback) {
        OkGo.post("http://203.0.113.10/aichongyaoye/mall/yongpinshowproduct?action=getProductTress")
                .execute(callback);
    }

    //删除购物车选中项
    public static void delCartPro(String ids,StringCallback callback) {
        HashMap<String,String> dataMap = new HashMap<>();
        // ids is sent as one string value under data.
        dataMap.put("ids",ids);
        Gson gson = new Gson();
        String params = gson.toJson(dataMap);
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinshoppingcart?action=deleteShoppingCart")
                .params("data",params)
                .execute(callback);
    }

    //按订单状态获取订单列表
    public static void getOrders(String orderstatus,StringCallback callback) {
        HashMap<String,String> map = new HashMap<String,String>();
        // The order status is sent as given under data, for example {"orderstatus":"1"}.
        map.put("orderstatus",orderstatus);
        Gson gson = new Gson();
        String params = gson.toJson(map);
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinmyorder?action=searchMyOrder")
                .params("data",params)
                .execute(callback);
    }
}
