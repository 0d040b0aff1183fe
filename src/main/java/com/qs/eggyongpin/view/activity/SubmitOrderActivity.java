/*
 * Runs an order-confirmation screen that loads either shopping-cart items (extra iscart "true") or
 * one product (iscart "false") from the shop API, lists them through SubmitGoodsAdapter, and shows
 * the receiver's default address and the order total. initWidget reads the intent, starts the
 * product request, binds the views, then starts the personal-info request, which chains into the
 * default-address lookup. Every request is an asynchronous OkGo callback that writes shared fields
 * (orderList, allMoney, allCount, receiveaddr, custname, custphone), which the confirm button
 * later posts to addMyOrder before opening PayMethodActivity with the returned order number.
 * initShopInfo, initShopInfo1 and isCuCun form a further chain: they fetch order details into
 * mlist1, run a stock check and build a JxOrderBean.
 */
package com.qs.eggyongpin.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.SubmitGoodsAdapter;
import com.qs.eggyongpin.base.activity.BaseActivity;
import com.qs.eggyongpin.bean.JxOrderBean;
import com.qs.eggyongpin.bean.ProListBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most state lives in fields because each response handler fills values that a later step reads:
 * display rows, order detail rows, totals and receiver data.
 */
public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * name and address carry fixed label prefixes that isCuCun strips by length, and price always
     * starts with a one-character currency sign that is dropped with substring(1).
     */
    private TextView name,number,address,price,rmb;
    private Button ok;
    private RecyclerView recyclerView;
    /**
     * Overwritten by every item of a product response, so after a multi-item cart response it
     * holds the last item's id.
     */
    private String proid,proname;
    private String prounitname;
    private String autoname;
    private String money;
    private String specification;
    private String prono;
    /**
     * Per-item count from the response; after the loop it is the last item's count, and the
     * single-product submit sends it as ordercount.
     */
    private String count;
    private RelativeLayout rl;
    private String custaddress ;
    private String type;
    private String mainunit;
    private String mainunitname;
    /**
     * Taken from the "totalcount" extra and passed to Integer.parseInt when row money is computed,
     * so it must be an integer string.
     */
    private String totalCount;
    private String custname;
    private String custphone;
    private String custid;
    private String custtypeid;
    private String id;
    /**
     * Set to the current screen in initWidget so code elsewhere can reach it through the class.
     */
    public static Activity instance = null;
    /**
     * Display rows for SubmitGoodsAdapter, each with keys proname, autoname, price and count.
     */
    private ArrayList<HashMap<String, Object>> putong = null;
    /**
     * Gets one entry per response item; initShopInfo1 reads maintosecond and secondtoremainder
     * from it by the same index.
     */
    List<Map<String,String>> list;
    /**
     * Filled by initShopInfo1 with one map per order detail and read by isCuCun for the stock
     * check and for JxOrderBean rows.
     */
    private List<Map<String, Object>> mlist1 = null;
    private String province;
    private String city;
    private String area;
    private String receiveaddr;
    /**
     * Cart ids from the "ids" extra, sent as shoppingcardids so the server returns those cart
     * lines.
     */
    private String allId;
    /**
     * Holds "true" or "false"; equals is called on it directly, and any other value leaves both
     * product requests and both submit paths unused.
     */
    private String iscart;
    private SubmitGoodsAdapter orderAdapter;
    /**
     * zongjia is one item's price × count as a string; zongjia1 and zongjia2 together build the
     * running cart total described in getCartInfoNew.
     */
    private String zongjia;
    private float zongjia1 = 0.0F;
    private float zongjia2 = 0.0F;
    /**
     * Comma-joined per-item counts, e.g. counts 2 then 1 give "2,1", handed to the adapter.
     */
    private String listCount;
    /**
     * Starts at "0" so the first Integer.parseInt addition works; cart counts 2 and 1 end as "3".
     */
    private String allCount="0";
    /**
     * Order number cut from the addMyOrder response and later sent by initShopInfo.
     */
    private String orderno;
    /**
     * Stay empty until initShopInfo reads them from the order info; isCuCun uses them as the saler
     * of JxOrderBean.
     */
    private String jxaccountid="",accountname="";
    /**
     * orderList holds detail rows tagged pro_orderDetail that are posted as proList; orderList1
     * holds a second row shape tagged pro_order_detail, and isCuCun only checks that it is
     * non-null.
     */
    private ArrayList<HashMap<String, String>> orderList;
    private JxOrderBean JxOrderBean;
    private ArrayList<HashMap<String, String>> orderList1;
    /**
     * Both hold the same "price" field of the current response item.
     */
    private String jiage,jiage1;
    private String orderMoney;
    private String jxtype;
    /**
     * Two-decimal total sent as ordermoney and returnordermoney and passed to the payment screen.
     */
    private String allMoney;

    @Override
    protected int getContentView(){
        return R.layout.activity_submit_order;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        instance = this;
        // Customer type from the "leixing" preferences, "0" when absent; "1" turns on the unit
        // conversion in initShopInfo1.
        custtypeid = getSharedPreferences("leixing", MODE_PRIVATE).getString("custtypeid", "0");
        iscart = getIntent().getStringExtra("iscart");
        // Cart items are identified by cart ids, so proid and type go to the request as empty
        // strings.
        if (iscart.equals("true")){
            proid = "";
            type = "";
            totalCount =  getIntent().getStringExtra("totalcount");
            allId = getIntent().getStringExtra("ids");
            getCartInfoNew();
        }else if (iscart.equals("false")){
            proid = getIntent().getStringExtra("proid");
            prounitname =  getIntent().getStringExtra("prounitname");
            type =  getIntent().getStringExtra("type");
            prono =  getIntent().getStringExtra("prono");
            totalCount =  getIntent().getStringExtra("totalcount");
            id =getIntent().getStringExtra("id");
            specification =getIntent().getStringExtra("specification");
            getProductNew();
        }
        // The product requests above only start here; their handlers write to recyclerView, price
        // and rmb, which initView binds before this method returns.
        initView();
        // Loads the customer and then the default address, which fill the receiver fields the
        // submit methods post.
        getInfo();
    }



    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        name = (TextView) findViewById(R.id.name);
        number = (TextView) findViewById(R.id.number);
        address = (TextView) findViewById(R.id.address);
        price = (TextView) findViewById(R.id.price);
        rmb = (TextView) findViewById(R.id.rmb);
        ok = (Button) findViewById(R.id.ok);
        rl = (RelativeLayout) findViewById(R.id.rl);
        // Both the confirm button and the address row route to onClick.
        ok.setOnClickListener(this);
        rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl:
                // Request code 99; onActivityResult switches on the result code, which the address
                // screen is expected to set to 99.
                Intent intent = new Intent(this,AddressManagement1Activity.class);
                startActivityForResult(intent,99);
                break;
            case R.id.ok:
                // searchAddress clears this field when there is no default address, so an order
                // cannot be sent without one.
                if (address.getText().equals("")){
                    Toast.makeText(this, "地址不能为空", Toast.LENGTH_SHORT).show();
                }else {
                    // Cart orders send the summed allCount; single-product orders send the
                    // response count.
                    if (iscart.equals("true")){
                        getAddOrderNew();
                    }else if (iscart.equals("false")){
                        getAddOrder();
                    }
                }
                break;
        }
    }
    private void getInfo() {
        // Only searchAddress follows a successful parse, so a malformed response also skips the
        // address lookup.
        OkGo.post("http://203.0.113.10/shopapi/yongpinpersonal?action=getPersonalInfo")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("个人信息=="+s);
                        try {
                            JSONArray jsonArray = new JSONArray(s);
                            // Each element overwrites the fields, so the last element's name,
                            // receivercell and id win.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                custname = jsonArray.getJSONObject(i).getString("name");
                                custphone = jsonArray.getJSONObject(i).getString("receivercell");
                                custid = jsonArray.getJSONObject(i).getString("id");
                            }
                            // custid set here is what isCuCun puts on JxOrderBean.
                            searchAddress();
                        }catch (Exception w){
                            w.printStackTrace();
                        }
                    }
                });
    }
    private void searchAddress(){
        HashMap<String, String> map = new HashMap<>();
        // An empty id asks the server for the default address.
        map.put("id","");
        Gson gson = new Gson();
        String data = gson.toJson(map);
        PostRequest request = OkGo.post("http://203.0.113.10/shopapi/yongpinmyorder?action=searchAddressM")
                .params("data", data);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                System.out.print("默认地址=="+s);
                // The literal JSON string "false" means no default address: the field is cleared
                // and the dialog sends the user to address management with request code 99.
                if (s.equals("\"false\"")){
                    address.setText("");
                    new AlertDialog.Builder(SubmitOrderActivity.this).setTitle("")
                            .setMessage("默认地址为空，请先添加默认地址").setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(SubmitOrderActivity.this,AddressManagement1Activity.class);
                                        startActivityForResult(intent,99);
                                        dialog.dismiss();
                                    }
                                }).show();
                }else {
                    try {
                        JSONArray jsonArray = new JSONArray(s);
                        // The last address in the array is the one shown and stored.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            custaddress = jsonObject.getString("address");
                            custname = jsonArray.getJSONObject(i).getString("custname");
                            custphone = jsonArray.getJSONObject(i).getString("phone");
                            province = jsonObject.getString("province");
                            city = jsonObject.getString("city");
                            area = jsonObject.getString("area");
                            // The label before the address is five characters, which isCuCun
                            // removes with substring(5); the receiver label is four characters,
                            // removed with substring(4).
                            address.setText("收货地址:"+province+city+area+custaddress);
                            // receiveaddr is the plain province+city+area+address string posted
                            // with the order.
                            receiveaddr = province+city+area+custaddress;
                            name.setText("收货人:"+custname);
                            number.setText("联系电话:"+custphone);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads the selected cart lines and builds the display rows, the order detail rows, the count
     * list and the totals in one pass.
     */
    private void getCartInfoNew() {
        HashMap<String, String> map = new HashMap<>();
        map.put("proid","");
        map.put("type","");
        map.put("shoppingcardids",allId);
        Gson gson = new Gson();
        String data = gson.toJson(map);
        PostRequest request = OkGo.post("http://203.0.113.10/shopapi/yongpinmyorder?action=searchProDetai")
                .params("data", data);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                System.out.print("商品信息=="+s);
                try {
                    // All collections are recreated per response so a repeated request does not
                    // append to old data.
                    list = new ArrayList<>();
                    Map<String, String> map = new HashMap<>();
                    putong = new ArrayList<HashMap<String, Object>>();  //购物车普通商品数据
                    JSONArray jsonArray = new JSONArray(s);
                    orderList = new ArrayList<HashMap<String, String>>();
                    orderList1 = new ArrayList<HashMap<String, String>>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        HashMap<String, Object> map1 = new HashMap<>();
                        proid = jsonObject.getString("id");
                        proname = jsonObject.getString("proname");
                        autoname = jsonObject.getString("autoname");
                        money = jsonObject.getString("money");
                        type = jsonObject.getString("type");
                        specification = jsonObject.getString("specification");
                        count = jsonObject.getString("count");
                        // The first item starts the list and later items append after a comma.
                        if (listCount != null) {
                            listCount = listCount + "," + count;
                        } else {
                            listCount = count;
                        }
                        // Integer.parseInt throws on a non-integer count; the outer catch then
                        // stops the loop and the adapter is never set.
                        if (allCount != null && count != null) {
                            allCount = String.valueOf(Integer.parseInt(allCount) + Integer.parseInt(count));
                        }
                        mainunit = jsonObject.getString("mainunit");
                        mainunitname = jsonObject.getString("mainunitname");
                        list.add(map);
                        jiage = jsonObject.getString("price");
                        jiage1 = jsonObject.getString("price");
                        map1.put("proname", proname);
                        map1.put("autoname", autoname);
                        map1.put("price", jiage1);
                        // Each display row gets totalCount, while the adapter also receives the
                        // per-item counts through listCount.
                        map1.put("count",totalCount);
                        putong.add(map1);  //普通商品信息集合
                        zongjia = String.valueOf(Float.parseFloat(jiage) * Float.parseFloat(count));
                        zongjia1 = Float.parseFloat(zongjia);
                        HashMap<String, String> orderListMap = new HashMap<>();
                        orderListMap.put("table", "pro_orderDetail");
                        orderListMap.put("proid", proid);
                        orderListMap.put("proname", proname);
                        orderListMap.put("specification", specification);
                        orderListMap.put("prono", prono);
                        orderListMap.put("type", "1");
                        orderListMap.put("saletype", "289");
                        orderListMap.put("returnrate", "0");
                        orderListMap.put("prounitid", mainunit);
                        orderListMap.put("prounitname", mainunitname);
                        orderListMap.put("singleprice", jiage);
                        orderListMap.put("saledprice", jiage);
                        orderListMap.put("maincount", count);
                        orderListMap.put("remaincount", count);
                        // totalmoney and saledmoney take the server's money field as sent, not the
                        // price × count product computed above.
                        orderListMap.put("totalmoney", money);
                        orderListMap.put("saledmoney", money);

                        HashMap<String, String> orderListMap1 = new HashMap<>();
                        orderListMap1.put("proid", proid);
                        orderListMap1.put("proname", proname);
                        orderListMap1.put("specification", specification);
                        orderListMap1.put("prounitname", prounitname);
                        orderListMap1.put("prono", prono);
                        orderListMap1.put("price", jiage);
                        orderListMap1.put("type", jxtype);
                        orderListMap1.put("count", totalCount);
                        // Money is price × totalCount as a Double string, e.g. "2.5" × "4" gives
                        // "10.0".
                        orderListMap1.put("money", Double.valueOf(jiage) * Integer.parseInt(totalCount) + "");
                        orderListMap1.put("table", "pro_order_detail");
                        orderListMap1.put("prounitid", id);

                        orderList1.add(orderListMap1);
                        orderList.add(orderListMap);

                        // zongjia1 starts as this item's total and zongjia2 carries the sum of
                        // earlier items: items 2.5×2 and 3×1 give 5, then 5+0=5; then 3, then
                        // 3+5=8.
                        zongjia1 = zongjia1 + zongjia2;
                        zongjia2 = zongjia1;
                    }
                    // The adapter gets the rows and the comma-joined counts in the same order.
                    orderAdapter = new SubmitGoodsAdapter(SubmitOrderActivity.this, putong,listCount);
                    recyclerView.setLayoutManager(new LinearLayoutManager(SubmitOrderActivity.this));
                    recyclerView.setAdapter(orderAdapter);

                    DecimalFormat df = new DecimalFormat("###0.00");
                    // The displayed total comes from the adapter, while allMoney comes from the
                    // running sum; both use pattern ###0.00, so 8 prints as "8.00".
                    String sumMoney = df.format(Double.valueOf(orderAdapter.getTotalPrice()));
                    price.setText("¥" + sumMoney);
                    // rmb mirrors the already formatted price text, sign included.
                    rmb.setText(price.getText().toString());
                    allMoney = df.format(Double.valueOf(zongjia1));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads one product by proid, id, type and the chosen count, with no cart ids.
     */
    private void getProductNew() {
        HashMap<String, String> map = new HashMap<>();
        map.put("proid",proid);
        map.put("id",id);
        map.put("type",type);
        map.put("count",totalCount);
        map.put("shoppingcardids","");
        Gson gson = new Gson();
        String data = gson.toJson(map);
        PostRequest request = OkGo.post("http://203.0.113.10/shopapi/yongpinmyorder?action=searchProDetai")
                .params("data", data);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                System.out.print("正常商品详情=="+s);
                try {
                    list = new ArrayList<>();
                    Map<String, String> map1 = new HashMap<>();
                    putong = new ArrayList<HashMap<String, Object>>();  //普通商品数据
                    JSONArray jsonArray = new JSONArray(s);
                    // Views and totals are rewritten per item, so the last item's values remain.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        HashMap<String, Object> map = new HashMap<>();
                        proid = jsonObject.getString("id");
                        proname = jsonObject.getString("proname");
                        autoname = jsonObject.getString("autoname");
                        count = jsonObject.getString("count");
                        mainunit = jsonObject.getString("mainunit");
                        mainunitname = jsonObject.getString("mainunitname");
                        list.add(map1);
                        jiage = jsonObject.getString("price");
                        jiage1 = jsonObject.getString("price");

                        map.put("proname", proname);
                        map.put("autoname", autoname);
                        map.put("price", jiage1);
                        map.put("count",totalCount);
                        putong.add(map);
                        DecimalFormat df = new DecimalFormat("###0.00");
                        // Displayed total is price × the chosen totalCount, e.g. "12.5" × 3 gives
                        // "37.50".
                        String orderMoneys = df.format(Double.parseDouble(jiage1) * Integer.parseInt(totalCount));
                        orderMoney = orderMoneys;
                        price.setText("¥"+orderMoney);
                        rmb.setText("¥"+orderMoney);

                        // allMoney instead multiplies by the server's count, and allMoney is what
                        // the order posts.
                        String allMoneys = df.format(Double.parseDouble(jiage) * Double.parseDouble(count));
                        allMoney = allMoneys;
                    }
                    // The trailing comma gives the single count the same comma-list form as
                    // listCount, e.g. "3,".
                    orderAdapter = new SubmitGoodsAdapter(SubmitOrderActivity.this, putong,totalCount+",");
                    recyclerView.setLayoutManager(new LinearLayoutManager(SubmitOrderActivity.this));
                    recyclerView.setAdapter(orderAdapter);
                    // zongjia uses the last item's price and count and becomes this row's
                    // totalmoney and saledmoney.
                    zongjia = String.valueOf(Float.parseFloat(jiage)* Float.parseFloat(count));
                    zongjia1 = Float.parseFloat(zongjia);

                    // Built once after the loop, so the order lists hold exactly one detail row,
                    // from the last item's fields.
                    orderList = new ArrayList<HashMap<String, String>>();
                    orderList1 = new ArrayList<HashMap<String, String>>();
                    HashMap<String, String> orderListMap = new HashMap<>();
                    orderListMap.put("table", "pro_orderDetail");
                    orderListMap.put("proid", proid);
                    orderListMap.put("proname", proname);
                    orderListMap.put("prono", prono);
                    orderListMap.put("specification", specification);
                    orderListMap.put("prounitid", mainunit);
                    orderListMap.put("prounitname", mainunitname);
                    orderListMap.put("type","1");
                    orderListMap.put("saletype", "289");
                    orderListMap.put("returnrate", "0");
                    orderListMap.put("maincount", count);
                    orderListMap.put("remaincount", count);
                    orderListMap.put("saledprice", jiage);
                    orderListMap.put("singleprice", jiage);
                    orderListMap.put("totalmoney", zongjia);
                    orderListMap.put("saledmoney", zongjia);

                    HashMap<String, String> orderListMap1 = new HashMap<>();
                    orderListMap1.put("proid", proid);
                    orderListMap1.put("proname", proname);
                    orderListMap1.put("specification", specification);
                    orderListMap1.put("prounitname", prounitname);
                    orderListMap1.put("prono", prono);
                    orderListMap1.put("price", jiage);
                    orderListMap1.put("type", jxtype);
                    orderListMap1.put("count", totalCount);
                    // Same price × totalCount money as the cart path, so totalCount must parse as
                    // an integer here too.
                    orderListMap1.put("money", Double.valueOf(jiage) * Integer.parseInt(totalCount) + "");
                    orderListMap1.put("table", "pro_order_detail");
                    orderListMap1.put("prounitid", id);
                    orderList1.add(orderListMap1);
                    orderList.add(orderListMap);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    // Address chosen in AddressManagement1Activity
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 99 is handled; for that code data must be non-null since its extras are
        // read directly.
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 99:
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                area = data.getStringExtra("area");
                custname = data.getStringExtra("custname");
                custphone = data.getStringExtra("phone");
                // Rebuilt the same way as in searchAddress, so submit posts the chosen address.
                receiveaddr = province + city + area + data.getStringExtra("address");
                name.setText("收货人:" + custname);
                // The phone is shown without the label searchAddress adds; isCuCun reads it
                // trimmed.
                number.setText(custphone);
                address.setText("收货地址:" + province + city + area + data.getStringExtra("address"));
                break;
        }
    }

    /**
     * mlist1 must already hold the order details from initShopInfo1, since the request posts it
     * and the success path reads its first entry.
     */
    private void isCuCun() {
        //先遍历订单，判断是否库存充足
        HashMap<String, Object> dataMap = new HashMap();
        dataMap.put("jxproList", mlist1);
        Gson gson = new Gson();
         String Data = gson.toJson(dataMap);
        PostRequest request = OkGo.post("http://203.0.113.10/jx/withUnLog/yongpinlocation?action=searchstockcount")
                .params("data", Data);

                    request.execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            System.out.println(s);
                            // Any response containing the stock-shortage message is shown as is
                            // and no order is built.
                            if (s.indexOf("库存量不足，不能下单") != -1) {
                                Toast.makeText(SubmitOrderActivity.this, s, Toast.LENGTH_SHORT).show();
                            } else {
                                //根据用户数据生成订单

                                JxOrderBean = new JxOrderBean();
                                JxOrderBean.setSalerid(jxaccountid);
                                JxOrderBean.setSaler(accountname);
                                // The product id of the bean is the first detail's proid, so
                                // mlist1 must not be empty.
                                JxOrderBean.setProid(mlist1.get(0).get("proid1").toString());
                                JxOrderBean.setCustid(custid);
                                JxOrderBean.setCustName(custname);
                                // substring(5) removes the five-character label and keeps the
                                // displayed address text.
                                JxOrderBean.setCustaddr(province+city+area+address.getText().toString().substring(5));
                                // substring(1) drops the currency sign, e.g. "¥37.50" becomes
                                // "37.50".
                                JxOrderBean.setOrderMoney(price.getText().toString().substring(1));
                                JxOrderBean.setOrderCount(totalCount);
                                JxOrderBean.setReturnordermoney(price.getText().toString().substring(1));
                                JxOrderBean.setReceiveaddr(province+city+area+address.getText().toString().substring(5));
                                JxOrderBean.setReceivertel(number.getText().toString().trim());
                                // substring(4) drops the four-character receiver label before the
                                // name.
                                JxOrderBean.setReceiver(name.getText().toString().trim().substring(4));

                                ArrayList<ProListBean> ProListBean1 = new ArrayList<>();
                                if (orderList1 != null) {
                                    // Each detail becomes one ProListBean using the jx price,
                                    // count and unit; its money is jxprice × jxcount as a Float
                                    // string, e.g. 2.5 × 4 gives "10.0".
                                    for (Map<String, Object> sp : mlist1) {
                                        ProListBean1.add(new ProListBean(sp.get("jxproid").toString(),
                                                sp.get("proname").toString(),
                                                sp.get("specification").toString(),
                                                sp.get("jxprice").toString(),
                                                sp.get("jxcount").toString(),
                                                sp.get("jxcount").toString(),
                                                sp.get("jxprice").toString(),
                                                sp.get("prono").toString(),
                                                sp.get("jxdanweiid").toString(),
                                                sp.get("jxdanweiname").toString(),
                                                String.valueOf(Float.parseFloat(sp.get("jxprice").toString())
                                                        * Float.parseFloat(sp.get("jxcount").toString())),
                                                String.valueOf(Float.parseFloat(sp.get("jxprice").toString())
                                                        * Float.parseFloat(sp.get("jxcount").toString())),
                                                sp.get("jxtype").toString()
                                        ));
                                    }
                                    JxOrderBean.setJxproList(ProListBean1);
                                    // The bean, order number and label-stripped total go to the
                                    // payment screen.
                                    Intent intent = new Intent(SubmitOrderActivity.this, PayMethodActivity.class);
                                    intent.putExtra("orderno", orderno);
                                    intent.putExtra("JxOrderBean", JxOrderBean);
                                    intent.putExtra("ordermoney", price.getText().toString().substring(1));
                                    intent.putExtra("biaoshi", "1");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(SubmitOrderActivity.this, "提交订单失败", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    });

    }

    /**
     * 获取订单中商品的代理商信息
     **/
    private void initShopInfo() {
        // Needs orderno from a successful addMyOrder; only the first element of the response is
        // read.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderno", orderno);
        Gson gson = new Gson();
        String params = gson.toJson(map);
        PostRequest request = OkGo.post("http://203.0.113.10/shopapi/yongpinmyorder?action=getOrderInfo")
                .params("data", params);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                System.out.print("订单详情=="+s);
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String orderid = jsonObject.getString("id");
                    // Saler id and name kept for the JxOrderBean built in isCuCun.
                    jxaccountid = jsonObject.getString("jxaccountid");
                    accountname = jsonObject.getString("accountname");
                   //获取订单详情信息
                    initShopInfo1(orderid);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Replaces mlist1 with one map per order detail of the given order id.
     */
    private void initShopInfo1(String orderid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderid", orderid);
        Gson gson = new Gson();
        String params = gson.toJson(map);
        PostRequest request = OkGo.post("http://203.0.113.10/shopapi/yongpinmyorder?action=getOrderDetailInfo")
                .params("data", params);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                System.out.print("订单详情=="+s);
                try {
                    // Rebuilt on each response, so old details never carry over.
                    mlist1 = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                       Map<String, Object> map = new HashMap<>();
                        map.put("jxproid", jsonObject.getString("jxproid"));
                        map.put("proid1", jsonObject.getString("proid"));
                        map.put("proname", jsonObject.getString("proname"));
                        map.put("specification", jsonObject.getString("specification"));
                        map.put("price", jsonObject.getString("price"));
                        map.put("count", jsonObject.getString("count"));
                        // For customer type "1" the count becomes maintosecond / secondtoremainder
                        // × count with integer division from list at the same index, e.g. 24/6×2 =
                        // 8 but 10/3×1 = 3.
                        if (custtypeid.equals("1")){
                            int proCount= Integer.parseInt(jsonObject.getString("count"));
                            map.put("count",String.valueOf(Integer.parseInt(list.get(i).get("maintosecond"))/Integer.parseInt(list.get(i).get("secondtoremainder"))*proCount));
                        }
                        map.put("prono", jsonObject.getString("prono"));
                        map.put("mainunitid", jsonObject.getString("mainunitid"));
                        map.put("mainunitname", jsonObject.getString("mainunitname"));
                        map.put("jxdanweiid", jsonObject.getString("jxdanweiid"));
                        map.put("jxdanweiname", jsonObject.getString("jxdanweiname"));
                        map.put("jxtype", jsonObject.getString("jxtype"));
                        map.put("jxprice", jsonObject.getString("jxprice"));
                        map.put("jxcount", jsonObject.getString("jxcount"));
                        mlist1.add(map);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Posts a cart order built from the fields the earlier responses filled; the count sent is the
     * summed allCount.
     */
    private void getAddOrderNew() {
        //发送提交订单请求
        HashMap<String, Object> dataMap = new HashMap();
        dataMap.put("receiveaddr", receiveaddr);
        dataMap.put("proList", orderList);
        dataMap.put("table", "pro_order");
        dataMap.put("receivertel", custphone);
        dataMap.put("receiver", custname);
        dataMap.put("ordermoney", allMoney);
        dataMap.put("returnordermoney", allMoney);
        dataMap.put("ordercount", allCount);
        Gson gson = new Gson();
        String Data = gson.toJson(dataMap);
        Log.d("参数添加购物车订单++++++++++", Data);

        PostRequest request =  OkGo.post("http://203.0.113.10/shopapi/yongpinmyorder?action=addMyOrder")
                .params("data", Data);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                System.out.print("订单生成成功=="+s);
                // A literal "false" or a body under 23 characters counts as failure; that length
                // keeps the cuts below in range.
                if (s.equals("\"false\"") || s.length() < 23) {
                    Toast.makeText(SubmitOrderActivity.this, "提交订单失败", Toast.LENGTH_SHORT).show();
                } else {
                    // The order number is the 14 characters from index 9 on, and 9 + 14 = 23
                    // matches the length check above.
                    String temp = s.substring(9);
                    orderno = temp.substring(0, 14);
                    Intent intent = new Intent(SubmitOrderActivity.this, PayMethodActivity.class);
                    intent.putExtra("orderno",orderno);
                    // The payment screen gets allMoney, the running total posted with the order.
                    intent.putExtra("ordermoney",allMoney);
                    intent.putExtra("biaoshi","1");
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Posts a single-product order; same payload as the cart path except ordercount is the count
     * from the product response.
     */
    private void getAddOrder() {
        //发送提交订单请求
        HashMap<String, Object> dataMap = new HashMap();
        dataMap.put("receiveaddr", receiveaddr);
        dataMap.put("proList", orderList);
        dataMap.put("table", "pro_order");
        dataMap.put("receivertel", custphone);
        dataMap.put("receiver", custname);
        dataMap.put("ordermoney", allMoney);
        dataMap.put("returnordermoney", allMoney);
        dataMap.put("ordercount", count);
        Gson gson = new Gson();
        String Data = gson.toJson(dataMap);
        Log.d("参数++++++++++", Data);

        PostRequest request =  OkGo.post("http://203.0.113.10/shopapi/yongpinmyorder?action=addMyOrder")
                .params("data", Data);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                System.out.print("订单生成成功=="+s);
                // Same rule as the cart path: the number is cut from index 9 for 14 characters,
                // which needs at least 23 characters.
                if (s.equals("\"false\"") || s.length() < 23) {
                    Toast.makeText(SubmitOrderActivity.this, "提交订单失败", Toast.LENGTH_SHORT).show();
                } else {
                    String temp = s.substring(9);
                    orderno = temp.substring(0, 14);
                    Intent intent = new Intent(SubmitOrderActivity.this, PayMethodActivity.class);
                    intent.putExtra("orderno",orderno);
                    intent.putExtra("ordermoney",allMoney);
                    intent.putExtra("biaoshi","1");
                    startActivity(intent);
                }
            }
        });
    }


}
