/*
 * Drives a product home screen: a banner slider, a notice marquee, eight category tiles each
 * followed by a short product list, a special-offer grid and a paged product grid under
 * pull-to-refresh. initWidget binds the views, registers the fragment as click and refresh
 * listener, sets up the global image loader, then starts several independent asynchronous OkGo
 * POST requests whose callbacks parse JSON and fill the matching views. Category indexes 0 to 7
 * tie the pieces together: getFenlei fills tile i and asks gettypeRequestData for list i, and tile
 * or header clicks pass the same index to CategoryFragmentH while switching MainActivity's
 * navigation bar to tab 1. The fields page and putong carry paging state between requests:
 * pull-down resets them and reloads everything, pull-up reloads the same sections and appends the
 * next page. A camera-permission path opens the zxing CaptureActivity scanner, whose result
 * returns through onActivityResult.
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
import com.qs.eggyongpin.adapter.PuTongAdapter;
import com.qs.eggyongpin.adapter.TeHuiAdapter;
import com.qs.eggyongpin.adapter.TypeListAdapter;
import com.qs.eggyongpin.base.fragment.BaseFragment;
import com.qs.eggyongpin.bean.LoadProductInfoBean;
import com.qs.eggyongpin.bean.PageNewBean;
import com.qs.eggyongpin.bean.PetProListBean;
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
 * The fragment itself is the click listener for every tile and header, the listener for both
 * pull-to-refresh directions, and the EasyPermissions callback target, so these interfaces all
 * funnel into the methods of this one object.
 */
public class PrimaryNewFragment extends BaseFragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, EasyPermissions.PermissionCallbacks {

    private PullToRefreshView mPullToRefreshView;//下拉刷新上拉加载的控件
    /**
     * gridView1 to gridView8 show the product lists for category indexes 0 to 7; gridView1 is
     * index 0, so gridView(N+1) pairs with typeEntityListN in gettypeRequestData.
     */
    private RecyclerView gridView1;

    private RecyclerView gridView2, gridView3, gridView4, gridView5, gridView6, gridView7, gridView8;
    private EditText mSearch;
    MarqueeView marqueeView;
    TeHuiAdapter mAdapter;
    TypeListAdapter typeListAdapter;
    PuTongAdapter putongAdapter;
    /**
     * The eight tiles (image, label, clickable layout) are filled by getFenlei from the category
     * array in array order, so tile 1 shows element 0 and tile 8 shows element 7.
     */
    private ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8;
    private TextView textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8;
    private LinearLayout layout1, layout2, layout3, layout4, layout5, layout6, layout7, layout8;
    private TextView icSearch;
    /**
     * tehuimore is bound to R.id.rl1; rl2 to rl9 are section headers that map to category indexes
     * 0 to 7 in onClick, one less than their number.
     */
    private RelativeLayout tehuimore, rl2, rl3, rl4, rl5, rl6, rl7, rl8, rl9;

    /**
     * banner1 to banner8 receive their pictures in getLittleBanner, in the same order as its eight
     * URLs.
     */
    private ImageView banner1, banner2, banner3, banner4, banner5, banner6, banner7, banner8;
    private ConvenientBanner sliderLayout;
    /**
     * Paged product grid; its adapter is rebuilt over the whole putong list after every page that
     * getPutong receives.
     */
    private GridViewForScrollView gridViewB;
    /**
     * One parsed response per category index 0 to 7; the click listeners read these fields when
     * the click happens, so a later refresh replaces what a click opens.
     */
    private PageNewBean<PetProListBean> typeEntityList0;
    private PageNewBean<PetProListBean> typeEntityList1;
    private PageNewBean<PetProListBean> typeEntityList2;
    private PageNewBean<PetProListBean> typeEntityList3;
    private PageNewBean<PetProListBean> typeEntityList4;
    private PageNewBean<PetProListBean> typeEntityList5;
    private PageNewBean<PetProListBean> typeEntityList6;
    private PageNewBean<PetProListBean> typeEntityList7;
    private RecyclerView gridView0;
    private String url1,url2,url3,url4,url5,url6;
    /**
     * Null until the first special-offer response; each response builds a fresh list of at most
     * four maps.
     */
    private List<Map<String, Object>> tehui = null;
    /**
     * Accumulates product maps across pages; it stays null until the first product response
     * arrives, and onHeaderRefresh clears it before reloading page 1.
     */
    private List<Map<String, Object>> putong = null;
    private List<String> networkImages;
    private List<LoadProductInfoBean> loadProductInfoEntityList;

    /**
     * Ties the scanner launch in requestExternalStorage to the branch in onActivityResult; both
     * must use this value.
     */
    private int REQUEST_CODE = 1002;

    /**
     * Reference banner size; only their ratio is used, to scale the slider height to the screen
     * width.
     */
    int bwidth = 720;
    int bHeight = 576;
    /**
     * page is the next page getPutong will ask for; it starts at 1 and advances only inside a
     * successful product response; rows is the page size sent with every product request.
     */
    private int page = 1;
    private int rows = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_primary;
    }

    /**
     * Binds every view, wires listeners and layout managers, then starts the first round of
     * loading; all network calls below return at once and their callbacks run later in no fixed
     * order.
     */
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // 查找控件
        mPullToRefreshView = (PullToRefreshView) findView(R.id.main_pull_refresh_view);
        sliderLayout = (ConvenientBanner) findView(R.id.convenientBanner);
        mSearch = (EditText) findView(R.id.poi_et_search);
        icSearch = (TextView) findView(R.id.img_search);
        layout1 = (LinearLayout) findView(R.id.layout1);
        layout2 = (LinearLayout) findView(R.id.layout2);
        layout3 = (LinearLayout) findView(R.id.layout3);
        layout4 = (LinearLayout) findView(R.id.layout4);
        layout5 = (LinearLayout) findView(R.id.layout5);
        layout6 = (LinearLayout) findView(R.id.layout6);
        layout7 = (LinearLayout) findView(R.id.layout7);
        layout8 = (LinearLayout) findView(R.id.layout8);
        rl2 = (RelativeLayout) findView(R.id.rl2);
        rl3 = (RelativeLayout) findView(R.id.rl3);
        rl4 = (RelativeLayout) findView(R.id.rl4);
        rl5 = (RelativeLayout) findView(R.id.rl5);
        rl6 = (RelativeLayout) findView(R.id.rl6);
        rl7 = (RelativeLayout) findView(R.id.rl7);
        rl8 = (RelativeLayout) findView(R.id.rl8);
        rl9 = (RelativeLayout) findView(R.id.rl9);
        imageView1 = (ImageView) findView(R.id.imageView1);
        imageView2 = (ImageView) findView(R.id.imageView2);
        imageView3 = (ImageView) findView(R.id.imageView3);
        imageView4 = (ImageView) findView(R.id.imageView4);
        imageView5 = (ImageView) findView(R.id.imageView5);
        imageView6 = (ImageView) findView(R.id.imageView6);
        imageView7 = (ImageView) findView(R.id.imageView7);
        imageView8 = (ImageView) findView(R.id.imageView8);
        textView1 = (TextView) findView(R.id.textView1);
        textView2 = (TextView) findView(R.id.textView2);
        textView3 = (TextView) findView(R.id.textView3);
        textView4 = (TextView) findView(R.id.textView4);
        textView5 = (TextView) findView(R.id.textView5);
        textView6 = (TextView) findView(R.id.textView6);
        textView7 = (TextView) findView(R.id.textView7);
        textView8 = (TextView) findView(R.id.textView8);
        tehuimore = (RelativeLayout) findView(R.id.rl1);
        gridView0 = (RecyclerView) findView(R.id.GridView0);
        gridViewB = (GridViewForScrollView) findView(R.id.GridViewB);
        gridView1 = (RecyclerView) findView(R.id.GridView1);
        gridView2 = (RecyclerView) findView(R.id.GridView2);
        gridView3 = (RecyclerView) findView(R.id.GridView3);
        gridView4 = (RecyclerView) findView(R.id.GridView4);
        gridView5 = (RecyclerView) findView(R.id.GridView5);
        gridView6 = (RecyclerView) findView(R.id.GridView6);
        gridView7 = (RecyclerView) findView(R.id.GridView7);
        gridView8 = (RecyclerView) findView(R.id.GridView8);
        banner1 = (ImageView) findView(R.id.banner1);
        banner2 = (ImageView) findView(R.id.banner2);
        banner3 = (ImageView) findView(R.id.banner3);
        banner4 = (ImageView) findView(R.id.banner4);
        banner5 = (ImageView) findView(R.id.banner5);
        banner6 = (ImageView) findView(R.id.banner6);
        banner7 = (ImageView) findView(R.id.banner7);
        banner8 = (ImageView) findView(R.id.banner8);

        marqueeView = (MarqueeView) findView(R.id.marqueeView);

        // 添加监听事件
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
        layout5.setOnClickListener(this);
        layout6.setOnClickListener(this);
        layout7.setOnClickListener(this);
        layout8.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);
        rl5.setOnClickListener(this);
        rl6.setOnClickListener(this);
        rl7.setOnClickListener(this);
        rl8.setOnClickListener(this);
        rl9.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        icSearch.setOnClickListener(this);
        tehuimore.setOnClickListener(this);

        // 找到PullToRefreshView
        mPullToRefreshView = (PullToRefreshView) findView(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);// 下拉刷新
        mPullToRefreshView.setOnFooterRefreshListener(this);// 上拉加载

        // The special-offer list lays out two items per row; the eight category lists use one
        // column, so they scroll as single-item rows.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(),2);
        gridView0.setLayoutManager(linearLayoutManager);
        GridLayoutManager linearLayoutManager1 = new GridLayoutManager(getActivity(),1);
        gridView1.setLayoutManager(linearLayoutManager1);
        GridLayoutManager linearLayoutManager2 = new GridLayoutManager(getActivity(),1);
        gridView2.setLayoutManager(linearLayoutManager2);
        GridLayoutManager linearLayoutManager3= new GridLayoutManager(getActivity(),1);
        gridView3.setLayoutManager(linearLayoutManager3);
        GridLayoutManager linearLayoutManager4 = new GridLayoutManager(getActivity(),1);
        gridView4.setLayoutManager(linearLayoutManager4);
        GridLayoutManager linearLayoutManager5= new GridLayoutManager(getActivity(),1);
        gridView5.setLayoutManager(linearLayoutManager5);
        GridLayoutManager linearLayoutManager6= new GridLayoutManager(getActivity(),1);
        gridView6.setLayoutManager(linearLayoutManager6);
        GridLayoutManager linearLayoutManager7 = new GridLayoutManager(getActivity(),1);
        gridView7.setLayoutManager(linearLayoutManager7);
        GridLayoutManager linearLayoutManager8= new GridLayoutManager(getActivity(),1);
        gridView8.setLayoutManager(linearLayoutManager8);

        // The image loader is configured before the banner pages are set, and the banner and
        // category requests start before the notice, special-offer and product requests, though
        // responses may come back in any order.
        initImageLoader();
        getbannerList();
        getFenlei();

        getGonggao();
        getTehui();
        // Starts at page 1 with rows 20; getPutong raises page to 2 once this response holds
        // products.
        getPutong(page, rows);
    }

    /**
     * Routes clicks by view id; tiles and headers both switch to navigation tab 1 and set
     * CategoryFragmentH's index and static flag before that fragment is shown.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.img_search:
                // The emptiness check uses the untrimmed text, so input of only spaces passes here
                // and is sent below as an empty string after trim.
                if (mSearch.getText().length() == 0) {
                    Toast.makeText(getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(getActivity(), SortActivity.class);
                    // SortActivity receives the marker "search" under biaoshi and the trimmed
                    // query under pronameLIKE.
                    intent.putExtra("biaoshi", "search");
                    intent.putExtra("pronameLIKE", mSearch.getText().toString().trim());
                    startActivity(intent);
                }
                break;

            // Tile cases send a "fragment_home_left" broadcast carrying the tile's index (layout1
            // gives 0, layout8 gives 7) and flag "1", and also call CategoryFragmentH.fromPrimary
            // directly with the same index, so both receivers see the same choice.
            case R.id.layout1:
                MainActivity.mNavBar.select(1);
                intent = new Intent("fragment_home_left");
                intent.putExtra("fromPrimary", 0);
                intent.putExtra("flag", "1");
                getActivity().sendBroadcast(intent);
                CategoryFragmentH.fromPrimary(0);
                CategoryFragmentH.flag = "1";
                break;
            case R.id.layout2:
                MainActivity.mNavBar.select(1);
                Intent intent1= new Intent("fragment_home_left");
                intent1.putExtra("fromPrimary", 1);
                intent1.putExtra("flag", "1");
                getActivity().sendBroadcast(intent1);
                CategoryFragmentH.fromPrimary(1);
                CategoryFragmentH.flag = "1";
                break;
            case R.id.layout3:
                MainActivity.mNavBar.select(1);
                Intent intent2 = new Intent("fragment_home_left");
                intent2.putExtra("fromPrimary", 2);
                intent2.putExtra("flag", "1");
                getActivity().sendBroadcast(intent2);
                CategoryFragmentH.fromPrimary(2);
                CategoryFragmentH.flag = "1";
                break;
            case R.id.layout4:
                MainActivity.mNavBar.select(1);
                Intent intent3 = new Intent("fragment_home_left");
                intent3.putExtra("fromPrimary", 3);
                intent3.putExtra("flag", "1");
                getActivity().sendBroadcast(intent3);
                CategoryFragmentH.fromPrimary(3);
                CategoryFragmentH.flag = "1";
                break;
            case R.id.layout5:
                MainActivity.mNavBar.select(1);
                Intent intent4 = new Intent("fragment_home_left");
                intent4.putExtra("fromPrimary", 4);
                intent4.putExtra("flag", "1");
                getActivity().sendBroadcast(intent4);
                CategoryFragmentH.fromPrimary(4);
                CategoryFragmentH.flag = "1";
                break;
            case R.id.layout6:
                MainActivity.mNavBar.select(1);
                Intent intent5= new Intent("fragment_home_left");
                intent5.putExtra("fromPrimary", 5);
                intent5.putExtra("flag", "1");
                // Only tiles 6 to 8 (indexes 5 to 7) add a "type" extra of 0; indexes 0 to 4 send
                // the broadcast without it.
                intent5.putExtra("type", 0);
                getActivity().sendBroadcast(intent5);
                CategoryFragmentH.fromPrimary(5);
                CategoryFragmentH.flag = "1";
                break;
            case R.id.layout7:
                MainActivity.mNavBar.select(1);
                Intent intent6= new Intent("fragment_home_left");
                intent6.putExtra("fromPrimary", 6);
                intent6.putExtra("flag", "1");
                intent6.putExtra("type", 0);
                getActivity().sendBroadcast(intent6);
                CategoryFragmentH.fromPrimary(6);
                CategoryFragmentH.flag = "1";
                break;
            case R.id.layout8:
                MainActivity.mNavBar.select(1);
                Intent intent7 = new Intent("fragment_home_left");
                intent7.putExtra("fromPrimary", 7);
                intent7.putExtra("flag", "1");
                intent7.putExtra("type", 0);
                getActivity().sendBroadcast(intent7);
                CategoryFragmentH.fromPrimary(7);
                CategoryFragmentH.flag = "1";
                break;

            // Header cases do what the tiles do except the broadcast: they switch the tab and set
            // CategoryFragmentH directly, with rl2 giving index 0 up to rl9 giving index 7.
            case R.id.rl2:
                MainActivity.mNavBar.select(1);
                CategoryFragmentH.fromPrimary(0);
                CategoryFragmentH.flag = "1";
                break;
            case R.id.rl3:
                MainActivity.mNavBar.select(1);
                CategoryFragmentH.fromPrimary(1);
                CategoryFragmentH.flag = "1";
                break;
            case R.id.rl4:
                MainActivity.mNavBar.select(1);
                CategoryFragmentH.fromPrimary(2);
                CategoryFragmentH.flag = "1";
                break;
            case R.id.rl5:
                MainActivity.mNavBar.select(1);
                CategoryFragmentH.fromPrimary(3);
                CategoryFragmentH.flag = "1";
                break;
            case R.id.rl6:
                MainActivity.mNavBar.select(1);
                CategoryFragmentH.fromPrimary(4);
                CategoryFragmentH.flag = "1";
                break;
            case R.id.rl7:
                MainActivity.mNavBar.select(1);
                CategoryFragmentH.fromPrimary(5);
                CategoryFragmentH.flag = "1";
                break;
            case R.id.rl8:
                MainActivity.mNavBar.select(1);
                CategoryFragmentH.fromPrimary(6);
                CategoryFragmentH.flag = "1";
                break;
            case R.id.rl9:
                MainActivity.mNavBar.select(1);
                CategoryFragmentH.fromPrimary(7);
                CategoryFragmentH.flag = "1";
                break;
            // Clicks on the search field and on rl1 reach this branch, since neither id has a case
            // of its own.
            default:
                break;
        }
    }

    /**
     * 获取专题轮播图片
     */
    private void getSpecial() {
        // Fetches special-topic pictures as a JSON array; each element supplies folder, autoname
        // and id, and the picture URL is the server base path plus folder plus autoname.
        OkGo.post("http://203.0.113.10/aichongyaoye/mall/yongpinshowproduct?action=subjectPic")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            final ArrayList<String> list = new ArrayList<>();
                            JSONArray jsonArray = new JSONArray(s);
                            networkImages = new ArrayList<>();

                            // The array is sized to the full response, but entries with an empty
                            // autoname are left null and skipped, so networkImages and list grow
                            // together and slider position p always maps to list element p.
                            String[] images = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (!("").equals(jsonArray.getJSONObject(i).getString("autoname"))) {
                                    images[i] = "http://203.0.113.10/aichongyaoye/" + jsonArray.getJSONObject(i).getString("folder") + jsonArray.getJSONObject(i).getString("autoname");
                                    networkImages.add(images[i]);
                                    list.add(jsonArray.getJSONObject(i).getString("id"));

                                    // Height keeps the 720:576 ratio; on a 1080-pixel-wide screen,
                                    // 1080 * 576 / 720 gives 864, with the multiply done first so
                                    // integer division loses nothing.
                                    int width = (int) TDevice.getScreenWidth();
                                    int height = width * bHeight / bwidth;

                                    ViewGroup.LayoutParams para = sliderLayout.getLayoutParams();
                                    para.height = height;
                                    sliderLayout.setLayoutParams(para);

                                    sliderLayout.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                                        @Override
                                        public NetworkImageHolderView createHolder() {
                                            return new NetworkImageHolderView();
                                        }
                                    }, networkImages);
                                }
                            }
                            // Tapping a slide opens SortActivity with the matching topic id and
                            // the marker "benner" under biaoshi.
                            sliderLayout.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    Intent intent;
                                    intent = new Intent(getActivity(), SortActivity.class);
                                    intent.putExtra("specialid", list.get(position));
                                    intent.putExtra("biaoshi", "benner");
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
     * Replaces networkImages with three fixed picture URLs and sizes the slider the same way as
     * getSpecial; slides here have no click handler attached.
     */
    private void getbannerList() {
        networkImages = new ArrayList<>();
        networkImages.add("http://www.banner.example/609012bbf7a41e411f9cd98b4ef1e03.jpg");
        networkImages.add("http://www.banner.example/48b497f8fbe42edf94fcf3ad46e9690.jpg");
        networkImages.add("http://www.banner.example/3fbb621e434698ca9f1962c8307fa82.jpg");
        int width = (int) TDevice.getScreenWidth();
        // Example: a 720-pixel-wide screen gives 720 * 576 / 720 = 576 pixels of slider height.
        int height = width * bHeight / bwidth;

        ViewGroup.LayoutParams para = sliderLayout.getLayoutParams();
        para.height = height;
        sliderLayout.setLayoutParams(para);

        sliderLayout.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, networkImages);
    }

    /**
     * 加载小广告
     */
    private void getLittleBanner() {
        // Loads eight fixed pictures into banner1 to banner8; list positions 0 to 7 must stay in
        // step with the banner fields.
        List<String> bannerImages = new ArrayList<>();
        String rootPath = "http://static.example/";
        bannerImages.add(rootPath + "eggMatter/image/chongwufushi_img.jpg");
        bannerImages.add(rootPath + "eggMatter/image/chongwuwodian_img.jpg");
        bannerImages.add(rootPath + "eggMatter/image/chongwuzhuliang_img.jpg");
        bannerImages.add(rootPath + "eggMatter/image/chongwulingshi_img.jpg");
        bannerImages.add(rootPath + "eggMatter/image/chongwuwanju_img.jpg");
        bannerImages.add(rootPath + "eggMatter/image/chongwuxiyuqingjie_img.jpg");
        bannerImages.add(rootPath + "eggMatter/image/shenghuobaojian_img.jpg");
        bannerImages.add(rootPath + "eggMatter/image/chongwumeironghuli_img.png");

        // Picasso fetches in the background and sets the bitmap when it arrives, so this method
        // returns before any picture shows.
        Picasso.with(getActivity())
                .load(bannerImages.get(0))
                .into(banner1);
        Picasso.with(getActivity())
                .load(bannerImages.get(1))
                .into(banner2);
        Picasso.with(getActivity())
                .load(bannerImages.get(2))
                .into(banner3);
        Picasso.with(getActivity())
                .load(bannerImages.get(3))
                .into(banner4);
        Picasso.with(getActivity())
                .load(bannerImages.get(4))
                .into(banner5);
        Picasso.with(getActivity())
                .load(bannerImages.get(5))
                .into(banner6);
        Picasso.with(getActivity())
                .load(bannerImages.get(6))
                .into(banner7);
        Picasso.with(getActivity())
                .load(bannerImages.get(7))
                .into(banner8);
    }

    // 分类
    private void getFenlei() {
        // Fetches the category tree as a JSON array; element i labels tile i+1, sets its icon and
        // triggers the product list for index i.
        OkGo.post("http://203.0.113.10/aichongyaoye/mall/yongpinshowproduct?action=getProductTress").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // url1 is rebuilt on every pass from the element's folder and autoname, so
                        // each case below loads the icon for its own element.
                        url1 = "http://203.0.113.10/aichongyaoye/" + jsonArray.getJSONObject(i).getString("folder") + jsonArray.getJSONObject(i).getString("autoname");
                        switch (i) {
                            case 0:
                                textView1.setText(jsonArray.getJSONObject(0).getString("name"));
                               // The response can arrive after the fragment has left its activity;
                               // Picasso.with needs a context, so the icon is skipped when
                               // getActivity() is null.
                               if (getActivity() != null)
                               Picasso.with(getActivity())
                                       .load(url1)
                                       .into(imageView1);
                                break;
                            case 1:
                                textView2.setText(jsonArray.getJSONObject(1).getString("name"));
                                if (getActivity() != null)
                                Picasso.with(getActivity())
                                        .load(url1)
                                        .into(imageView2);
                                break;
                            case 2:
                                textView3.setText(jsonArray.getJSONObject(2).getString("name"));
                                if (getActivity() != null)
                                Picasso.with(getActivity())
                                        .load(url1)
                                        .into(imageView3);
                                break;
                            case 3:
                                textView4.setText(jsonArray.getJSONObject(3).getString("name"));
                                if (getActivity() != null)
                                Picasso.with(getActivity())
                                        .load(url1)
                                        .into(imageView4);
                                break;
                            case 4:
                                textView5.setText(jsonArray.getJSONObject(4).getString("name"));
                                if (getActivity() != null)
                                Picasso.with(getActivity())
                                        .load(url1)
                                        .into(imageView5);
                                break;
                            case 5:
                                textView6.setText(jsonArray.getJSONObject(5).getString("name"));
                                if (getActivity() != null)
                                Picasso.with(getActivity())
                                        .load(url1)
                                        .into(imageView6);
                                break;
                            case 6:
                                textView7.setText(jsonArray.getJSONObject(6).getString("name"));
                                if (getActivity() != null)
                                Picasso.with(getActivity())
                                        .load(url1)
                                        .into(imageView7);
                                break;
                            case 7:
                                textView8.setText(jsonArray.getJSONObject(7).getString("name"));
                                if (getActivity() != null)
                                Picasso.with(getActivity())
                                        .load(url1)
                                        .into(imageView8);
                                break;
                            default:
                                break;
                        }
                        // Runs for every array element, even past index 7; gettypeRequestData's
                        // switch then ignores indexes without a matching grid.
                        gettypeRequestData(jsonArray.getJSONObject(i).getString("id"), i);
                    }

                } catch (JSONException e) {
                    // A missing field throws JSONException and stops the loop there, so tiles and
                    // lists after the faulty element stay unfilled.
                    e.printStackTrace();
                }
            }
        });
    }

    // 特惠
    private void getTehui() {

            // Request filter sent as one JSON string under the form field "params": biaoshi
            // "special" with sort "zonghe".
            Map<String, String> map1 = new HashMap<>();
            map1.put("biaoshi", "special");
            map1.put("sorts", "zonghe");

            Gson gson1 = new Gson();
            String str1 = gson1.toJson(map1);
            OkGo.post("http://203.0.113.10/aichongyaoye/mall/yongpinshowproduct?action=loadProductInfo").params("params",str1).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // The raw response is printed to standard output before parsing.
                    System.out.println(s);
                    try {
                        tehui = new ArrayList<>();
                        JSONArray jsonArray = new JSONArray(s);
                        JSONObject jsonObject;

                        // Both branches copy the first min(length, 4) elements: a 10-element array
                        // yields 4 maps, a 3-element array yields 3, an empty one yields an empty
                        // list.
                        if (jsonArray.length() > 4) {
                            for (int i = 0; i < 4; i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                Map<String, Object> map = new HashMap<>();
                                map.put("proid", jsonObject.getString("id"));
                                map.put("proname", jsonObject.getString("proname"));
                                map.put("specification", jsonObject.getString("specification"));
                                map.put("saleprice", jsonObject.getString("saleprice"));
                                map.put("type", jsonObject.getString("type"));
                                map.put("autoname", jsonObject.getString("autoname"));
                                map.put("maintosec", jsonObject.getString("maintosec"));

                                tehui.add(map);
                            }
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                Map<String, Object> map = new HashMap<>();
                                map.put("proid", jsonObject.getString("id"));
                                map.put("proname", jsonObject.getString("proname"));
                                map.put("specification", jsonObject.getString("specification"));
                                map.put("saleprice", jsonObject.getString("saleprice"));
                                map.put("type", jsonObject.getString("type"));
                                map.put("autoname", jsonObject.getString("autoname"));
                                map.put("maintosec", jsonObject.getString("maintosec"));
                                tehui.add(map);
                            }
                        }
                        // A new adapter is set on every response, so a refresh shows only the
                        // latest four or fewer items.
                        mAdapter = new TeHuiAdapter(getActivity(), tehui);
                        gridView0.setAdapter(mAdapter);
                        mAdapter.setOnItemClickListener(new TeHuiAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Intent intent = new Intent(getActivity(), ProDetailActivity.class);
                                // The clicked position indexes the current tehui list, which holds
                                // the same maps the adapter shows.
                                intent.putExtra("proid", tehui.get(position).get("proid").toString());
                                intent.putExtra("type",tehui.get(position).get("type").toString());
                                startActivity(intent);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Errors are passed to the base callback only; the grid keeps whatever it showed
                // before.
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
    }

    /**
     * 商品分类列表
     */
    private void gettypeRequestData(String protypeid, final int index) {
        // Asks for the products of one category; protypeid is sent as protypeidother inside the
        // JSON "params" field, and index says which of the eight lists receives the answer.
        Map<String, String> map = new HashMap<>();
        map.put("biaoshi", "product");
        map.put("sorts", "zonghe");
        map.put("protypeidother", protypeid);

        Gson gson = new Gson();
        String string = gson.toJson(map);
        // Page and size are fixed in the query string, so each category list asks for page 1 with
        // 4 rows.
        OkGo.post("http://203.0.113.10/aichongyaoye//mall/yongpinshowproduct?action=loadProductInfo&page=1&rows=4")
                .params("params", string)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("分类请求=="+s);
                        Gson gson = new Gson();
                        // The index, captured when the request was made, picks the field and grid,
                        // so responses may arrive in any order without mixing lists.
                        switch (index){
                            case 0:
                                typeEntityList0 = gson.fromJson(s, new TypeToken<PageNewBean<PetProListBean>>() {
                                }.getType());
                                // typeListAdapter is a shared field overwritten by each case, so
                                // after all responses it holds whichever list arrived last.
                                typeListAdapter = new TypeListAdapter(getActivity(), typeEntityList0);
                                gridView1.setAdapter(typeListAdapter);
                                typeListAdapter.setOnItemClickListener(new TypeListAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Intent intent = new Intent(getActivity(), ProDetailActivity.class);
                                        // Ids and types are read from typeEntityList0 at click
                                        // time and converted to strings for ProDetailActivity.
                                        intent.putExtra("proid", String.valueOf(typeEntityList0.getRows().get(position).getId()));
                                        intent.putExtra("type",String.valueOf(typeEntityList0.getRows().get(position).getType()));
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case 1:
                                typeEntityList1 = gson.fromJson(s, new TypeToken<PageNewBean<PetProListBean>>() {
                                }.getType());
                                typeListAdapter = new TypeListAdapter(getActivity(), typeEntityList1);
                                gridView2.setAdapter(typeListAdapter);
                                typeListAdapter.setOnItemClickListener(new TypeListAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Intent intent = new Intent(getActivity(), ProDetailActivity.class);
                                        intent.putExtra("proid", String.valueOf(typeEntityList1.getRows().get(position).getId()));
                                        intent.putExtra("type",String.valueOf(typeEntityList1.getRows().get(position).getType()));
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case 2:
                                typeEntityList2 = gson.fromJson(s, new TypeToken<PageNewBean<PetProListBean>>() {
                                }.getType());
                                typeListAdapter = new TypeListAdapter(getActivity(), typeEntityList2);
                                gridView3.setAdapter(typeListAdapter);
                                typeListAdapter.setOnItemClickListener(new TypeListAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Intent intent = new Intent(getActivity(), ProDetailActivity.class);
                                        intent.putExtra("proid", String.valueOf(typeEntityList2.getRows().get(position).getId()));
                                        intent.putExtra("type",String.valueOf(typeEntityList2.getRows().get(position).getType()));
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case 3:
                                typeEntityList3 = gson.fromJson(s, new TypeToken<PageNewBean<PetProListBean>>() {
                                }.getType());
                                typeListAdapter = new TypeListAdapter(getActivity(), typeEntityList3);
                                gridView4.setAdapter(typeListAdapter);
                                typeListAdapter.setOnItemClickListener(new TypeListAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Intent intent = new Intent(getActivity(), ProDetailActivity.class);
                                        intent.putExtra("proid", String.valueOf(typeEntityList3.getRows().get(position).getId()));
                                        intent.putExtra("type",String.valueOf(typeEntityList3.getRows().get(position).getType()));
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case 4:
                                typeEntityList4 = gson.fromJson(s, new TypeToken<PageNewBean<PetProListBean>>() {
                                }.getType());
                                typeListAdapter = new TypeListAdapter(getActivity(), typeEntityList4);
                                gridView5.setAdapter(typeListAdapter);
                                typeListAdapter.setOnItemClickListener(new TypeListAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Intent intent = new Intent(getActivity(), ProDetailActivity.class);
                                        intent.putExtra("proid", String.valueOf(typeEntityList4.getRows().get(position).getId()));
                                        intent.putExtra("type",String.valueOf(typeEntityList4.getRows().get(position).getType()));
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case 5:
                                typeEntityList5 = gson.fromJson(s, new TypeToken<PageNewBean<PetProListBean>>() {
                                }.getType());
                                typeListAdapter = new TypeListAdapter(getActivity(), typeEntityList5);
                                gridView6.setAdapter(typeListAdapter);
                                typeListAdapter.setOnItemClickListener(new TypeListAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Intent intent = new Intent(getActivity(), ProDetailActivity.class);
                                        intent.putExtra("proid", String.valueOf(typeEntityList5.getRows().get(position).getId()));
                                        intent.putExtra("type",String.valueOf(typeEntityList5.getRows().get(position).getType()));
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case 6:
                                typeEntityList6 = gson.fromJson(s, new TypeToken<PageNewBean<PetProListBean>>() {
                                }.getType());
                                typeListAdapter = new TypeListAdapter(getActivity(), typeEntityList6);
                                gridView7.setAdapter(typeListAdapter);
                                typeListAdapter.setOnItemClickListener(new TypeListAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Intent intent = new Intent(getActivity(), ProDetailActivity.class);
                                        intent.putExtra("proid", String.valueOf(typeEntityList6.getRows().get(position).getId()));
                                        intent.putExtra("type",String.valueOf(typeEntityList6.getRows().get(position).getType()));
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case 7:
                                typeEntityList7 = gson.fromJson(s, new TypeToken<PageNewBean<PetProListBean>>() {
                                }.getType());
                                typeListAdapter = new TypeListAdapter(getActivity(), typeEntityList7);
                                gridView8.setAdapter(typeListAdapter);
                                typeListAdapter.setOnItemClickListener(new TypeListAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Intent intent = new Intent(getActivity(), ProDetailActivity.class);
                                        intent.putExtra("proid", String.valueOf(typeEntityList7.getRows().get(position).getId()));
                                        intent.putExtra("type",String.valueOf(typeEntityList7.getRows().get(position).getType()));
                                        startActivity(intent);
                                    }
                                });
                                break;
                            // Category indexes above 7 have no grid and are dropped here.
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * 1当前页2每页显示项
     */

    private void getPutong(final int page, int rows) {
        // Loads one page of general products, sending biaoshi "product" and sort "zonghe" as JSON
        // plus page and rows as separate form fields.
        Map<String, String> map1 = new HashMap<>();
        map1.put("biaoshi", "product");
        map1.put("sorts", "zonghe");

        Gson gson1 = new Gson();
        String str1 = gson1.toJson(map1);
        OkGo.post("http://203.0.113.10/aichongyaoye/mall/yongpinshowproduct?action=loadProductInfo")
                .params("params",str1)
                .params("page",page).params("rows",rows)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("普通精品=="+s);
                        JSONObject jsonObject;
                        Map<String, Object> map;
                        try {
                            // Created lazily so that pages append to one list; onHeaderRefresh
                            // clears it instead of replacing it.
                            if (putong == null) {
                                putong = new ArrayList<>();
                            }
                            jsonObject = new JSONObject(s);
                            String liststr = jsonObject.getString("rows");
                            String total = jsonObject.getString("total");
                            // total is parsed from its string form; a non-numeric value throws
                            // NumberFormatException, which the outer catch swallows, leaving the
                            // grid unchanged.
                            int lstsize = Integer.valueOf(total);
                            JSONArray jsonArray = new JSONArray(liststr);
                            // The check is on total, not on the page's row count, so a page past
                            // the end adds nothing but still rebuilds the adapter and advances
                            // page.
                            if (lstsize > 0) {
                                System.out.println(liststr);
                                Gson gson = new Gson();
                                // The same rows are also parsed by Gson into
                                // loadProductInfoEntityList, alongside the map-based copy built
                                // below.
                                loadProductInfoEntityList = gson.fromJson(liststr, new TypeToken<List<LoadProductInfoBean>>() {
                                }.getType());
                                // total counts all products, the array holds only the current page
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    map = new HashMap<>();
                                    map.put("proid", jsonObject.getString("id"));
                                    map.put("proname", jsonObject.getString("proname"));
                                    map.put("specification", jsonObject.getString("specification"));
                                    map.put("type", jsonObject.getString("type"));
                                    map.put("autoname", jsonObject.getString("autoname"));
                                    map.put("prono", jsonObject.getString("prono"));
                                    map.put("factoryprice", jsonObject.getString("factoryprice"));
                                    // The map's "saleprice" entry is filled from the server's
                                    // costprice field, not from a saleprice field.
                                    map.put("saleprice", jsonObject.getString("costprice"));
                                    map.put("life", jsonObject.getString("life"));
                                    map.put("note", jsonObject.getString("note"));
                                    map.put("isvalid", jsonObject.getString("isvalid"));
                                    map.put("protypeid", jsonObject.getString("protypeid"));
                                    map.put("protypename",jsonObject.getString("protypename"));
                                    map.put("maintosec", jsonObject.getString("maintosec"));
                                    map.put("minsaleprice", jsonObject.getString("minsaleprice"));
                                    map.put("sectoremain", jsonObject.getString("sectoremain"));
                                    map.put("remainderunitid", jsonObject.getString("remainderunitid"));
                                    map.put("remainderunitname", jsonObject.getString("remainderunitname"));
                                    putong.add(map);
                                }
                                // The adapter is recreated over the whole accumulated list, so
                                // after page 2 the grid shows the rows of pages 1 and 2.
                                putongAdapter = new PuTongAdapter(getActivity(), putong);
                                gridViewB.setAdapter(putongAdapter);
                                gridViewB.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(getActivity(), ProDetailActivity.class);
                                        intent.putExtra("proid", putong.get(position).get("proid").toString());
                                        intent.putExtra("type",putong.get(position).get("type").toString());
                                        startActivity(intent);
                                    }
                                });
                                // The outer field is meant, not the page parameter; after a
                                // successful page 1 it becomes 2, which the next pull-up passes to
                                // getPutong.
                                PrimaryNewFragment.this.page = PrimaryNewFragment.this.page + 1;
                            }
                        } catch (Exception e) {
                            // Any parse failure skips the page increment, so the same page is
                            // asked for again on the next pull-up.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 公告
     */
    private void getGonggao() {
        // Fetches notices as a JSON array and feeds their names to the marquee.
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinnotice?action=getNotice").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    final List<String> info = new ArrayList<>();
                    final List<String> idList = new ArrayList<>();
                    // info and idList are filled in step, so marquee position p maps to idList
                    // element p.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        idList.add(jsonArray.getJSONObject(i).getString("id"));
                        info.add(jsonArray.getJSONObject(i).getString("name"));
                    }
                    marqueeView.startWithList(info);
                    marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, TextView textView) {
                            Intent intent = new Intent(getActivity(), GonggaoActivity.class);
                            // GonggaoActivity receives the notice id of the clicked marquee line.
                            intent.putExtra("id", idList.get(position));
                            startActivity(intent);
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //这里是获取到的码
        if (requestCode == REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // result_type 1 carries the decoded text, which opens DanShiLunTanActivity as its
                // "url"; 2 reports a failed decode; a missing key reads as 0 and nothing happens.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    Intent intent = new Intent(getContext(), DanShiLunTanActivity.class);
                    intent.putExtra("url", result);
                    startActivity(intent);
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(getContext(), "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Pull-up handler: after 500 ms it reloads every section and fetches the next product page,
     * which is appended to putong.
     */
    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
        // postDelayed runs the reload on the view's UI thread after 500 ms, so the loading
        // indicator shows before the requests start.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ends the footer-loading state through handler1 as well as directly below.
                handler1.sendEmptyMessage(1);
                getbannerList();
                getFenlei();

                getGonggao();
                getTehui();
                // page was already advanced by the last successful getPutong, so this asks for the
                // following page.
                getPutong(page, rows);
                // Completion is signalled right after the requests are sent, not when they finish.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
        // Pull-down handler: after 500 ms it restarts paging from page 1 and reloads every
        // section.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler1.sendEmptyMessage(1);
                // page must be reset before getPutong below, otherwise the list would restart with
                // a later page.
                page = 1;
                try {
                    // putong is null until the first product response, so clear() can throw
                    // NullPointerException; the catch lets the reload go on.
                    putong.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getbannerList();
                getFenlei();

                getGonggao();
                getTehui();
                getPutong(page, rows);
                mPullToRefreshView.onHeaderRefreshComplete();

            }
        }, 500);
    }

    /**
     * Any message ends the footer-loading state; the message's what value is not read. Created
     * with no Looper argument, it runs on the thread that builds the fragment.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mPullToRefreshView.onFooterRefreshComplete();

        }
    };

    /**
     * Configures the global ImageLoader singleton with memory and disk caching, a default picture
     * for empty URIs, MD5 disk file names, and newest-first processing.
     */
    @SuppressWarnings("deprecation")
    private void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(
                        R.mipmap.ic_default_adimage)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getActivity().getApplicationContext())
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();

        // Uses the application context, so the configuration does not hold this fragment's
        // activity.
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns slides automatically every 3000 ms while the fragment is visible; onPause stops
        // it.
        sliderLayout.startTurning(3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the automatic turning started in onResume.
        sliderLayout.stopTurning();
    }

    /**
     * 0x03 is request code 3, passed both to the annotation and to requestPermissions so
     * EasyPermissions can match the result to this method.
     */
    private static final int REQUEST_CODE_CAMERA = 0x03;

    //请求相机
    @AfterPermissionGranted(REQUEST_CODE_CAMERA)
    public void requestExternalStorage() {
        // With camera permission the scanner opens at once; without it a request is made with the
        // rationale text, and the annotation lets EasyPermissions call this method again once code
        // 3 is granted.
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {

            Intent intent = new Intent(getContext(), CaptureActivity.class);
            // Started for result with REQUEST_CODE 1002, which routes the scan back to
            // onActivityResult.
            startActivityForResult(intent, REQUEST_CODE);

        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要相机权限",
                    REQUEST_CODE_CAMERA, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
