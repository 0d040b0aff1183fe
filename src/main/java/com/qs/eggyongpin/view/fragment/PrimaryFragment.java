/*
 * Builds a shop home screen from nine independent POST requests started in initWidget: a banner
 * carousel, six category tiles, a notice marquee, a featured image, three capped product grids,
 * one uncapped grid and a paged product list. Each callback parses its JSON response into lists of
 * string maps, then fills its section. Most callbacks also install item-click handlers that look
 * up a product id by position and open a detail screen. Header-row, tile and picture clicks open a
 * listing screen chosen by a "biaoshi" extra, or send a category broadcast. The paged list is the
 * only section whose rows accumulate across loads: page counts up after each parsed page and
 * resets to 1 on a header pull. The scan button checks camera permission, starts a scanner for a
 * result, and onActivityResult opens the decoded text.
 */
package com.qs.eggyongpin.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.qs.eggyongpin.MainActivity;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.PuTongAdapter;
import com.qs.eggyongpin.adapter.TeHuiAdapter;
import com.qs.eggyongpin.adapter.TaoCanAdapter;
import com.qs.eggyongpin.adapter.HotAdapter;
import com.qs.eggyongpin.adapter.LikeAdapter;
import com.qs.eggyongpin.base.fragment.BaseFragment;
import com.qs.eggyongpin.integral.activity.IntegralExchangeActivity;
import com.qs.eggyongpin.integral.activity.LuckyActivity;
import com.qs.eggyongpin.refresh.utils.TDevice;
import com.qs.eggyongpin.view.activity.DanShiLunTanActivity;
import com.qs.eggyongpin.view.activity.GonggaoActivity;
import com.qs.eggyongpin.view.activity.SortActivity;
import com.qs.eggyongpin.view.prodetail.activity.ProDetailActivity;
import com.qs.eggyongpin.widgets.custom.GridViewForScrollView;
import com.qs.eggyongpin.widgets.custom.NetworkImageHolderView;
import com.qs.eggyongpin.widgets.custom.PullToRefreshView;
import com.squareup.picasso.Picasso;
import com.sunfusheng.marqueeview.MarqueeView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Home fragment that is its own click listener for every tappable view, its own header and footer
 * refresh listener, and its own EasyPermissions callback target; all routing happens in onClick,
 * onHeaderRefresh, onFooterRefresh and onActivityResult.
 */
public class PrimaryFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, EasyPermissions.PermissionCallbacks {
    /**
     * Pull container around the whole page; a header pull reloads every section from page 1, a
     * footer pull reloads them and asks for the next page of the paged list.
     */
    private PullToRefreshView mPullToRefreshView;
    private EditText mSearch;
    /**
     * img_banner opens the "new" listing when tapped; erweima is the scan button that goes through
     * the camera permission check.
     */
    private ImageView img_banner, erweima;
    private TextView icSearch;
    /**
     * Six category tiles; onClick maps layout1..layout6 to broadcast indexes 0..5 in that order.
     */
    private LinearLayout layout1, layout2, layout3, layout4, layout5, layout6;
    /**
     * Banner carousel; its height is set from the screen width in getSpecial, and it turns pages
     * only between onResume and onPause.
     */
    private ConvenientBanner sliderLayout;
    /**
     * Tappable rows for the sections; rl1..rl5 map to the special, activity, hot, like and product
     * sections, and jifen and choujiang open the points and lucky-draw screens.
     */
    private RelativeLayout tehuimore, huodongmore, remaimore, likemore, jingpinmore, jifen, choujiang;
    /**
     * Images of the six category tiles, filled by Picasso in getFenlei in the same order as the
     * response entries 0..5.
     */
    private ImageView imageView1,imageView2,imageView3,imageView4,imageView5,imageView6;
    /**
     * Extra pictures that open the same listings as the special, hot and product header rows.
     */
    private ImageView img_r11, img_r13, img_r15;
    /**
     * Names of the six category tiles, set from the "name" field of response entries 0..5.
     */
    private TextView textView1,textView2, textView3, textView4, textView5, textView6;
    /**
     * Featured image filled by getXinpin through setImageURI; tapping it opens the "new" listing.
     */
    private SimpleDraweeView simpleDraweeView;
    //特惠
    private List<Map<String, Object>> tehui = null;
    //活动套餐
    private List<Map<String, Object>> taocan = null;
    //HOT推荐
    private List<Map<String, Object>> hot = null;
    //猜你喜欢
    private List<Map<String, Object>> like = null;
    //精品
    private List<Map<String, Object>> putong = null;


    /**
     * gridView0..gridView3 show the special, activity-package, hot and like sections through
     * RecyclerView adapters with their own click callbacks.
     */
    private RecyclerView gridView0,gridView1,gridView2,gridView3;
    /**
     * gridView4 holds the paged list; unlike the RecyclerViews, its clicks are taken through
     * AdapterView.OnItemClickListener, so positions index straight into putong.
     */
    private GridViewForScrollView gridView4;

    // 图片间距
    private int spacingInPixels = 30;
    //扫一扫
    private int REQUEST_CODE = 1002;
    //轮播图
    private List<String> networkImages;

    /**
     * Banner aspect ratio used to size the carousel: height = screenWidth * 576 / 720, e.g. a 1080
     * px wide screen gives 1080 * 576 / 720 = 864 px. Integer division truncates the result.
     */
    int bwidth = 720, bHeight = 576;
    /**
     * Scrolling notice titles, filled by getGonggao; a tap opens the notice whose id sits at the
     * same position.
     */
    MarqueeView marqueeView ;

    /**
     * Adapters are replaced with new instances on every successful load of their section, not
     * updated in place.
     */
    TeHuiAdapter mAdapter;
    TaoCanAdapter taocanAdapter;
    HotAdapter hotAdapter;
    LikeAdapter likeAdapter;
    PuTongAdapter putongAdapter;

    /**
     * Ids and full image URLs of the first six category entries, written by getFenlei.
     */
    private String proid1,proid2,proid3,proid4,proid5,proid6,
            url1,url2,url3,url4,url5,url6;

    /**
     * page is the next page number getPutong will request; it starts at 1, rises by one after each
     * successfully parsed page and goes back to 1 on a header pull. rows is the fixed page size of
     * 20.
     */
    private int page =1,rows=20;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_primary;
    }


    /**
     * Runs once the root view exists: binds every view, then wires listeners and layout managers,
     * and only then starts the requests. This order means the callbacks always find their target
     * views already bound.
     */
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mPullToRefreshView = (PullToRefreshView) findView(R.id.main_pull_refresh_view);
        erweima = (ImageView) findView(R.id.erweima);
        mSearch = (EditText) findView(R.id.poi_et_search);
        sliderLayout = (ConvenientBanner) findView(R.id.convenientBanner);
        icSearch = (TextView) findView(R.id.img_search);
        layout1 = (LinearLayout) findView(R.id.layout1);
        layout2 = (LinearLayout) findView(R.id.layout2);
        layout3 = (LinearLayout) findView(R.id.layout3);
        layout4 = (LinearLayout) findView(R.id.layout4);
        layout5 = (LinearLayout) findView(R.id.layout5);
        layout6 = (LinearLayout) findView(R.id.layout6);
        jifen = (RelativeLayout) findView(R.id.jifen);
        choujiang=(RelativeLayout) findView(R.id.choujiang);

        simpleDraweeView = (SimpleDraweeView) findView(R.id.simpledraweevew);
        imageView1 = (ImageView) findView(R.id.imageView1);
        imageView2 = (ImageView) findView(R.id.imageView2);
        imageView3 = (ImageView) findView(R.id.imageView3);
        imageView4 = (ImageView) findView(R.id.imageView4);
        imageView5 = (ImageView) findView(R.id.imageView5);
        imageView6 = (ImageView) findView(R.id.imageView6);

        img_banner = (ImageView) findView(R.id.img_banner);

        textView1 = (TextView) findView(R.id.textView1);
        textView2 = (TextView) findView(R.id.textView2);
        textView3 = (TextView) findView(R.id.textView3);
        textView4 = (TextView) findView(R.id.textView4);
        textView5 = (TextView) findView(R.id.textView5);
        textView6 = (TextView) findView(R.id.textView6);

        tehuimore = (RelativeLayout) findView(R.id.rl1);
        huodongmore = (RelativeLayout) findView(R.id.rl2);
        remaimore = (RelativeLayout) findView(R.id.rl3);
        likemore = (RelativeLayout) findView(R.id.rl4);
        jingpinmore = (RelativeLayout) findView(R.id.rl5);

        gridView0 = (RecyclerView) findView(R.id.GridView0);
        gridView1 = (RecyclerView) findView(R.id.GridView1);
        gridView2 = (RecyclerView) findView(R.id.GridView2);
        gridView3 = (RecyclerView) findView(R.id.GridView3);
        gridView4 = (GridViewForScrollView) findView(R.id.GridView4);

        marqueeView = (MarqueeView)findView(R.id.marqueeView);

        img_r11 = (ImageView) findView(R.id.img_r11);
        img_r13 = (ImageView) findView(R.id.img_r13);
        img_r15 = (ImageView) findView(R.id.img_r15);

        // Every tappable view is routed to onClick, which tells them apart by view id.
        erweima.setOnClickListener(this);
        icSearch.setOnClickListener(this);
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
        layout5.setOnClickListener(this);
        layout6.setOnClickListener(this);
        simpleDraweeView.setOnClickListener(this);
        img_banner.setOnClickListener(this);

        tehuimore.setOnClickListener(this);
        huodongmore.setOnClickListener(this);
        remaimore.setOnClickListener(this);
        likemore.setOnClickListener(this);
        jingpinmore.setOnClickListener(this);
        erweima.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        jifen.setOnClickListener(this);
        choujiang.setOnClickListener(this);
        img_r11.setOnClickListener(this);
        img_r13.setOnClickListener(this);
        img_r15.setOnClickListener(this);
        mPullToRefreshView = (PullToRefreshView) findView(R.id.main_pull_refresh_view);
        // Header and footer pulls call back into onHeaderRefresh and onFooterRefresh below.
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // Each RecyclerView gets its own two-column GridLayoutManager, since one LayoutManager
        // instance cannot be attached to more than one RecyclerView.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 2);
        GridLayoutManager linearLayoutManager1 = new GridLayoutManager(getActivity(), 2);
        GridLayoutManager linearLayoutManager2 = new GridLayoutManager(getActivity(), 2);
        GridLayoutManager linearLayoutManager3 = new GridLayoutManager(getActivity(), 2);
        gridView0.setLayoutManager(linearLayoutManager);
        gridView1.setLayoutManager(linearLayoutManager1);
        gridView2.setLayoutManager(linearLayoutManager2);
        gridView3.setLayoutManager(linearLayoutManager3);
        // Sets up the shared Universal Image Loader singleton before any section loads start.
        initImageLoader();
        // Each call returns at once and its callback arrives later, in no fixed order; every
        // section fills itself independently, so one failed request leaves only its own section
        // empty.
        getSpecial();
        getFenlei();
        getGonggao();
        getTehui();
        getHuodong();
        getXinpin();
        getHot();
        getLike();
        // First page of the paged list: page = 1, rows = 20.
        getPutong(page,rows);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; an id not listed falls to the default branch and
        // does nothing.
        switch (v.getId()) {
            case R.id.img_search://搜索
                // The check uses the untrimmed text length, so only a completely empty field is
                // stopped here; the value sent on is trimmed.
                if (mSearch.getText().length() == 0) {
                    Toast.makeText(getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                } else {
                    Intent sort = new Intent(getActivity(), SortActivity.class);
                    // "biaoshi" selects the listing mode in SortActivity; "search" mode also
                    // carries the typed keyword under "pronameLIKE".
                    sort.putExtra("biaoshi", "search");
                    sort.putExtra("pronameLIKE", mSearch.getText().toString().trim());
                    startActivity(sort);
                }
                break;
            case R.id.jifen://积分
                // Opens the points-exchange screen with no extras.
                Intent intent =new Intent(getActivity(),IntegralExchangeActivity.class);
                startActivity(intent);
                break;
            case R.id.rl4://猜你喜欢
                Intent d = new Intent(getActivity(), SortActivity.class);
                // The "like" section's header row opens the listing in "new" mode, the same mode
                // used by img_banner and the featured image.
                d.putExtra("biaoshi", "new");
                startActivity(d);
                break;
            case R.id.erweima://扫码
                // Goes through the permission check, which either starts the scanner or asks for
                // the camera permission first.
                requestExternalStorage();
                break;
            case R.id.rl1://特惠
                Intent a=new Intent(getActivity(),SortActivity.class);
                // Special-offer header row; img_r11 sends the same "special" mode.
                a.putExtra("biaoshi", "special");
                startActivity(a);
                break;
            case R.id.layout1://分类1
                // Category tiles switch MainActivity's nav bar to index 1. They then broadcast the
                // "fragment_home_left" action carrying the tile index in "fromPrimary" and flag
                // "1", so a receiver registered for that action learns which category was picked.
                MainActivity.mNavBar.select(1);
                Intent intent0 = new Intent("fragment_home_left");
                intent0.putExtra("fromPrimary", 0);
                intent0.putExtra("flag","1");
                getActivity().sendBroadcast(intent0);

                break;
            case R.id.layout2://分类2
                MainActivity.mNavBar.select(1);
                Intent intent11 = new Intent("fragment_home_left");
                intent11.putExtra("fromPrimary", 1);
                intent11.putExtra("flag","1");
                getActivity().sendBroadcast(intent11);
                break;
            case R.id.layout3://分类3
                MainActivity.mNavBar.select(1);
                Intent intent2 = new Intent("fragment_home_left");
                intent2.putExtra("fromPrimary", 2);
                intent2.putExtra("flag","1");
                getActivity().sendBroadcast(intent2);
                break;
            case R.id.layout4://分类4
                MainActivity.mNavBar.select(1);
                Intent intent3 = new Intent("fragment_home_left");
                intent3.putExtra("fromPrimary", 3);
                intent3.putExtra("flag","1");
                getActivity().sendBroadcast(intent3);
                break;
            case R.id.layout5://分类5
                MainActivity.mNavBar.select(1);
                Intent intent4 = new Intent("fragment_home_left");
                intent4.putExtra("fromPrimary", 4);
                intent4.putExtra("flag","1");
                getActivity().sendBroadcast(intent4);
                break;
            case R.id.layout6://分类6
                MainActivity.mNavBar.select(1);
                Intent intent5 = new Intent("fragment_home_left");
                intent5.putExtra("fromPrimary", 5);
                intent5.putExtra("flag","1");
                // Only the sixth tile adds an extra "type" of 0 to its broadcast.
                intent5.putExtra("type", 0);
                getActivity().sendBroadcast(intent5);
                break;
            case R.id.rl2://活动套餐
                Intent b = new Intent(getActivity(), SortActivity.class);
                // Activity-package header row opens the listing in "activity" mode.
                b.putExtra("biaoshi", "activity");
                startActivity(b);
                break;
            case R.id.rl3://HOT推荐
                Intent c = new Intent(getActivity(), SortActivity.class);
                // Hot header row; img_r13 sends the same "hot" mode.
                c.putExtra("biaoshi", "hot");
                startActivity(c);
                break;
            case R.id.rl5://精品
                Intent e = new Intent(getActivity(), SortActivity.class);
                // Product header row; img_r15 sends the same "product" mode.
                e.putExtra("biaoshi", "product");
                startActivity(e);
                break;
            case R.id.choujiang:
                // Opens the lucky-draw screen with no extras.
                Intent intent1 =new Intent(getActivity(),LuckyActivity.class);
                startActivity(intent1);
                break;
            case R.id.img_r11:
                Intent a1=new Intent(getActivity(),SortActivity.class);
                a1.putExtra("biaoshi", "special");
                startActivity(a1);
                break;
            case R.id.img_r13:
                Intent c1 = new Intent(getActivity(), SortActivity.class);
                c1.putExtra("biaoshi", "hot");
                startActivity(c1);
                break;
            case R.id.img_banner:
                Intent f1 = new Intent(getActivity(), SortActivity.class);
                f1.putExtra("biaoshi", "new");
                startActivity(f1);
                break;
            case R.id.simpledraweevew:
                Intent f = new Intent(getActivity(), SortActivity.class);
                f.putExtra("biaoshi", "new");
                startActivity(f);
                break;
            case R.id.img_r15:
                Intent e1 = new Intent(getActivity(), SortActivity.class);
                e1.putExtra("biaoshi", "product");
                startActivity(e1);
                break;
            default:
                break;
        }
    }


//    轮播图
    private void getSpecial() {
        // Loads the banner pictures; the response is a JSON array of objects with "folder",
        // "autoname" and "id".
        OkGo.post("http://203.0.113.10/shop/mall/yongpinshowproduct?action=subjectPic")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // Banner ids kept in step with the picture URLs: both are appended
                            // only for kept entries, so a carousel position maps straight to its
                            // id.
                            List<String> list = new ArrayList<>();
                            JSONArray jsonArray = new JSONArray(s);
                            // The field is replaced with a fresh list on each load, so a refresh
                            // shows the new set instead of adding to the old one.
                            networkImages = new ArrayList<String>();
                            // This local array shadows the field of the same name; the field is
                            // reached through PrimaryFragment.this, and the array slot of a
                            // skipped entry stays null.
                            String networkImages[] = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Entries with an empty "autoname" are skipped for both the
                                // picture and the id list, e.g. entries A, B(empty), C give pages
                                // [A, C] and ids [A.id, C.id].
                                if (!"".equals(jsonArray.getJSONObject(i).getString("autoname"))){
                                    // Full image URL is the server prefix followed by folder and
                                    // then autoname, joined with no separator between them.
                                    networkImages[i] = "http://203.0.113.10/shop/" + jsonArray.getJSONObject(i).getString("folder") + jsonArray.getJSONObject(i).getString("autoname");
                                    PrimaryFragment.this.networkImages.add(networkImages[i]);
                                    list.add(jsonArray.getJSONObject(i).getString("id"));

                                    int width = (int) TDevice.getScreenWidth();
                                    int height = width * bHeight / bwidth;

                                    // 按屏幕宽度等比设置轮播图高度
                                    ViewGroup.LayoutParams para = sliderLayout.getLayoutParams();
                                    // Stretches the carousel to the full screen width at the
                                    // 720:576 ratio computed above.
                                    para.height = height;
                                    sliderLayout.setLayoutParams(para);

                                    // Hands the carousel the whole growing URL list on each kept
                                    // entry, so after the loop it holds every kept picture.
                                    sliderLayout.setPages(
                                            new CBViewHolderCreator<NetworkImageHolderView>() {
                                                @Override
                                                public NetworkImageHolderView createHolder() {
                                                    return new NetworkImageHolderView();
                                                }
                                            }, PrimaryFragment.this.networkImages);
                                }
                            }
                            // A tap looks up the id at the same position in list and opens the
                            // listing for that banner subject.
                            sliderLayout.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    Intent intent = new Intent(getActivity(), SortActivity.class);
                                    intent.putExtra("specialid", list.get(position));
                                    // SortActivity is told the source with the value "benner",
                                    // spelled as shown, together with "specialid".
                                    intent.putExtra("biaoshi", "benner");
                                    startActivity(intent);
                                }
                            });
                        } catch (Exception e) {
                            // A parse error or any other exception is only logged; pages already
                            // handed to the carousel stay on screen.
                            e.printStackTrace();
                        }
                    }
                });

    }

    //分类
    private void getFenlei(){
        // Loads the category tree and fills the six tiles from response entries 0..5 by fixed
        // index.
        OkGo.post("http://203.0.113.10/shop/mall/yongpinshowproduct?action=getProductTress")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONArray jsonArray = new JSONArray(s);
                            // The body reads entries 0..5 directly and never uses i, so each pass
                            // repeats the same assignments. Fewer than six entries makes
                            // getJSONObject throw inside the URL lines, e.g. with four entries the
                            // url5 line throws before any text or image is set.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Image URL is the server prefix plus the entry's folder plus its
                                // autoname.
                                url1 = "http://203.0.113.10/shop/" + jsonArray.getJSONObject(0).getString("folder") + jsonArray.getJSONObject(0).getString("autoname");
                                url2 = "http://203.0.113.10/shop/" + jsonArray.getJSONObject(1).getString("folder") + jsonArray.getJSONObject(1).getString("autoname");
                                url3 = "http://203.0.113.10/shop/" + jsonArray.getJSONObject(2).getString("folder") + jsonArray.getJSONObject(2).getString("autoname");
                                url4 = "http://203.0.113.10/shop/" + jsonArray.getJSONObject(3).getString("folder") + jsonArray.getJSONObject(3).getString("autoname");
                                url5 = "http://203.0.113.10/shop/" + jsonArray.getJSONObject(4).getString("folder") + jsonArray.getJSONObject(4).getString("autoname");
                                url6 = "http://203.0.113.10/shop/" + jsonArray.getJSONObject(5).getString("folder") + jsonArray.getJSONObject(5).getString("autoname");

                                // Category ids are stored under proid1..proid6 in tile order.
                                proid1 = jsonArray.getJSONObject(0).getString("id");
                                proid2 = jsonArray.getJSONObject(1).getString("id");
                                proid3 = jsonArray.getJSONObject(2).getString("id");
                                proid4 = jsonArray.getJSONObject(3).getString("id");
                                proid5 = jsonArray.getJSONObject(4).getString("id");
                                proid6 = jsonArray.getJSONObject(5).getString("id");

                                textView1.setText(jsonArray.getJSONObject(0).getString("name"));
                                textView2.setText(jsonArray.getJSONObject(1).getString("name"));
                                textView3.setText(jsonArray.getJSONObject(2).getString("name"));
                                textView4.setText(jsonArray.getJSONObject(3).getString("name"));
                                textView5.setText(jsonArray.getJSONObject(4).getString("name"));
                                textView6.setText(jsonArray.getJSONObject(5).getString("name"));

                                // Images are loaded only while the fragment is attached, because
                                // Picasso.with needs a context and the callback can arrive after
                                // detach. The texts above are set without this check.
                                if (getActivity() != null) {
                                    Picasso.with(getActivity())
                                            .load(url1)
                                            .into(imageView1);

                                    Picasso.with(getActivity())
                                            .load(url2)
                                            .into(imageView2);

                                    Picasso.with(getActivity())
                                            .load(url3)
                                            .into(imageView3);

                                    Picasso.with(getActivity())
                                            .load(url4)
                                            .into(imageView4);

                                    Picasso.with(getActivity())
                                            .load(url5)
                                            .into(imageView5);

                                    Picasso.with(getActivity())
                                            .load(url6)
                                            .into(imageView6);
                                }

                            }
                        } catch (JSONException e) {
                            // A missing entry or key is only logged; tiles set before the failing
                            // line keep their values.
                            e.printStackTrace();
                        }
                    }
                });
    }

    //每日一特
    private void getTehui() {
        // The request sends one form field "params" whose value is the JSON {"biaoshi":"special"}
        // built by Gson from this map.
        Map<String, String> map = new HashMap<String, String>();
        map.put("biaoshi", "special");
        Gson gson = new Gson();
        String str = gson.toJson(map);

        OkGo.post("http://203.0.113.10/shop/mall/yongpinshowproduct?action=loadProductInfo")
                .params("params", str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Prints the raw response body to standard output.
                        System.out.println(s);
                        try {
                            // A fresh list per load, so a refresh replaces the section's items
                            // rather than appending to them.
                            tehui = new ArrayList<Map<String, Object>>();
                            JSONArray jsonArray = new JSONArray(s);
                            JSONObject jsonObject;
                            Map<String, Object> map = null;

                            // At most four items are shown: more than four entries keeps entries
                            // 0..3, and four or fewer keeps them all, e.g. 7 → 4, 4 → 4, 2 → 2.
                            // Both branches copy the same keys.
                            if(jsonArray.length() > 4) {
                                for (int i = 0; i < 4; i++) {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    map = new HashMap<String, Object>();
                                    // The server's "id" is stored under "proid", the key the click
                                    // handler reads; every getString throws if its key is absent,
                                    // which aborts the whole section.
                                    map.put("proid", jsonObject.getString("id"));
                                    map.put("proname", jsonObject.getString("proname"));
                                    map.put("prono", jsonObject.getString("prono"));
                                    map.put("specification", jsonObject.getString("specification"));
                                    map.put("factoryprice", jsonObject.getString("factoryprice"));
                                    map.put("saleprice", jsonObject.getString("saleprice"));
                                    map.put("mainunit", jsonObject.getString("mainunit"));
                                    map.put("mainunitname", jsonObject.getString("mainunitname"));
                                    map.put("secondunit", jsonObject.getString("secondunit"));
                                    map.put("secondunitname", jsonObject.getString("secondunitname"));
                                    map.put("maintosec", jsonObject.getString("maintosec"));
                                    map.put("life", jsonObject.getString("life"));
                                    map.put("note", jsonObject.getString("note"));
                                    map.put("isvalid", jsonObject.getString("isvalid"));
                                    map.put("protypeid", jsonObject.getString("protypeid"));
                                    map.put("protypename", jsonObject.getString("protypename"));
                                    map.put("autoname", jsonObject.getString("autoname"));
                                    map.put("type", jsonObject.getString("type"));
                                    map.put("remainderunitid", jsonObject.getString("remainderunitid"));
                                    map.put("remainderunitname", jsonObject.getString("remainderunitname"));
                                    map.put("sectoremain", jsonObject.getString("sectoremain"));
                                    map.put("minsaleprice", jsonObject.getString("minsaleprice"));
                                    map.put("totalcount", jsonObject.getString("totalcount"));
                                    tehui.add(map);
                                }
                            }else {
                                for (int i =0; i<jsonArray.length();i++) {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    map = new HashMap<String, Object>();
                                    map.put("proid", jsonObject.getString("id"));
                                    map.put("proname", jsonObject.getString("proname"));
                                    map.put("prono", jsonObject.getString("prono"));
                                    map.put("specification", jsonObject.getString("specification"));
                                    map.put("factoryprice", jsonObject.getString("factoryprice"));
                                    map.put("saleprice", jsonObject.getString("saleprice"));
                                    map.put("mainunit", jsonObject.getString("mainunit"));
                                    map.put("mainunitname", jsonObject.getString("mainunitname"));
                                    map.put("secondunit", jsonObject.getString("secondunit"));
                                    map.put("secondunitname", jsonObject.getString("secondunitname"));
                                    map.put("maintosec", jsonObject.getString("maintosec"));
                                    map.put("life", jsonObject.getString("life"));
                                    map.put("note", jsonObject.getString("note"));
                                    map.put("isvalid", jsonObject.getString("isvalid"));
                                    map.put("protypeid", jsonObject.getString("protypeid"));
                                    map.put("protypename", jsonObject.getString("protypename"));
                                    map.put("autoname", jsonObject.getString("autoname"));
                                    map.put("type", jsonObject.getString("type"));
                                    map.put("remainderunitid", jsonObject.getString("remainderunitid"));
                                    map.put("remainderunitname", jsonObject.getString("remainderunitname"));
                                    map.put("sectoremain", jsonObject.getString("sectoremain"));
                                    map.put("minsaleprice", jsonObject.getString("minsaleprice"));
                                    map.put("totalcount", jsonObject.getString("totalcount"));
                                    tehui.add(map);
                                }
                            }

                            // The adapter is built over the finished list and attached only after
                            // parsing succeeds, so a failed parse leaves the previous adapter in
                            // place.
                            mAdapter =new TeHuiAdapter(getActivity(), tehui);
                            gridView0.setAdapter(mAdapter);

                            mAdapter.setOnItemClickListener(new TeHuiAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(getActivity(), ProDetailActivity.class);
                                    // The click looks up tehui at tap time, so it uses whichever
                                    // list the latest successful load assigned.
                                    intent.putExtra("proid", tehui.get(position).get("proid").toString());
                                    intent.putExtra("type", tehui.get(position).get("type").toString());
                                    startActivity(intent);
                                }
                            });

                        } catch (Exception e) {
                            // Any exception, including a missing key in any entry, is only logged.
                            e.printStackTrace();
                        }
                    }
                });
    }

    //活动套餐
    private void getHuodong() {
        Map<String, String> map = new HashMap<String, String>();
        // Same request as the special-offer section, but with "biaoshi" set to "activity".
        map.put("biaoshi", "activity");
        Gson gson = new Gson();
        String str = gson.toJson(map);

        OkGo.post("http://203.0.113.10/shop/mall/yongpinshowproduct?action=loadProductInfo")
                .params("params", str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("活动套餐=="+s);
                        try {
                            // Unlike the capped sections, every entry is kept here, and only eight
                            // keys are copied, including "mainunitid".
                            taocan = new ArrayList<>();
                            JSONArray jsonArray = new JSONArray(s);
                            for(int i =0;i<jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Map<String, Object> map = new HashMap<>();
                                map.put("proid", jsonObject.getString("id"));
                                map.put("proname", jsonObject.getString("proname"));
                                map.put("autoname", jsonObject.getString("autoname"));
                                map.put("saleprice", jsonObject.getString("saleprice"));
                                map.put("type", jsonObject.getString("type"));
                                map.put("mainunitid", jsonObject.getString("mainunitid"));
                                map.put("mainunitname", jsonObject.getString("mainunitname"));
                                map.put("prono", jsonObject.getString("prono"));
                                taocan.add(map);
                            }

                            // New adapter over the full list; a tap opens the detail screen with
                            // the entry's "proid" and "type".
                            taocanAdapter =new TaoCanAdapter(getActivity(), taocan);
                            gridView1.setAdapter(taocanAdapter);

                            taocanAdapter.setOnItemClickListener(new TaoCanAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(getActivity(), ProDetailActivity.class);
                                    intent.putExtra("proid", taocan.get(position).get("proid").toString());
                                    intent.putExtra("type", taocan.get(position).get("type").toString());
                                    startActivity(intent);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //HOT推荐
    private void getHot() {
        Map<String, String> map = new HashMap<String, String>();
        // Same request shape with "biaoshi" set to "hot"; parsing matches the special-offer
        // section, including the cap of four.
        map.put("biaoshi", "hot");
        Gson gson = new Gson();
        String str = gson.toJson(map);

        OkGo.post("http://203.0.113.10/shop/mall/yongpinshowproduct?action=loadProductInfo")
                .params("params", str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            hot = new ArrayList<Map<String, Object>>();
                            JSONArray jsonArray = new JSONArray(s);
                            JSONObject jsonObject;
                            Map<String, Object> map = null;
                            // More than four entries keeps entries 0..3; four or fewer keeps all
                            // of them.
                            if(jsonArray.length() > 4) {
                                for (int i = 0; i < 4; i++) {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    map = new HashMap<String, Object>();
                                    map.put("proid", jsonObject.getString("id"));
                                    map.put("proname", jsonObject.getString("proname"));
                                    map.put("prono", jsonObject.getString("prono"));
                                    map.put("specification", jsonObject.getString("specification"));
                                    map.put("factoryprice", jsonObject.getString("factoryprice"));
                                    map.put("saleprice", jsonObject.getString("saleprice"));
                                    map.put("mainunit", jsonObject.getString("mainunit"));
                                    map.put("mainunitname", jsonObject.getString("mainunitname"));
                                    map.put("secondunit", jsonObject.getString("secondunit"));
                                    map.put("secondunitname", jsonObject.getString("secondunitname"));
                                    map.put("maintosec", jsonObject.getString("maintosec"));
                                    map.put("life", jsonObject.getString("life"));
                                    map.put("note", jsonObject.getString("note"));
                                    map.put("isvalid", jsonObject.getString("isvalid"));
                                    map.put("protypeid", jsonObject.getString("protypeid"));
                                    map.put("protypename", jsonObject.getString("protypename"));
                                    map.put("autoname", jsonObject.getString("autoname"));
                                    map.put("type", jsonObject.getString("type"));
                                    map.put("remainderunitid", jsonObject.getString("remainderunitid"));
                                    map.put("remainderunitname", jsonObject.getString("remainderunitname"));
                                    map.put("sectoremain", jsonObject.getString("sectoremain"));
                                    map.put("minsaleprice", jsonObject.getString("minsaleprice"));
                                    map.put("totalcount", jsonObject.getString("totalcount"));
                                    hot.add(map);
                                }
                            }else {
                                for (int i =0; i<jsonArray.length();i++) {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    map = new HashMap<String, Object>();
                                    map.put("proid", jsonObject.getString("id"));
                                    map.put("proname", jsonObject.getString("proname"));
                                    map.put("prono", jsonObject.getString("prono"));
                                    map.put("specification", jsonObject.getString("specification"));
                                    map.put("factoryprice", jsonObject.getString("factoryprice"));
                                    map.put("saleprice", jsonObject.getString("saleprice"));
                                    map.put("mainunit", jsonObject.getString("mainunit"));
                                    map.put("mainunitname", jsonObject.getString("mainunitname"));
                                    map.put("secondunit", jsonObject.getString("secondunit"));
                                    map.put("secondunitname", jsonObject.getString("secondunitname"));
                                    map.put("maintosec", jsonObject.getString("maintosec"));
                                    map.put("life", jsonObject.getString("life"));
                                    map.put("note", jsonObject.getString("note"));
                                    map.put("isvalid", jsonObject.getString("isvalid"));
                                    map.put("protypeid", jsonObject.getString("protypeid"));
                                    map.put("protypename", jsonObject.getString("protypename"));
                                    map.put("autoname", jsonObject.getString("autoname"));
                                    map.put("type", jsonObject.getString("type"));
                                    map.put("remainderunitid", jsonObject.getString("remainderunitid"));
                                    map.put("remainderunitname", jsonObject.getString("remainderunitname"));
                                    map.put("sectoremain", jsonObject.getString("sectoremain"));
                                    map.put("minsaleprice", jsonObject.getString("minsaleprice"));
                                    map.put("totalcount", jsonObject.getString("totalcount"));
                                    hot.add(map);
                                }
                            }
                            // New adapter over at most four items; a tap passes that item's
                            // "proid" and "type" to the detail screen.
                            hotAdapter =new HotAdapter(getActivity(), hot);
                            gridView2.setAdapter(hotAdapter);

                            hotAdapter.setOnItemClickListener(new HotAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(getActivity(), ProDetailActivity.class);
                                    intent.putExtra("proid", hot.get(position).get("proid").toString());
                                    intent.putExtra("type", hot.get(position).get("type").toString());
                                    startActivity(intent);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //猜你喜欢
    private void getLike(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("biaoshi", "like");
        Gson gson = new Gson();
        gson.toJson(map);

        // This request carries no form fields; the response entries have both "id" and "proid",
        // and the click handler opens the detail screen by "proid".
        OkGo.post("http://203.0.113.10/shop//mall/yongpinshowproduct?action=proLike")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("猜你喜欢=="+s);
                        try {
                            like = new ArrayList<Map<String, Object>>();
                            JSONArray jsonArray = new JSONArray(s);
                            JSONObject jsonObject;
                            Map<String, Object> map = null;
                            // Same four-item cap as the special-offer and hot sections: entries
                            // 0..3 when more than four arrive, all of them otherwise.
                            if(jsonArray.length() > 4) {
                                for (int i = 0; i < 4; i++) {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    map = new HashMap<String, Object>();
                                    // "id" and "proid" are kept as separate values here, unlike
                                    // the other sections where "proid" is copied from the server's
                                    // "id".
                                    map.put("id", jsonObject.getString("id"));
                                    map.put("proid", jsonObject.getString("proid"));
                                    map.put("proname", jsonObject.getString("proname"));
                                    map.put("prono",jsonObject.getString("prono"));
                                    map.put("specification", jsonObject.getString("specification"));
                                    map.put("saleprice", jsonObject.getString("saleprice"));
                                    map.put("mainunit", jsonObject.getString("mainunit"));
                                    map.put("mainunitname",jsonObject.getString("mainunitname"));
                                    map.put("secondunitname", jsonObject.getString("secondunitname"));
                                    map.put("maintosec", jsonObject.getString("maintosec"));
                                    map.put("note",jsonObject.getString("note"));
                                    map.put("isvalid",jsonObject.getString("isvalid"));
                                    map.put("autoname", jsonObject.getString("autoname"));
                                    map.put("type", jsonObject.getString("type"));
                                    map.put("remainderunitid", jsonObject.getString("remainderunitid"));
                                    map.put("remainderunitname", jsonObject.getString("remainderunitname"));
                                    map.put("sectoremain", jsonObject.getString("sectoremain"));
                                    map.put("minsaleprice", jsonObject.getString("minsaleprice"));
                                    map.put("uuid",jsonObject.getString("uuid"));
                                    like.add(map);
                                }
                            }else {
                                for (int i =0; i<jsonArray.length();i++) {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    map = new HashMap<String, Object>();
                                    map.put("id", jsonObject.getString("id"));
                                    map.put("proid", jsonObject.getString("proid"));
                                    map.put("proname", jsonObject.getString("proname"));
                                    map.put("prono", jsonObject.getString("prono"));
                                    map.put("specification", jsonObject.getString("specification"));
                                    map.put("saleprice", jsonObject.getString("saleprice"));
                                    map.put("mainunit", jsonObject.getString("mainunit"));
                                    map.put("mainunitname", jsonObject.getString("mainunitname"));
                                    map.put("secondunitname", jsonObject.getString("secondunitname"));
                                    map.put("maintosec",jsonObject.getString("maintosec"));
                                    map.put("note",jsonObject.getString("note"));
                                    map.put("isvalid",jsonObject.getString("isvalid"));
                                    map.put("autoname", jsonObject.getString("autoname"));
                                    map.put("type", jsonObject.getString("type"));
                                    map.put("remainderunitid", jsonObject.getString("remainderunitid"));
                                    map.put("remainderunitname", jsonObject.getString("remainderunitname"));
                                    map.put("sectoremain",jsonObject.getString("sectoremain"));
                                    map.put("minsaleprice",jsonObject.getString("minsaleprice"));
                                    map.put("uuid",jsonObject.getString("uuid"));
                                    like.add(map);
                                }
                            }
                             // New adapter over the capped list for the like grid.
                             likeAdapter =new LikeAdapter(getActivity(), like);
                             gridView3.setAdapter(likeAdapter);

                            likeAdapter.setOnItemClickListener(new LikeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(getActivity(), ProDetailActivity.class);
                                    intent.putExtra("proid", like.get(position).get("proid").toString());
                                    intent.putExtra("type", like.get(position).get("type").toString());
                                    startActivity(intent);
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //普通精品
    private void getPutong(int page1,int rows1) {
        // Sends "params" as the JSON of "biaoshi" = "product" and "sorts" = "zonghe", plus
        // separate "page" and "rows" form fields taken from the arguments.
        Map<String, String> map = new HashMap<String, String>();
        map.put("biaoshi", "product");
        map.put("sorts", "zonghe");
        Gson gson = new Gson();
        String str = gson.toJson(map);

        OkGo.post("http://203.0.113.10/shop/mall/yongpinshowproduct?action=loadProductInfo")
                .params("params", str)
                .params("page", page1)
                .params("rows", rows1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("普通精品=="+s);
                        try {
                            // putong is created once and then kept, so each successful page
                            // appends to it; only a header pull empties it.
                            if (putong==null) {
                                putong = new ArrayList<Map<String, Object>>();
                            }
                            // Unlike the other sections, the response here is an object: "rows"
                            // holds this page's array and "total" holds a count.
                            JSONObject jsonObject1 = new JSONObject(s);
                            String liststr = jsonObject1.getString("rows");
                            String total = jsonObject1.getString("total");
                            // Integer.valueOf throws NumberFormatException on a non-numeric total,
                            // which lands in the catch below with nothing appended.
                            int lstsize=Integer.valueOf(total);
                            JSONArray jsonArray = new JSONArray(liststr);
                            // A total of zero or less returns before anything is appended and
                            // before page advances.
                            if(lstsize <=0)
                                return;
                            // total 是全部条数，本页只返回 rows 条
                            for(int i =0;i<jsonArray.length();i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Map<String, Object> map = new HashMap<>();
                                map.put("proid", jsonObject.getString("id"));
                                map.put("proname", jsonObject.getString("proname"));
                                map.put("prono", jsonObject.getString("prono"));
                                map.put("specification", jsonObject.getString("specification"));
                                map.put("factoryprice", jsonObject.getString("factoryprice"));
                                map.put("saleprice", jsonObject.getString("saleprice"));
                                map.put("mainunit", jsonObject.getString("mainunit"));
                                map.put("mainunitname", jsonObject.getString("mainunitname"));
                                map.put("secondunit", jsonObject.getString("secondunit"));
                                map.put("secondunitname", jsonObject.getString("secondunitname"));
                                map.put("maintosec", jsonObject.getString("maintosec"));
                                map.put("life",jsonObject.getString("life"));
                                map.put("note",jsonObject.getString("note"));
                                map.put("isvalid",jsonObject.getString("isvalid"));
                                map.put("protypeid",jsonObject.getString("protypeid"));
                                map.put("protypename",jsonObject.getString("protypename"));
                                map.put("autoname", jsonObject.getString("autoname"));
                                map.put("type", jsonObject.getString("type"));
                                map.put("remainderunitid", jsonObject.getString("remainderunitid"));
                                map.put("remainderunitname", jsonObject.getString("remainderunitname"));
                                map.put("sectoremain", jsonObject.getString("sectoremain"));
                                map.put("minsaleprice", jsonObject.getString("minsaleprice"));
                                map.put("totalcount", jsonObject.getString("totalcount"));

                                putong.add(map);
                            }
                            // The adapter is rebuilt over the whole accumulated list, so after
                            // page 2 the grid shows pages 1 and 2 together.
                            putongAdapter =new PuTongAdapter(getActivity(), putong);
                            gridView4.setAdapter(putongAdapter);

                            gridView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(getActivity(), ProDetailActivity.class);
                                    // Position indexes the accumulated list, which lines up with
                                    // the grid because the adapter is built over that same list.
                                    intent.putExtra("proid", putong.get(position).get("proid").toString());
                                    intent.putExtra("type", putong.get(position).get("type").toString());
                                    startActivity(intent);
                                }
                            });
                            // Advances only after a page is parsed without error, e.g. page 1
                            // loaded → page = 2, and the next footer pull asks for page 2. A
                            // failed load leaves page unchanged, so the same page is asked for
                            // again.
                            page+=1;
                        } catch (Exception e) {
                            // Any failure is logged, leaving putong and page as they were.
                            e.printStackTrace();
                        }
                    }
                });
    }

    //新品推荐
    private void getXinpin() {
        // Loads the index pictures and shows the one whose "status" is "new"; if several match,
        // the last one in the array wins.
        OkGo.post("http://203.0.113.10/shop/mall/yongpinshowproduct?action=indexPic")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("新品推荐=="+s);
                        try {
                            // If no entry matches, this stays empty and is still passed to
                            // setImageURI.
                            String imageUrls = "";
                            JSONArray jsonArray = new JSONArray(s);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String b = jsonArray.getJSONObject(i).getString("status");
                                // getString returns the value or throws, so equals is never called
                                // on null here.
                                if(b.equals("new")){
                                    imageUrls = "http://203.0.113.10/shop/" + jsonArray.getJSONObject(i).getString("folder") + jsonArray.getJSONObject(i).getString("autoname");
                                }
                            }
                            // Hands the chosen URL to the Fresco view, which fetches and shows it.
                            simpleDraweeView.setImageURI(imageUrls);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //公告
    private void getGonggao(){
        // Loads the notices; the titles go to the marquee and the ids are kept in a list of the
        // same order.
        OkGo.post("http://203.0.113.10/shop/yongpinnotice?action=getNotice")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONArray jsonArray = new JSONArray(s);
                            List<String> info = new ArrayList<>();
                            List<String> idList = new ArrayList<>();
                            // Both lists grow together, so a marquee position maps to the id of
                            // the same notice, e.g. position 2 → the third entry's id.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                idList.add(jsonArray.getJSONObject(i).getString("id"));
                                info.add(jsonArray.getJSONObject(i).getString("title"));
                            }

                            // Starts scrolling through the titles in response order.
                            marqueeView.startWithList(info);
                            marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, TextView textView) {
                                    Intent intent = new Intent(getActivity(), GonggaoActivity.class);
                                    // Opens the notice screen with the id at the tapped position.
                                    intent.putExtra("id", idList.get(position));
                                    startActivity(intent);
                                }
                            });
                        } catch (JSONException e) {
                            // A parse error is only logged and the marquee keeps its previous
                            // contents.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 carries the decoded text in "result_string"; result_type 2 shows a
                // failure toast; any other value does nothing.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    Intent intent = new Intent(getContext(), DanShiLunTanActivity.class);
                    // The decoded text is passed as-is under "url", with no check on its form.
                    intent.putExtra("url", result);
                    startActivity(intent);

                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(getContext(), "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Created when the fragment is constructed, so it is tied to the Looper of that thread. Any
     * message it gets only ends the footer refresh animation, and the message's what value is
     * ignored.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mPullToRefreshView.onFooterRefreshComplete();
        }
    };
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ends the footer animation through the Handler; onFooterRefreshComplete is also
                // called directly at the end of this run.
                handler1.sendEmptyMessage(1);
                getSpecial();
                getFenlei();
                getGonggao();
                getTehui();
                getHuodong();
                getXinpin();
                getHot();
                getLike();
                getPutong(page,rows);
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler1.sendEmptyMessage(1);
                // Must be reset before getPutong below reads page, so the reload asks for page 1.
                page=1;
                try {
                    // putong is still null until the first page loads, so clear() can throw
                    // NullPointerException; the try/catch lets the reload go on in that case.
                    putong.clear();
                }catch (Exception e){
                    e.printStackTrace();
                }
                getSpecial();
                getFenlei();
                getGonggao();
                getTehui();
                getHuodong();
                getXinpin();
                getHot();
                getLike();
                // Starts the paged list again from page 1 into the now-empty list.
                getPutong(page,rows);
                mPullToRefreshView.onHeaderRefreshComplete();

            }
        }, 500);
    }

    /**
     * 配置ImageLoder
     */
    private void initImageLoader() {
        // Default display options for the Universal Image Loader: a placeholder image when the URI
        // is empty, plus memory and disk caching.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_default_adimage)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // Uses the application context so the singleton does not hold this fragment's activity.
        // Loader threads run two steps below normal priority, and only one size of each image is
        // kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity().getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // ImageLoader is a process-wide singleton; when it is already set up, a second init keeps
        // the first configuration and only logs a warning.
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onResume() {
        // Starts automatic page turns every 3000 ms while the fragment is visible.
        super.onResume();
        //开始自动翻页
        sliderLayout.startTurning(3000);
    }

    @Override
    public void onPause() {
        // Stops the page turns while the fragment is not in the foreground.
        super.onPause();
        //停止翻页
        sliderLayout.stopTurning();
    }

    /**
     * 申请相机权限
     */
    @AfterPermissionGranted(3)
    public void requestExternalStorage() {
        // With the camera permission already granted, starts the scanner for a result under
        // REQUEST_CODE. Otherwise it asks for the permission with request code 3, and the
        // @AfterPermissionGranted(3) annotation makes EasyPermissions call this method again once
        // code 3 is granted.
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
            Intent intent = new Intent(getContext(), CaptureActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            // The rationale text, "需要相机权限", is shown when the system asks for it; request code 3
            // must match the annotation for the automatic retry to fire.
            EasyPermissions.requestPermissions(
                    this,
                    "需要相机权限",
                    3,
                    Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
