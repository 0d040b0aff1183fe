/*
 * Builds the account screen: initWidget looks up every view, makes this fragment the one click
 * handler and both pull-to-refresh listeners, and onClick opens a different screen for each view
 * id. Profile data is kept in static fields and static views so that the static getInfo can fill
 * them without an instance. getInfo posts to the personal-info endpoint and writes the name,
 * avatar and formatted balance into those views, so initWidget must have run before any reply
 * arrives. onResume checks connectivity and login before calling getInfo, and a pull in either
 * direction calls getInfo again after one second.
 */
package com.qs.eggyongpin.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.MainActivity;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.api.HttpApi;
import com.qs.eggyongpin.base.fragment.BaseFragment;
import com.qs.eggyongpin.integral.activity.ExchangeOrderActivity;
import com.qs.eggyongpin.integral.activity.LuckyActivity;
import com.qs.eggyongpin.refresh.utils.TDevice;
import com.qs.eggyongpin.user.UserInfoActivity;
import com.qs.eggyongpin.view.activity.AddressManagementActivity;
import com.qs.eggyongpin.view.activity.CollectActivity;
import com.qs.eggyongpin.view.activity.DownloadActivity;
import com.qs.eggyongpin.view.activity.FootPrintActivity;
import com.qs.eggyongpin.view.activity.RechargeRecordActivity;
import com.qs.eggyongpin.view.activity.WCharActivity;
import com.qs.eggyongpin.view.ordermanager.activity.OrderManagerActivity;
import com.qs.eggyongpin.view.recharge.activity.RechargeActivity;
import com.qs.eggyongpin.widgets.custom.PullToRefreshView;

import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * 我得
 */

public class MineFragment extends BaseFragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private LinearLayout rl1;
    private TextView allOrder, mExchange;
    private LinearLayout waitPay;
    private TextView mCollect;
    private TextView zuji;
    private TextView address, kefu;
    private TextView chongzhijilu, choujian;
    /**
     * These views are static so the static getInfo callback can reach them, and each initWidget
     * call points them at the newest fragment's views.
     */
    public static TextView yue;
    public static SimpleDraweeView mAvator;
    public static TextView custname;
    /**
     * These hold the values from the last getInfo reply; with several array elements, the last
     * element's values remain.
     */
    public static String imageUrl, balance, xingming;
    private PullToRefreshView mPullToRefreshView;
    private TextView mDiscuss;
    private LinearLayout mll2, mll3, mll4;
    /**
     * This is assigned in initWidget, so it refers to the most recently initialised fragment.
     */
    public static MineFragment instance;
    private RelativeLayout chongzhi;
    private TextView tv_gongzhonghao,tv_download;

    /**
     * Gives the layout from which initWidget looks up every view by id.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Every static view must be assigned here before getInfo runs, because its callback writes to
     * them directly.
     */
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        instance = this;
        mAvator = (SimpleDraweeView) findView(R.id.profile_image);
        custname = (TextView) findView(R.id.custname);
        rl1 = (LinearLayout) findView(R.id.rl1);
        yue = (TextView) findView(R.id.tv_chongzhi);
        chongzhi = (RelativeLayout) findView(R.id.rl_chongzhi);
        allOrder = (TextView) findView(R.id.tv_order_all);
        waitPay = (LinearLayout) findView(R.id.lly_waitpay);
        mCollect = (TextView) findView(R.id.tv_collect);
        zuji = (TextView) findView(R.id.tv_zuji);
        address = (TextView) findView(R.id.tv_address);
        chongzhijilu = (TextView) findView(R.id.tv_chongzhijilu);
        kefu = (TextView) findView(R.id.tv_kefu);
        choujian = (TextView) findView(R.id.tv_choujiang);
        mExchange = (TextView) findView(R.id.tv_exchange);
        mDiscuss = (TextView) findView(R.id.tv_discuss);
        mPullToRefreshView = (PullToRefreshView) findView(R.id.main_pull_refresh_view);
        mll2 = (LinearLayout) findView(R.id.ll2);
        mll3 = (LinearLayout) findView(R.id.ll3);
        mll4 = (LinearLayout) findView(R.id.ll4);
        tv_gongzhonghao = (TextView) findView(R.id.tv_gongzhonghao);
        tv_download = (TextView) findView(R.id.tv_download);

        // There are seventeen clickable views and all of them share onClick, which dispatches on
        // the view id; a new entry needs both a listener here and a case there.
        tv_gongzhonghao.setOnClickListener(this);
        tv_download.setOnClickListener(this);
        allOrder.setOnClickListener(this);
        waitPay.setOnClickListener(this);
        mll2.setOnClickListener(this);
        mll3.setOnClickListener(this);
        mll4.setOnClickListener(this);
        mCollect.setOnClickListener(this);
        zuji.setOnClickListener(this);
        address.setOnClickListener(this);
        chongzhijilu.setOnClickListener(this);
        kefu.setOnClickListener(this);
        choujian.setOnClickListener(this);
        mExchange.setOnClickListener(this);
        mDiscuss.setOnClickListener(this);
        rl1.setOnClickListener(this);
        chongzhi.setOnClickListener(this);

        //刷新
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_chongzhi:
                startActivity(new Intent(getContext(), RechargeActivity.class));
                break;
            case R.id.rl1://编辑我的资料
                // Only the profile entry checks connectivity first; without a network it shows a
                // toast and opens nothing.
                if (!TDevice.hasInternet()) {
                    Toast.makeText(getContext(), "网络未连接", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(getContext(), UserInfoActivity.class));
                }
                break;
            case R.id.tv_order_all:
                startActivity(new Intent(getContext(), OrderManagerActivity.class));
                break;
            case R.id.lly_waitpay:
                // Each order row opens the same order screen with a "flag" extra of "1" to "4",
                // and the all-orders entry sends no flag; OrderManagerActivity decides what each
                // flag selects.
                Intent fu = new Intent(getContext(), OrderManagerActivity.class);
                fu.putExtra("flag", "1");
                startActivity(fu);
                break;
            case R.id.ll2:
                Intent fa = new Intent(getContext(), OrderManagerActivity.class);
                fa.putExtra("flag", "2");
                startActivity(fa);
                break;
            case R.id.ll3:
                Intent shou = new Intent(getContext(), OrderManagerActivity.class);
                shou.putExtra("flag", "3");
                startActivity(shou);
                break;
            case R.id.ll4:
                Intent ping = new Intent(getContext(), OrderManagerActivity.class);
                ping.putExtra("flag", "4");
                startActivity(ping);
                break;
            case R.id.tv_collect:
                startActivity(new Intent(getContext(), CollectActivity.class));
                break;
            case R.id.tv_zuji:
                startActivity(new Intent(getContext(), FootPrintActivity.class));
                break;
            case R.id.tv_address:
                startActivity(new Intent(getContext(), AddressManagementActivity.class));
                break;
            case R.id.tv_chongzhijilu:
                startActivity(new Intent(getContext(), RechargeRecordActivity.class));
                break;
            case R.id.tv_kefu:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01000000000"));
                startActivity(intent);
                break;
            case R.id.tv_gongzhonghao://公众号
                Intent intentOne = new Intent(getContext(),WCharActivity.class);
                startActivity(intentOne);
                break;
            case R.id.tv_download:
                Intent intentTwo = new Intent(getContext(),DownloadActivity.class);
                startActivity(intentTwo);
                break;
            case R.id.tv_discuss:
                // The platform is looked up before showShare, and passing null lets the share
                // sheet offer every configured platform instead of one.
                ShareSDK.getPlatform("Wechat");
                showShare(null);
                break;
            case R.id.tv_choujiang://抽奖
                startActivity(new Intent(getContext(), LuckyActivity.class));
                break;
            case R.id.tv_exchange://兑换积分订单
                startActivity(new Intent(getContext(), ExchangeOrderActivity.class));
                break;
            default:
                break;
        }
    }

    //获取用户信息
    public static void getInfo() {
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinpersonal?action=getPersonalInfo")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("个人信息==" + s);
                        try {
                            JSONArray jsonArray = new JSONArray(s);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                xingming = jsonArray.getJSONObject(i).getString("name");//名字
                                balance = jsonArray.getJSONObject(i).getString("balance");
                                imageUrl = "http://203.0.113.10/aichongyaoye/" + jsonArray.getJSONObject(i).getString("folder") + "/" + jsonArray.getJSONObject(i).getString("autoname");
                                mAvator.setImageURI(imageUrl);
                                custname.setText(xingming);
                                // The pattern has no grouping separator and always shows two
                                // decimals, so "12.5" becomes "12.50" and "1234" becomes
                                // "1234.00". A balance that is not numeric throws here, after the
                                // avatar and name have already been set.
                                DecimalFormat decimalFormat = new DecimalFormat("###0.00");
                                String format = decimalFormat.format(Double.valueOf(balance));
                                yue.setText("账户余额: ¥" + format);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                });
    }

    //刷新
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mPullToRefreshView.onFooterRefreshComplete();
        }
    };

    @Override
    public void onFooterRefresh(PullToRefreshView view) {//上拉
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
                getInfo();
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {//下拉
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
                getInfo();
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TDevice.hasInternet()) {
            Toast.makeText(getContext(), "网络未连接", Toast.LENGTH_SHORT).show();
        } else {
            //请求是否登录
            HttpApi.cheakIsLogin(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // The body must be exactly the quoted JSON string "true", quotes included; a
                    // bare true or any other body fails the check and switches MainActivity's nav
                    // bar to tab 0.
                    if (s.equals("\"true\"")) {
                        getInfo();//获取用户信息
                    } else {
                        MainActivity.mNavBar.select(0);
                    }
                }
            });
        }
    }

    //分享
    private void showShare(String platform) {
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.disableSSOWhenAuthorize();
        oks.setTitle("蛋事论坛");
        oks.setTitleUrl("http://shequ.yunzhijia.com/thirdapp/forum/network/59375a9ee4b0e77e827dd98a");
        oks.setText("蛋事论坛");
        oks.setImageUrl("http://www.shop.example/eggMatter/page/login/erweima/android.png");  //分享的图片 路径
        oks.setUrl("http://shequ.yunzhijia.com/thirdapp/forum/network/59375a9ee4b0e77e827dd98a");
        oks.setComment("蛋事论坛");
        oks.setSite("ShareSDK");
        oks.setSiteUrl("http://sharesdk.cn");
        // 启动分享GUI
        oks.show(getContext());
    }
}
