/*
 * Shows one product's detail page: an image banner, name, prices in up to three units, stock,
 * monthly sales, the first review and a horizontal list of other products. Loading is a chain of
 * asynchronous requests. initData starts getPic, whose callback starts getProDetail, getCount and
 * getPingjia; getProDetail leads to initKuCun and then initCunLiang, and getPingjia leads to
 * getProduct. Each callback writes shared fields such as jiage, priceS, priceM, priceR and
 * danweishuzu, which the stepper, unit picker, purchase dialog and cart request read later, so
 * those actions see empty values until the matching response has arrived. Buying, adding to cart
 * and collecting ask the server about login first and open LoginActivity if the user is not logged
 * in.
 */
package com.qs.eggyongpin.view.prodetail.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.qs.eggyongpin.MainActivity;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.account.LoginActivity;
import com.qs.eggyongpin.adapter.ProAdapter;
import com.qs.eggyongpin.api.HttpApi;
import com.qs.eggyongpin.base.fragment.BaseFragment;
import com.qs.eggyongpin.bean.PetProDetailBean;
import com.qs.eggyongpin.refresh.utils.TDevice;
import com.qs.eggyongpin.utils.SpacesItemDecoration;
import com.qs.eggyongpin.view.activity.SortActivity;
import com.qs.eggyongpin.view.activity.SubmitOrderActivity;
import com.qs.eggyongpin.view.prodetail.activity.ProDetailActivity;
import com.qs.eggyongpin.widgets.count.SnappingStepper;
import com.qs.eggyongpin.widgets.count.SnappingStepperValueChangeListener;
import com.qs.eggyongpin.widgets.custom.MyScrollView;
import com.qs.eggyongpin.widgets.custom.NetworkImageHolderView;
import com.qs.eggyongpin.widgets.custom.PullToRefreshView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the click handler for the page's buttons and as both refresh listeners of
 * the pull-to-refresh container; initWidget does that wiring.
 */
public class ProductFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener{

    private LinearLayout linear2;
    private TextView price;
    private TextView price1;
    private TextView name;
    /**
     * Parsed from the product detail response in getProDetail. The buy button opens the purchase
     * dialog only when this list is non-null and non-empty.
     */
    private  List<PetProDetailBean> detailProList;
    /**
     * Full image URLs built in getPic, one for each entry of the picture response. showDialog uses
     * the first entry as the dialog's header image.
     */
    private List<String> networkImages;
    private ConvenientBanner slider;
    private ImageView cang;
    private TextView tv_shoucang;
    private TextView yuexiao;
    private TextView num;
    private TextView comment;
    private Button all;
    private RelativeLayout shoucang;
    private TextView logo;
    private TextView user;
    private TextView date;
    private RatingBar star;
    private TextView canshu;
    /**
     * Number that callPhone places in the dialer when the customer service button is tapped.
     */
    public static final String KF_TEL = "055500000000";
    private TextView tv_add_cart;
    private TextView tv_danwei;
    private TextView tv_zhongjian;
    private TextView tv_danwei1;
    private TextView tv_zhongjian1;
    private TextView tv_guige;
    private TextView tv_danwei_xuanze;
    private TextView kuaidi;
    private MyScrollView scrollView;
    private TextView kucun;
    private RecyclerView gridView;
    private LinearLayout ll_pingjia;
    private TextView toPay;
    private TextView addCart;
    private TextView address;
    private TextView tv_add_kefu;
    /**
     * Read from the host activity's intent in initWidget and sent with most product requests,
     * together with proid.
     */
    private String type;
    private String proid;
    private SnappingStepper snappingStepper;
    private String proname;
    private ProAdapter proAdapter;
    private String scores;
    private String custname;
    /**
     * Read from the "leixing" preferences with "0" as the default. Only the value "2" turns on the
     * live total shown on the buy button.
     */
    private String custtypeid;
    private String pinglun;
    private String createtime;
    /**
     * Main unit price as a string, taken from the first detail bean in getProDetail. It is null
     * until that response arrives, and the cart request, the order intent and the dialog price all
     * read it.
     */
    private String jiage;
    private String specification;
    private String prono;
    private String id;
    private String prounitid;
    private String prounitname;
    /**
     * Purchase quantity as a decimal string. It starts at "1", and both the page stepper and the
     * dialog stepper overwrite it, so the value last set by either one is what gets ordered or
     * added to the cart.
     */
    private String count;
    private String xiaoliang;
    private Dialog bottomDialog;
    private PullToRefreshView mPullToRefreshView;
    private ViewHolder holder;
    /**
     * Second-unit price string set by initCunLiang: the main price divided by maintosec and
     * rounded to two decimals.
     */
    private String priceM;
    /**
     * Main-unit price, copied from jiage in getProDetail.
     */
    private String priceS;
    /**
     * Remainder-unit price set by initCunLiang: priceM divided by sectoremain and rounded to two
     * decimals.
     */
    private String priceR;
    private String mainunitname;
    /**
     * No code in this class reassigns it, so addCart always sends "0".
     */
    private String mainunitid = "0";
    private String panduanprice;
   /**
    * Together with bHeight this gives the banner's aspect ratio. With both at 650 the banner is
    * square: on a 1080 px wide screen, getPic sets its height to 650 * 1080 / 650 = 1080.
    */
   int bwidth=650;
    int bHeight=650;
    private String mCount = "1";
    /**
     * Holds the views of the bottom purchase dialog. showDialog builds a new holder each time it
     * runs, so the listeners always refer to the dialog that is currently shown.
     */
    class ViewHolder {
        private TextView specs_bottomdig ;
        private TextView close_imgbtn ;
        private ImageView header_img ;
        private TextView price_bottomdig ;
        private RadioGroup rg_sex;
        private RadioButton unit_item0;
        private RadioButton unit_item1;
        private RadioButton unit_item2;
        private Button submit;
        private SnappingStepper step_count;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        custtypeid = getContext().getSharedPreferences("leixing",Context.MODE_PRIVATE).getString("custtypeid","0");
        proid = getActivity().getIntent().getStringExtra("proid");
        type = getActivity().getIntent().getStringExtra("type");
        mPullToRefreshView = (PullToRefreshView) findView(R.id.main_pull_refresh_view) ;
        slider = (ConvenientBanner)findView(R.id.convenientBanner);
        name = (TextView)findView(R.id.name);
        shoucang = (RelativeLayout)findView(R.id.rl_shoucang);
        cang = (ImageView)findView(R.id.shoucang);
        tv_shoucang = (TextView) findView(R.id.tv_shoucang) ;
        price = (TextView)findView(R.id.jiage);
        yuexiao = (TextView)findView(R.id.yuexiao);
        canshu = (TextView)findView(R.id.canshu);
        num = (TextView)findView(R.id.num);
        logo = (TextView)findView(R.id.logo);
        user = (TextView)findView(R.id.tv_comment_user);
        date = (TextView)findView(R.id.tv_comment_date);
        comment = (TextView)findView(R.id.tv_comment);
        star = (RatingBar)findView(R.id.room_ratingbar);
        all = (Button)findView(R.id.all);
        addCart = (TextView)findView(R.id.addshop);
        tv_add_cart = (TextView) findView(R.id.tv_add_cart) ;
        snappingStepper = (SnappingStepper)findView(R.id.step_count);
        // The value is set to 1 before the minimum is raised to 1, so the stepper never holds a
        // value below its minimum.
        snappingStepper.setValue(1);
        snappingStepper.setMinValue(1);
        toPay = (TextView)findView(R.id.tv_topay);
        gridView = (RecyclerView)findView(R.id.recyclerview);
        ll_pingjia = (LinearLayout)findView(R.id.ll_pingjia);
        scrollView = (MyScrollView)findView(R.id.scrollView);
        tv_danwei = (TextView) findView(R.id.tv_danwei) ;
        tv_guige = (TextView) findView(R.id.tv_guige) ;
        kucun = (TextView)findView(R.id.kucun);
        tv_zhongjian = (TextView) findView(R.id.tv_zhongjian);
        price1 = (TextView)findView(R.id.jiage1);
        tv_zhongjian1 = (TextView) findView(R.id.tv_zhongjian1);
        tv_danwei1 = (TextView) findView(R.id.tv_danwei1) ;
        linear2 = (LinearLayout)findView(R.id.linear2);
        tv_danwei_xuanze = (TextView)findView(R.id.tv_danwei_xuanze);
        tv_add_kefu = (TextView)findView(R.id.tv_add_kefu);
        shoucang.setOnClickListener(this);
        canshu.setOnClickListener(this);
        addCart.setOnClickListener(this);
        toPay.setOnClickListener(this);
        all.setOnClickListener(this);
        tv_add_cart.setOnClickListener(this);
        tv_add_kefu.setOnClickListener(this);
        tv_danwei_xuanze.setOnClickListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // Matches the stepper's starting value of 1, so buying without touching the stepper orders
        // one item.
        count = "1";
        snappingStepper.setOnValueChangeListener(new SnappingStepperValueChangeListener() {
            @Override
            public void onValueChange(View view, int value) {


                // Stored before the total is computed, because each branch below parses count back
                // into an int.
                count = value + "";

                if (custtypeid.equals("2")) {
                    // Compares the last character of the unit label, which is "单位：" plus a unit
                    // name, with each stored unit name. A branch is taken only when that unit name
                    // is a single character. If none matches, the buy label stays as it was.
                    if (tv_danwei_xuanze.getText().toString().substring(tv_danwei_xuanze.getText().toString().length() -1).equals(danweishuzu[0])) {
                        DecimalFormat decimalFormat = new DecimalFormat("###0.00");
                        // priceS is the main unit's price. For example, count "3" and priceS "12.50"
                        // give 37.5, formatted as "37.50".
                        qian = decimalFormat.format(Double.valueOf(Integer.parseInt(count) * Double.parseDouble(priceS)));

                        toPay.setText("立即购买（" + qian + "）");
                    }else if (tv_danwei_xuanze.getText().toString().substring(tv_danwei_xuanze.getText().toString().length() -1).equals(danweishuzu[1])) {
                        DecimalFormat decimalFormat = new DecimalFormat("###0.00");
                         // tv_zhongjian holds "¥" + price + "/" + unit. substring(1, length - 2)
                         // drops the currency sign and the last two characters. With a
                         // one-character unit X, "¥2.00/X" becomes "2.00", and a count of 3 gives
                         // "6.00".
                         qian = decimalFormat.format(Double.valueOf(Integer.parseInt(count) * Double.parseDouble(tv_zhongjian.getText().toString().substring(1,tv_zhongjian.getText().toString().length()-2))));

                        toPay.setText("立即购买（" + qian + "）");
                    }else if (tv_danwei_xuanze.getText().toString().substring(tv_danwei_xuanze.getText().toString().length() -1).equals(danweishuzu[2])) {
                        DecimalFormat decimalFormat = new DecimalFormat("###0.00");
                         // Same parsing as the previous branch, applied to the remainder-unit
                         // label tv_danwei. For example, "¥0.50/X" with a count of 4 gives "2.00".
                         qian = decimalFormat.format(Double.valueOf(Integer.parseInt(count) * Double.parseDouble(tv_danwei.getText().toString().substring(1,tv_danwei.getText().toString().length()-2))));

                        toPay.setText("立即购买（" + qian + "）");
                    }
                }
            }
        });

        // A horizontal linear layout makes the recommended-products RecyclerView scroll sideways
        // in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gridView.setLayoutManager(linearLayoutManager);
        ifLogin1();
    }

    @Override
    protected void initData() {
        super.initData();
        initImageLoader();
        getPic();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; any id not listed here is ignored.
        switch (v.getId()){

            case R.id.all:
                // Reaches the host page through the static ProDetailActivity.instance and switches
                // its pager to index 2. This depends on that activity being the current host.
                ViewPager viewPagerIndex = (ViewPager)ProDetailActivity.instance.findViewById(R.id.guide_viewPager);
                viewPagerIndex.setCurrentItem(2);
                break;
            case R.id.tv_topay:
                // Login state comes from the server as a JSON string literal, so the body is
                // compared with the quoted text "\"true\"", not with true.
                HttpApi.cheakIsLogin(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s.equals("\"true\"")) {
                            // Opens the purchase dialog only after the detail list has loaded. A
                            // logged-in tap before then does nothing.
                            if (detailProList!=null&&detailProList.size()>0) {
                                showDialog();
                            }
                        }else{
                            LoginActivity.show(getContext());
                        }
                    }
                });
                break;
            case R.id.rl_shoucang:
                // The label text doubles as the collected flag. Once it shows the collected text,
                // a tap only shows a toast and no request is sent.
                if (tv_shoucang.getText().toString().equals("已收藏")) {
                    Toast.makeText(getContext(),"已收藏！",Toast.LENGTH_SHORT).show();
                }else{
                    ifLogin();
                }
                break;
            case R.id.tv_danwei_xuanze:
                // The dialog is not cancelable, so only its two text buttons close it.
                final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                dialog.setCancelable(false);
                dialog.show();
                // The content view is replaced after show(), because an AlertDialog builds its own
                // layout when it is first shown, and that layout would replace anything set
                // earlier.
                dialog.getWindow().setContentView(R.layout.dialog_danwei);
                final NumberPicker numberPicker = (NumberPicker) dialog.getWindow().findViewById(R.id.numberpicker);
                TextView tv_quxiao = (TextView) dialog.getWindow().findViewById(R.id.tv_quxiao);
                TextView tv_queding = (TextView) dialog.getWindow().findViewById(R.id.tv_queding);
                // The picker lists the three names in danweishuzu. A maximum of 2, with the
                // default minimum of 0, maps indexes 0, 1 and 2 to main, second and remainder
                // units.
                numberPicker.setDisplayedValues(danweishuzu);
                numberPicker.setMaxValue(2);
                // Blocking descendant focus stops the picker's inner text field from taking focus
                // and opening the keyboard.
                numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                tv_quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       dialog.dismiss();
                    }
                });
                tv_queding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The displayed values are indexed by the picker's current value, so the
                        // chosen unit name is read directly from the array passed in above.
                        String[] displayedValues = numberPicker.getDisplayedValues();
                        String displayedValue = displayedValues[numberPicker.getValue()];
                        tv_danwei_xuanze.setText("单位：" + displayedValue);
                        dialog.dismiss();
                        // After the label is rewritten, the buy-button total is worked out again
                        // with the same last-character matching that the stepper listener uses, so
                        // the total follows the new unit.
                        if (custtypeid.equals("2")) {
                            if (tv_danwei_xuanze.getText().toString().substring(tv_danwei_xuanze.getText().toString().length() -1).equals(danweishuzu[0])) {
                                DecimalFormat decimalFormat = new DecimalFormat("###0.00");
                                qian = decimalFormat.format(Double.valueOf(Integer.parseInt(count) * Double.parseDouble(priceS)));

                                toPay.setText("立即购买（" + qian + "）");

                            }else if (tv_danwei_xuanze.getText().toString().substring(tv_danwei_xuanze.getText().toString().length() -1).equals(danweishuzu[1])) {
                                DecimalFormat decimalFormat = new DecimalFormat("###0.00");
                                qian = decimalFormat.format(Double.valueOf(Integer.parseInt(count) * Double.parseDouble(tv_zhongjian.getText().toString().substring(1,tv_zhongjian.getText().toString().length()-2))));

                                toPay.setText("立即购买（" + qian + "）");
                            }else if (tv_danwei_xuanze.getText().toString().substring(tv_danwei_xuanze.getText().toString().length() -1).equals(danweishuzu[2])) {
                                DecimalFormat decimalFormat = new DecimalFormat("###0.00");
                                qian = decimalFormat.format(Double.valueOf(Integer.parseInt(count) * Double.parseDouble(tv_danwei.getText().toString().substring(1,tv_danwei.getText().toString().length()-2))));
                                toPay.setText("立即购买（" + qian + "）");
                            }
                        }
                    }
                });
                break;
            case R.id.canshu:
                // Switches the host pager to index 1 through the static activity reference.
                ViewPager viewPager1 = (ViewPager)ProDetailActivity.instance.findViewById(R.id.guide_viewPager);
                viewPager1.setCurrentItem(1);
                break;
            case R.id.tv_add_kefu:
                callPhone(KF_TEL);
                break;
            case R.id.addshop:
                HttpApi.cheakIsLogin(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s.equals("\"true\"")) {
                            // Selects tab index 2 of the main screen's navigation bar and then
                            // closes this activity, and SortActivity too if it is open, so the
                            // user lands back on the main screen.
                            MainActivity.mNavBar.select(2);
                            getActivity().finish();
                            if (SortActivity.instance!=null){
                                SortActivity.instance.finish();
                            }
                        }else if (s.equals("\"false\"")){
                            LoginActivity.show(getContext());
                        }
                    }
                });

                break;
            case R.id.tv_add_cart:
                HttpApi.cheakIsLogin(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s.equals("\"true\"")) {
                            // addCart runs only after the server confirms login, because the cart
                            // request depends on the session.
                            addCart();
                        }else{
                            LoginActivity.show(getContext());
                        }
                    }
                });

                break;
        }
    }

    /**
     * Builds a bottom-anchored dialog as wide as the screen and two-thirds as tall. The user picks
     * a unit and a quantity there, and submit opens SubmitOrderActivity.
     */
    private void showDialog() {
        bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.evaluation_historical_dialog, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // The multiplication is done before the integer division, so a 1920 px tall screen gives
        // 1920 * 2 / 3 = 1280 px without losing precision to an early truncation.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels * 2/3;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        holder = new ViewHolder();
        holder.specs_bottomdig = (TextView) contentView.findViewById(R.id.specs_bottomdig) ;
        holder.close_imgbtn = (TextView) contentView.findViewById(R.id.close_imgbtn) ;
        holder.header_img = (ImageView) contentView.findViewById(R.id.header_img) ;
        holder.price_bottomdig = (TextView) contentView.findViewById(R.id.price_bottomdig) ;
        holder.rg_sex = (RadioGroup) contentView.findViewById(R.id.rg_sex) ;
        holder.unit_item0 = (RadioButton) contentView.findViewById(R.id.unit_item0) ;
        holder.unit_item1 = (RadioButton) contentView.findViewById(R.id.unit_item1);
        holder.unit_item2 = (RadioButton) contentView.findViewById(R.id.unit_item2);
        holder.submit = (Button) contentView.findViewById(R.id.submit);
        holder.step_count = (SnappingStepper) contentView.findViewById(R.id.step_count);
        // The dialog's stepper starts at 1. It writes into the same count field as the page
        // stepper, and submit later reads that field.
        holder.step_count.setValue(1);
        holder.step_count.setMinValue(1);
        holder.step_count.setOnValueChangeListener(new SnappingStepperValueChangeListener() {
            @Override
            public void onValueChange(View view, int value) {


                count = value + "";

                if (custtypeid.equals("2")) {
                    switch (holder.rg_sex.getCheckedRadioButtonId()) {
                        case R.id.unit_item0:
                            DecimalFormat decimalFormat = new DecimalFormat("###0.00");
                            String qian = decimalFormat.format(Double.valueOf(Integer.parseInt(count) * Double.parseDouble(priceS)));

                            break;
                        case R.id.unit_item1:
                            decimalFormat = new DecimalFormat("###0.00");
                             qian = decimalFormat.format(Double.valueOf(Integer.parseInt(count) * Double.parseDouble(tv_zhongjian.getText().toString().substring(1,tv_zhongjian.getText().toString().length()-2))));

                            break;
                        case R.id.unit_item2:
                            decimalFormat = new DecimalFormat("###0.00");
                             qian = decimalFormat.format(Double.valueOf(Integer.parseInt(count) * Double.parseDouble(tv_danwei.getText().toString().substring(1,tv_danwei.getText().toString().length()-2))));

                            break;
                    }

                }
            }
        });
        // Shows the per-unit price of the checked radio button, using the unit order of
        // danweishuzu: main, second, remainder.
        holder.rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                String qian = "";
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.unit_item0:
                        DecimalFormat decimalFormat = new DecimalFormat("###0.00");
                        // unit_item0 formats priceS, the main unit's price that getProDetail
                        // sets. The other two buttons use priceM and priceR, which initCunLiang
                        // fills. With no button checked, qian stays "" and the price text is
                        // cleared.
                        qian = decimalFormat.format(Double.parseDouble(priceS));


                        break;
                    case R.id.unit_item1:

                        decimalFormat = new DecimalFormat("###0.00");
                         qian = decimalFormat.format(Double.parseDouble(priceM));


                        break;
                    case R.id.unit_item2:

                        decimalFormat = new DecimalFormat("###0.00");

                         qian = decimalFormat.format(Double.parseDouble(priceR));


                        break;
                }

                holder.price_bottomdig.setText(qian);
            }
        });
        // The header image is the first banner picture. If getPic has produced no URLs, nothing is
        // loaded and the ImageView keeps its layout default.
        String url = "";
        if (networkImages!=null&&networkImages.size()>0) {
            url = networkImages.get(0);
        }
        if (!"".equals(url)) {
            Picasso.with(getContext()).load(url).into(holder.header_img);
        }


        // Copies the specification text already shown on the page, including its "规格：" prefix.
        holder.specs_bottomdig.setText(tv_guige.getText().toString().trim());

        DecimalFormat decimalFormat = new DecimalFormat("###0.00");
        if (!"".equals(priceM)&&priceM!=null) {
            String qian = decimalFormat.format(Double.parseDouble(priceM));
        }
        // Until a radio button is checked, the dialog shows jiage, the unformatted main-unit
        // price.
        holder.price_bottomdig.setText("" +jiage);


        // danweishuzu is always three long, so the labels are always set. They show the unit names
        // initKuCun stored, in main, second, remainder order.
        if (danweishuzu.length>0) {
            holder.unit_item0.setText(danweishuzu[0]);
            holder.unit_item1.setText(danweishuzu[1]);
            holder.unit_item2.setText(danweishuzu[2]);
        }

        holder.close_imgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();

            }
        });

        // For type "2" customers, submit records the checked unit index in panduanprice, then
        // confirms login and opens the order screen with the product fields loaded earlier.
        holder.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (custtypeid.equals("2")) {
                    switch (holder.rg_sex.getCheckedRadioButtonId()) {
                        case R.id.unit_item0:
                            panduanprice = "0";

                            break;
                        case R.id.unit_item1:
                            panduanprice = "1";
                            break;
                        case R.id.unit_item2:
                            panduanprice = "2";
                            break;
                    }
                }
                HttpApi.cheakIsLogin(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        if (s.equals("\"true\"")) {
                            Intent intent = new Intent(getContext(), SubmitOrderActivity.class);
                            intent.putExtra("proid", proid);
                            intent.putExtra("type", type);
                            intent.putExtra("totalcount", count);
                            intent.putExtra("iscart", "false");
                            intent.putExtra("id", id);
                            intent.putExtra("specification", specification);
                            intent.putExtra("prounitid", prounitid);
                            intent.putExtra("prounitname", prounitname);
                            intent.putExtra("prono", prono);
                            intent.putExtra("price", jiage);
                            DecimalFormat decimalFormat = new DecimalFormat("###0.00");
                            // The total is count times jiage as floats, formatted to two decimals.
                            // For example, count "3" and jiage "12.5" give 37.5, sent as "37.50".
                            intent.putExtra("totalmoney", decimalFormat.format(Float.valueOf(count) * Float.valueOf(jiage)));
                            startActivity(intent);
                        }else{
                            LoginActivity.show(getContext());
                        }
                    }
                });

            }
        });


    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is needed.
     */
    public void callPhone(String phoneNum){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Sends the product fields as one JSON string in the "data" form field. A reply of "\"true\""
     * shows the success toast, and any other reply shows the failure toast.
     */
    private void addCart(){
        final HashMap<String,String> map = new HashMap<>();
        map.put("proid",proid);
        map.put("proname",proname);
        map.put("price",jiage);
        map.put("count",count);
        map.put("type",type);
        map.put("prono",prono);
        map.put("specification",specification);
        map.put("mainunitid",mainunitid);
        Gson gson = new Gson();
        String str = gson.toJson(map);
        OkGo.<String>post("http://203.0.113.10/aichongyaoye/yongpinshoppingcart?action=addShoppingCart")
                .params("data",str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s.equals("\"true\"")){
                            Toast.makeText(getContext(),"加入购物车成功",Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getContext(),"加入购物车失败",Toast.LENGTH_SHORT).show();
                        }


                    }
                });
    }



    /**
     * Sets up the global ImageLoader singleton with memory and disk caching, MD5-named cache files
     * and last-in-first-out loading, so the newest requested image loads first.
     */
    private void initImageLoader() {
        DisplayImageOptions defaultOptions =
                new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.mipmap.ic_default_adimage)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity().getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }
    /**
     * Fetches the picture list, turns each entry into base URL + folder + autoname, and loads the
     * banner. The three follow-on requests sit after the catch, so they start even when parsing
     * the picture response fails.
     */
    private void getPic(){

        final HashMap<String, String> map = new HashMap<>();
        map.put("proid", proid);
        map.put("type", type);
        Gson gson = new Gson();
        String str = gson.toJson(map);
        OkGo.<String>post("http://203.0.113.10/aichongyaoye/mall/yongpinshowproduct?action=productPicDetail")
                .params("data", str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONArray jsonArray = new JSONArray(s);
                            // One slot for each picture entry. An empty response array gives an
                            // empty banner and leaves networkImages unset.
                            String[] imgs = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                imgs[i] = "http://203.0.113.10/aichongyaoye/" + jsonArray.getJSONObject(i).getString("folder") + jsonArray.getJSONObject(i).getString("autoname");
                                String urlpath = "http://203.0.113.10/aichongyaoye/" + jsonArray.getJSONObject(i).getString("folder") + jsonArray.getJSONObject(i).getString("autoname");
                                Uri uri = Uri.parse(urlpath);
                                Log.e("图片路径1",uri+"");
                                String path = Uri.parse(urlpath).getPath();
                                Log.e("图片路径",path+"");
                                SpannableString spannableString = new SpannableString(path);

                                // With inJustDecodeBounds set, decodeFile returns no bitmap and
                                // only fills outWidth and outHeight. These sizes are only logged
                                // and do not affect the banner's layout.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                Bitmap bmp = BitmapFactory.decodeFile(path, options);
                                if (bmp == null)
                                    Log.e("通过options获取到的bitmap为空", "===");
                                int height = options.outHeight;
                                int width = options.outWidth;
                                Log.e("通过Options获取到的图片大小", "width:" + width + "height" + height);
                                // Arrays.asList gives a fixed-size list backed by imgs, which the
                                // banner reads as its pages.
                                networkImages = Arrays.asList(imgs);

                                // Banner height is the screen width scaled by bHeight / bwidth.
                                // The multiplication comes before the division to keep integer
                                // precision.
                                int showWidth = (int) TDevice.getScreenWidth();
                                int showHeight = bHeight * showWidth / bwidth;
                                ViewGroup.LayoutParams para = slider.getLayoutParams();
                                para.height = showHeight;
                                slider.setLayoutParams(para);

                                slider.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                                    @Override
                                    public NetworkImageHolderView createHolder() {
                                        return new NetworkImageHolderView();
                                    }
                                }, networkImages);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Each of these methods sends its own request without waiting for the
                        // others, so their responses can arrive in any order.
                        getProDetail();
                        getCount();
                        getPingjia();
                    }
                });
    }
    /**
     * Parses the response into PetProDetailBean objects. The first bean supplies the price, name,
     * specification, number and id that the cart and order requests use later.
     */
    private void getProDetail(){
        final HashMap<String,String> map = new HashMap<>();
        map.put("proid",proid);
        map.put("type",type);
        Gson gson = new Gson();
        String str = gson.toJson(map);
        OkGo.<String>post("http://203.0.113.10/aichongyaoye/mall/yongpinshowproduct?action=productDetail")
                .params("data",str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("商品信息=="+s);
                        Gson gson1= new Gson();
                        try{
                            detailProList = gson1.fromJson(s,new TypeToken<List<PetProDetailBean>>(){}.getType());
                            System.out.print(detailProList);
                            DecimalFormat decimalFormat = new DecimalFormat("###0.00");
                            if (detailProList.size()>0) {
                                jiage = String.valueOf(detailProList.get(0).getProprice());
                                proname = detailProList.get(0).getProname();
                                specification = detailProList.get(0).getSpecification();
                                prono = detailProList.get(0).getProno();
                                id = String.valueOf(detailProList.get(0).getId());
                                // priceS mirrors jiage so that the main-unit branches of the total
                                // calculations use the same price shown on the page.
                                priceS = jiage;
                                // The unit and stock chain starts only when a product bean exists.
                                // With an empty list, jiage keeps any earlier value, and the
                                // formatting below throws if it was never set; the catch handles
                                // that.
                                initKuCun(proid);
                            }
                            String qian = decimalFormat.format(Double.valueOf(jiage));
                            price.setText("¥"+qian);
                            name.setText(proname);
                            tv_guige.setText("规格："+specification);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Loads the unit record for this product. Its id is the product key for the stock query, and
     * its unit names and conversion factors are passed to initCunLiang. Its sale price is compared
     * with jiage to decide whether the struck-through price row is shown.
     */
    private void initKuCun(final String proid1) {
        final HashMap<String,String> map = new HashMap<>();
        map.put("proid",proid1);
        Gson gson = new Gson();
        String str = gson.toJson(map);
        OkGo.<String>post("http://203.0.113.10/aichongyaoye/mall/yongpinshowproduct?action=getjxproid")
                .params("data",str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("商品信息=="+s);
                        try{
                            JSONArray jsonArray = new JSONArray(s);
                            String jxproid = jsonArray.getJSONObject(0).getString("id");
                            String secondunitname = jsonArray.getJSONObject(0).getString("secondunitname");
                            String remainderunitname = jsonArray.getJSONObject(0).getString("remainderunitname");
                            String saleprice = jsonArray.getJSONObject(0).getString("saleprice");
                            String mainunitname = jsonArray.getJSONObject(0).getString("mainunitname");
                            String maintosec = jsonArray.getJSONObject(0).getString("maintosec");
                            String sectoremain = jsonArray.getJSONObject(0).getString("sectoremain");
                            // When the sale price equals the current price, the row of
                            // struck-through prices is hidden, and it is shown only when the two
                            // differ.
                            if (Double.parseDouble(saleprice) == Double.parseDouble(jiage)) {
                                linear2.setVisibility(View.GONE);
                            }else{
                                linear2.setVisibility(View.VISIBLE);
                            }

                            // Draws the sale price struck through, marking it as the price before
                            // the current one.
                            price1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            DecimalFormat decimalFormat = new DecimalFormat("###0.00");
                            String qian = decimalFormat.format(Double.valueOf(saleprice));
                            price1.setText("¥"+qian+"/"+mainunitname);
                            // The unit label starts on the second unit, so the page's default unit
                            // is the second unit until the user picks another.
                            tv_danwei_xuanze.setText("单位："+secondunitname);
                            // Stored in main, second, remainder order; the picker index and the
                            // dialog radio buttons rely on this order.
                            danweishuzu[0] = mainunitname;
                            danweishuzu[1] = secondunitname;
                            danweishuzu[2] = remainderunitname;
                            initCunLiang(jxproid,maintosec,secondunitname,sectoremain,remainderunitname,saleprice,mainunitname);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Shows stock in main units and works out the per-unit prices. Stock is stockcount divided by
     * maintosec. Second-unit prices divide the main prices by maintosec, and remainder-unit prices
     * divide those results by sectoremain.
     */
    private void initCunLiang(final String proid2, final String maintosec1, final String secondunitname1, final String sectoremain1, final String remainderunitname1, final String saleprice1, final String mainunitname1) {
        final HashMap<String,String> map = new HashMap<>();
        map.put("proid",proid2);
        Gson gson = new Gson();
        String str = gson.toJson(map);
        OkGo.<String>post("http://203.0.113.10/aichongyaoye/mall/yongpinshowproduct?action=searchstock")
                .params("data",str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("商品信息=="+s);
                        try{
                            JSONArray jsonArray = new JSONArray(s);
                            String stockcount = jsonArray.getJSONObject(0).getString("stockcount");
                            float maintosecond1 = Float.valueOf(maintosec1);
                            float stockcount1 = Float.valueOf(stockcount);
                            // A zero quotient shows a plain "0". Otherwise the stock is formatted
                            // to two decimals; for example, stockcount 30 and maintosec 12 give
                            // "2.50".
                            if (stockcount1/maintosecond1==0.0) {
                                kucun.setText("库存：0");
                            }else{
                                DecimalFormat decimalFormat2 = new DecimalFormat("###0.00");
                                String format2 = decimalFormat2.format(stockcount1/maintosecond1);
                                kucun.setText("库存："+format2);
                            }
                            DecimalFormat decimalFormat = new DecimalFormat("###0.00");
                            double mainUnitPrice = Double.parseDouble(jiage);
                            // Converts the main-unit price into a second-unit price. For example,
                            // jiage "24.00" with maintosec "12" gives 2.00, which is stored in
                            // priceM.
                            String qian = decimalFormat.format(Double.valueOf(mainUnitPrice/maintosecond1));
                            tv_zhongjian.setText("¥"+qian+"/"+secondunitname1);
                            priceM = qian;
                            // Integer.parseInt throws on a non-integer factor, and the catch below
                            // then leaves the remainder labels unset.
                            int secondtoremainder1 = Integer.parseInt(sectoremain1);
                            // Divides the rounded second-unit string, not the raw quotient. For
                            // example, qian "2.00" with sectoremain 4 gives "0.50".
                            String qian1 = decimalFormat.format(Double.valueOf(Double.valueOf(qian)/secondtoremainder1));
                            tv_danwei.setText("¥"+qian1+"/"+remainderunitname1);
                            priceR = qian1;
                            tv_danwei1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            tv_zhongjian1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            double mainUnitSalePrice = Double.parseDouble(saleprice1);
                            // Repeats the same two conversions for the sale price, so the
                            // struck-through labels line up with the current-price labels.
                            String qian2 = decimalFormat.format(Double.valueOf(mainUnitSalePrice/maintosecond1));
                            tv_zhongjian1.setText("¥"+qian2+"/"+secondunitname1);
                            String qian3 = decimalFormat.format(Double.valueOf(Double.valueOf(qian2)/secondtoremainder1));
                            tv_danwei1.setText("¥"+qian3+"/"+remainderunitname1);
                            // When the second and remainder units have the same name, the
                            // remainder price is hidden so the same unit does not appear twice.
                            if (secondunitname1.equals(remainderunitname1)) {
                                tv_danwei.setVisibility(View.INVISIBLE);
                            }else if (secondunitname1.equals(remainderunitname1) && mainunitname1.equals(secondunitname1)) {
                                tv_zhongjian.setVisibility(View.INVISIBLE);
                                tv_danwei.setVisibility(View.INVISIBLE);
                            }else {
                                tv_zhongjian.setVisibility(View.VISIBLE);
                                tv_danwei.setVisibility(View.VISIBLE);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Requests the monthly sales count. The loop overwrites the value on each entry, so the label
     * shows the count of the last entry.
     */
    private void getCount(){
        final HashMap<String,String> map = new HashMap<>();
        map.put("proid",proid);
        map.put("type",type);
        Gson gson = new Gson();
        String str = gson.toJson(map);
        OkGo.<String>post("http://203.0.113.10/aichongyaoye/mall/yongpinshowproduct?action=getTotalMonthCount")
                .params("data",str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try{
                            JSONArray jsonArray = new JSONArray(s);
                            for (int i=0; i<jsonArray.length(); i++) {
                                xiaoliang = jsonArray.getJSONObject(i).getString("count");
                                yuexiao.setText("销量："+xiaoliang);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Sends the request under the "params" key, while the other requests here use "data". A
     * "\"false\"" reply hides the review block. Otherwise the page shows the first review and the
     * total number of reviews, and getProduct is started from this callback.
     */
    private void getPingjia(){
        final HashMap<String,String> map = new HashMap<>();
        map.put("proid",proid);
        map.put("type",type);
        Gson gson = new Gson();
        String str = gson.toJson(map);
        OkGo.<String>post("http://203.0.113.10/aichongyaoye/yongpinevaulteManage?action=searchEvalute")
                .params("params",str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        getProduct();
                        System.out.print("评价=="+s);
                        if (s.equals("\"false\"")) {
                            ll_pingjia.setVisibility(View.GONE);
                        }else{
                            try{
                                JSONArray jsonArray = new JSONArray(s);
                                for (int i =0; i<jsonArray.length(); i++) {
                                    // Each pass reads index 0, so the fields always hold the first
                                    // review, while num shows jsonArray.length() as the total.
                                    scores = jsonArray.getJSONObject(0).getString("scores");
                                    custname = jsonArray.getJSONObject(0).getString("custname");
                                    pinglun = jsonArray.getJSONObject(0).getString("comments");
                                    createtime = jsonArray.getJSONObject(0).getString("createtime");
                                    comment.setText(pinglun);
                                    logo.setText("V"+scores);
                                    user.setText(custname);
                                    date.setText(createtime);
                                    // Float.valueOf throws on a non-numeric score, and the catch
                                    // then leaves any later labels unchanged.
                                    star.setRating(Float.valueOf(scores));
                                    num.setText("商品评价("+jsonArray.length()+")");
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            getProduct();
                        }
                    }
                });
    }
    /**
     * Loads the list of other products with no request body and builds one map per item for
     * ProAdapter. The "mainunitname" key is filled from the response's "secondunitname" field, so
     * the adapter shows each item's second unit.
     */
    private void getProduct() {

        OkGo.<String>post("http://203.0.113.10/aichongyaoye/mall/yongpinshowproduct?action=getOrderProduct")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("都在看==" + s);
                        try {
                            mlist = new ArrayList<>();
                            JSONArray jsonArray = new JSONArray(s);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("proid", jsonObject.getString("proid"));
                                map.put("price", jsonObject.getString("price"));
                                map.put("type", jsonObject.getString("type"));
                                map.put("proname", jsonObject.getString("proname"));
                                map.put("autoname", jsonObject.getString("autoname"));
                                map.put("count", jsonObject.getString("count"));
                                map.put("mainunitname", jsonObject.getString("secondunitname"));
                                mlist.add(map);
                            }


                            proAdapter = new ProAdapter(getActivity(),mlist);
                            gridView.setAdapter(proAdapter);
                            gridView.addItemDecoration(new SpacesItemDecoration(20));

                            proAdapter.notifyDataSetChanged();

                            proAdapter.setOnItemClickListener(new ProAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Finishes the current detail activity before starting a new
                                    // one for the tapped item, so opening product after product
                                    // does not stack detail pages.
                                    ProDetailActivity.instance.finish();
                                    Intent intent = new Intent(getActivity(), ProDetailActivity.class);
                                    intent.putExtra("proid",mlist.get(position).get("proid").toString());
                                    intent.putExtra("type",mlist.get(position).get("type").toString());
                                    startActivity(intent);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
    /**
     * Records a product view for the logged-in user. ifLogin1 calls it, and the reply is ignored.
     */
    private void getLookHistory() {
        final HashMap<String,String> map = new HashMap<>();
        map.put("proid",proid);
        map.put("type",type);
        Gson gson = new Gson();
        String str = gson.toJson(map);
        OkGo.<String>post("http://203.0.113.10/aichongyaoye/yongpinlookhistory?action=insertLookHistory")
                .params("data",str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }
                });
    }
    /**
     * Adds the product to the user's collection. Only a "\"true\"" reply changes the star, the
     * label and shows a toast; any other reply leaves the page as it was.
     */
    private void collect() {
        final HashMap<String,String> map = new HashMap<>();
        map.put("proid",proid);
        map.put("type",type);
        Gson gson = new Gson();
        String str = gson.toJson(map);
        OkGo.<String>post("http://203.0.113.10/aichongyaoye/yongpincollect?action=addCollection")
                .params("data",str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("收藏=="+s);
                        if (s.equals("\"true\"")) {
                            cang.setImageResource(R.mipmap.collection_star_sel);
                            tv_shoucang.setText("已收藏");
                            Toast.makeText(getContext(),"加入收藏成功",Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }
    /**
     * Sets the star and label from the server's collection state. When the product is already
     * collected, the collect button is also made unclickable.
     */
    private void checkCollection() {
        final HashMap<String,String> map = new HashMap<>();
        map.put("proid",proid);
        map.put("type",type);
        Gson gson = new Gson();
        String str = gson.toJson(map);
        OkGo.<String>post("http://203.0.113.10/aichongyaoye/yongpincollect?action=checkCollection")
                .params("data",str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("是否收藏=="+s);
                        if (s.equals("\"true\"")) {
                        cang.setImageResource(R.mipmap.collection_star_sel);
                        tv_shoucang.setText("已收藏");
                        shoucang.setClickable(false);
                        }else{
                            cang.setImageResource(R.mipmap.collection_pro_detail);
                            tv_shoucang.setText("收藏");
                        }
                    }
                });
    }

    /**
     * Checks login with a direct request instead of HttpApi. Only "\"false\"" opens login, and any
     * other reply adds the product to the collection.
     */
    private void ifLogin(){
        OkGo.<String>post("http://203.0.113.10/aichongyaoye/yongpinmallLogin?action=isLogin")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s.equals("\"false\"")) {
                            LoginActivity.show(getContext());
                        }else{
                            collect();
                        }
                    }
                });
    }
    /**
     * Runs from initWidget and again on each resume. In every branch it hides the unit selector.
     * Logged-out users get the default star, and logged-in users get a collection check and a
     * view-history entry.
     */
    private void ifLogin1(){
        HttpApi.cheakIsLogin(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s.equals("\"false\"")) {
                    cang.setImageResource(R.mipmap.collection_pro_detail);
                    tv_shoucang.setText("收藏");
                    tv_danwei_xuanze.setVisibility(View.GONE);
                }else {
                    if (custtypeid.equals("2")) {
                        tv_danwei_xuanze.setVisibility(View.GONE);
                    }else{
                        tv_danwei_xuanze.setVisibility(View.GONE);
                    }
                    checkCollection();
                    getLookHistory();

                }
            }
        });
    }

    /**
     * Item maps built by getProduct; the item click handler reads proid and type from them by
     * position.
     */
    private List<Map<String,Object>> mlist = null;
    /**
     * Unit names in main, second, remainder order, filled by initKuCun. The entries are null until
     * that response arrives.
     */
    private String[] danweishuzu = new String[3];
    /**
     * Last total shown on the buy button, written by the stepper and unit-picker calculations.
     */
    private String qian = "";
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                handler.sendEmptyMessage(1);
                ViewPager viewPager = (ViewPager)ProDetailActivity.instance.findViewById(R.id.guide_viewPager);
                viewPager.setCurrentItem(1);
                mPullToRefreshView.onFooterRefreshComplete();
            }

        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                handler.sendEmptyMessage(1);

                getPic();
                getProDetail();
                getCount();
                getPingjia();
                getProduct();
                // Ends the header animation as soon as the requests are sent, not when their
                // responses arrive.
                mPullToRefreshView.onHeaderRefreshComplete();
            }

        }, 1000);
    }

    /**
     * Created with no Looper argument, so it uses the Looper of the thread that builds the
     * fragment. handleMessage only ends the footer refresh, whatever the message.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mPullToRefreshView.onFooterRefreshComplete();
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        slider.startTurning(3000);
        ifLogin1();

    }

    @Override
    public void onPause() {
        super.onPause();
        //停止轮播
        slider.stopTurning();
    }
}
