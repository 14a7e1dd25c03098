/*
 * Shows a software page: a list of feature-indicator rows with a swipeable header of software
 * product cards above it. Cached ads and indicator rows from CacheHelper fill the views first.
 * doHttp then posts two requests whose success callbacks replace the lists, rewrite the cache and
 * refresh the adapters. softAds and fragments are parallel lists shared with the nested pager
 * adapter, which reads both by position. initViews relies on listView set by findViews, and
 * setListener relies on listAdapter created in initViews.
 */
package com.pelranor.tianlang.homesoft;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelranor.commonlibrary.baserx.RxManager;
import com.pelranor.tianlang.R;
import com.pelranor.tianlang.activity.TLBaseActivity;
import com.pelranor.tianlang.bean.HomeSoftAdBean;
import com.pelranor.tianlang.fragments.BaseFragment;
import com.pelranor.tianlang.fragments.TranslateCardFragment;
import com.pelranor.tianlang.helper.CacheHelper;
import com.pelranor.tianlang.listener.OnDxClickListener;
import com.pelranor.tianlang.manager.HttpManager;
import com.pelranor.tianlang.manager.JsonManager;
import com.pelranor.tianlang.model.AlertModel;
import com.pelranor.tianlang.utils.AppConstants;
import com.pelranor.tianlang.utils.ApiUrls;
import com.pelranor.tianlang.utils.ColorUtils2;
import com.pelranor.tianlang.utils.JsonUtils;
import com.pelranor.tianlang.utils.LogUtils;
import com.pelranor.tianlang.views.AutofitTextView;
import com.pelranor.tianlang.views.HoldViewPager;
import com.pelranor.tianlang.views.JListView;
import com.pelranor.tianlang.views.translatecard.TranslateCardTransformer;
import com.dalvalio.ui.tlview.JDialog;
import com.dalvalio.ui.tlview.TLTextView;

import org.codeandmagic.promise.Callback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeSoftFragment extends BaseFragment {

    /**
     * Created in initViews and cleared in onDestroyView; nothing else in this class uses it.
     */
    private RxManager rxManager;

    private TextView titleView;
    private JListView listView;
    private ImageView callImage;
    /**
     * Holds the last call dialog shown, so the back-key listener can check whether it is still
     * showing.
     */
    private JDialog dialog;

    private HoldViewPager viewPager;
    private HomeSoftPagerAdapter pagerAdapter;
    /**
     * Card fragments are kept in the same index order as softAds when built. The pager adapter
     * reads both lists by position, and its page count comes from the size of this one.
     */
    private List<TranslateCardFragment> fragments = new ArrayList<>();
    private List<HomeSoftAdBean> softAds = new ArrayList<>();

    private SimpleAdapter listAdapter;
    private List<Map<String, String>> rows = new ArrayList<>();
    /**
     * SimpleAdapter binds fromKeys[i] to toViewIds[i], so these two arrays must line up in order;
     * jsonKeys is passed to parseMapList when indicator JSON is parsed.
     */
    private final String[] fromKeys = AppConstants.FundFieldNames.nameSourceA;
    private final String[] jsonKeys = AppConstants.FundFieldNames.nameSourceB;
    private final int[] toViewIds = {R.id.focus_fundName, R.id.tvWolf, R.id.tvTian, R.id.tvXIANGSHOP};

    /**
     * These are matched against each ad's type in getTypeIndex and initDatas; typeTianji and
     * typeJuesheng also serve as map keys in indicator rows.
     */
    private final String typeWolf3000 = "yl3k";
    private final String typeTianji = "tianji";
    private final String typeZhizun = "zhizun";
    private final String typeJuesheng = "juesheng";

    /**
     * 初始化viewPagerHeader
     */
    @SuppressLint("SetTextI18n")
    private void initHeader() {
        // The header inflates its own copy of the row view ids and fills them with fixed column
        // titles, so it acts as a title row above the indicator list.
        View view = LayoutInflater.from(getMContext()).inflate(R.layout.home_soft_head_layout, null, false);
        viewPager = (HoldViewPager) view.findViewById(R.id.mviewpager);
        //设置卡片样式
        viewPager.setPageTransformer(false, new TranslateCardTransformer(getActivity()));
        // Uses the child fragment manager because the card fragments are nested inside this
        // fragment.
        pagerAdapter = new HomeSoftPagerAdapter(getChildFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        AutofitTextView tvF = (AutofitTextView) view.findViewById(R.id.focus_fundName);
        AutofitTextView tvWolf = (AutofitTextView) view.findViewById(R.id.tvWolf);
        TLTextView tvTian = (TLTextView) view.findViewById(R.id.tvTian);
        TLTextView tvXiang = (TLTextView) view.findViewById(R.id.tvXIANGSHOP);
        tvF.setText("功能指标");
        tvF.setTextColor(ColorUtils2.getColorResource(getMContext(),R.color.black));
        tvWolf.setText("野狼3000");
        tvTian.setText("决胜版");
        tvXiang.setText("至尊版");
        // Needs listView, which findViews looks up before initViews runs.
        listView.addHeaderView(view);
    }

    /**
     * 配置列表适配器
     */
    private void initListAdapter() {
        listAdapter = new SimpleAdapter(getMContext(), rows, R.layout.home_soft_item_layout, fromKeys, toViewIds);
        listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(listAdapter);
        // Cached indicator rows are shown at once, so the list has content while requestIndicators
        // is pending.
        List<Map<String, String>> maps = CacheHelper.getInstance(getMContext()).getHomePivateDao().getIndicators();
        if (maps.size() > 0) {
            rows.addAll(maps);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 配置多屏数据
     */
    private void initPagerData() {
        // The header is built even when there are no ads, so the pager and its adapter exist for
        // later parseSoftInfo calls.
        initHeader();
        if (softAds.size() == 0) {
            return;
        }

        // 配置数据
        TranslateCardFragment f;
        // Fragment i is built for the ad at index i. promoteFirstPaidAd then reorders only
        // softAds, and getItem rebinds data by position.
        for (HomeSoftAdBean a : softAds) {
            f = new TranslateCardFragment();
            f.setData(a);
            fragments.add(f);
        }
        promoteFirstPaidAd();
    }

    /**
     * Moves the first ad whose type index is 0 (yl3k or any unmatched type) to index 1, then
     * refreshes the pager and selects page 1. For example, [tianji, zhizun, yl3k] becomes [tianji,
     * yl3k, zhizun], and [yl3k, tianji] becomes [tianji, yl3k]. With one ad or no match the order
     * stays the same, but the refresh and page selection still run.
     */
    private void promoteFirstPaidAd() {
        // 把第一个类型序号为0的广告移到第二位
        HomeSoftAdBean first = null;
        for (HomeSoftAdBean a : softAds) {
            if (getTypeIndex(a.getType()) == 0) {
                first = a;
                break;
            }
        }
        if (first != null && softAds.size() > 1) {
            softAds.remove(first);
            softAds.add(1, first);
        }
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(1);
    }

    /**
     * 构建一个Ad对象
     */
    private HomeSoftAdBean createSoftAd(String name,
                                        String url,
                                        String type,
                                        String brief) {
        // Fills an ad with the given name, url, type and brief, marks is_new as 0, and sets the
        // price to "---" and the total to 0.
        HomeSoftAdBean a = new HomeSoftAdBean();
        a.setIs_new(0);
        a.setUrl(url);
        a.setType(type);
        a.setName(name);
        a.setDescribe(brief);
        a.setSrc_price("---");
        a.setTotal(0);
        return a;
    }

    /**
     * Reads the "records" array, keeps ads with is_new equal to 0, and overrides name, description
     * and url for the recognised types. It then rebuilds the card fragments, saves the ads to
     * cache and moves the first type-0 ad to page 1. Any exception is printed, and the lists stay
     * as far as the steps had got.
     */
    private void parseSoftInfo(String rawJson) {
        try {
            List<HomeSoftAdBean> ads = new ArrayList<>();

            // 后台数据
            JsonManager json = JsonManager.getInstance();
            String arr = json.optString2(rawJson, "records");
            List<HomeSoftAdBean> datas = JsonUtils.parseArray(arr, HomeSoftAdBean.class);
            ads.addAll(datas);

            // An empty records array keeps the current softAds, so the cards and the cache are
            // rebuilt from the old list.
            if (ads.size() > 0) {
                softAds.clear();
            }

            for (HomeSoftAdBean a : ads) {
                if (a.getIs_new() == 0) {
                    softAds.add(a);
                }
            }

            // 重置碎片
            fragments.clear();
            // The pager is told about the empty fragment list before the loop below refills it.
            pagerAdapter.notifyDataSetChanged();

            // 遍历数据
            HomeSoftAdBean a;
            TranslateCardFragment f;
            int typeIdx;
            int count = softAds.size();
            List<HomeSoftAdBean> cacheDatas = new ArrayList<>();

            for (int i = 0; i < count; i++) {
                a = softAds.get(i);

                if (a != null) {
                    typeIdx = getTypeIndex(a.getType());
                    // Unmatched types map to index 0, so they receive the yl3k name, text and url.
                    switch (typeIdx) {
                        case 0:
                            a.setDescribe("国内第一款股指期货\n分析工具");
                            a.setName("野狼3000");
                            a.setUrl(ApiUrls.SOFT_WOLF3000_URL);
                            break;
                        case 1:
                            a.setDescribe("后赢富时代的强大\n分析工具");
                            a.setName("天机版");
                            a.setUrl(ApiUrls.SOFT_TIANJI_URL);
                            break;
                        case 2:
                            a.setDescribe("盘面资金料准大盘走势，\n序列选股看清个股优劣");
                            a.setName("至尊版");
                            a.setUrl(ApiUrls.SOFT_ZHIZUN_URL);
                            break;
                        case 3:
                            a.setDescribe("旗舰升级\n可选配智能选股模块");
                            a.setName("决胜版");
                            a.setUrl(ApiUrls.SOFT_JUESHENG_URL);
                            break;
                        default:
                            break;
                    }

                    f = new TranslateCardFragment();
                    f.setData(a);
                    cacheDatas.add(a);
                    fragments.add(f);
                }
            }

            // Only non-null ads are cached, in the order they had before promoteFirstPaidAd runs.
            CacheHelper.getInstance(getMContext()).getHomePivateDao().saveSoftAds(cacheDatas);

            promoteFirstPaidAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 配置指标信息
     */
    private void requestIndicators() {
        // Posts with no form fields. Success replaces the rows; failure is only logged, so the
        // cached rows stay on screen.
        HttpManager.getInstance(getActivity()).postForm(ApiUrls.SOFT_INDICATOR_URL, null)
                .onSuccess(new Callback<String>() {
                    @Override
                    public void onCallback(String data) {
                        LogUtils.d(getClassName(), "request indicator suc=" + data);
                        String arr = JsonManager.getInstance().optNestedString(data, new String[]{"record", "list"});
                        List<Map<String, String>> items = JsonManager.getInstance().parseMapList(arr, jsonKeys);
                        // An empty result leaves the cached rows in place.
                        if (items.size() == 0) {
                            return;
                        }
                        // Each row's juesheng value moves to the tianji key and the juesheng key
                        // is removed. A row without juesheng ends up with tianji mapped to null.
                        for (Map<String, String> item : items) {
                            String tianjiValue = item.get(typeJuesheng);
                            item.remove(typeJuesheng);
                            item.put(typeTianji, tianjiValue);
                        }
                        // Rows are cleared and notified before the items are cached, then refilled
                        // and notified again.
                        rows.clear();
                        listAdapter.notifyDataSetChanged();
                        CacheHelper.getInstance(getMContext()).getHomePivateDao().saveIndicators(items);
                        rows.addAll(items);
                        listAdapter.notifyDataSetChanged();
                    }
                })
                .onFailure(new Callback<Throwable>() {
                    @Override
                    public void onCallback(Throwable error) {
                        if (error != null) {
                            LogUtils.d(getClassName(), "request indicator fai=" + error.getMessage());
                        }
                    }
                });
    }

    private void requestSoftInfo() {
        // On success the body goes to parseSoftInfo; on failure the error is only logged, so the
        // cached cards stay.
        HttpManager.getInstance(getActivity()).postForm(ApiUrls.SOFT_INFO_URL, null)
                .onSuccess(new Callback<String>() {
                    @Override
                    public void onCallback(String data) {
                        LogUtils.d(getClassName(), "request soft_info suc=" + data);
                        parseSoftInfo(data);
                    }
                })
                .onFailure(new Callback<Throwable>() {
                    @Override
                    public void onCallback(Throwable error) {
                        if (error != null) {
                            LogUtils.d(getClassName(), "request soft_info fai=" + error.getMessage());
                        }
                    }
                });
    }

    /** 0, 1, 2, 3分别对应野狼,天机,至尊和决胜,其他类型为0 */
    private int getTypeIndex(String type) {
        // Calls equals on type, so type must not be null here.
        if (type.equals(typeWolf3000)) {
            return 0;
        } else if (type.equals(typeTianji)) {
            return 1;
        } else if (type.equals(typeZhizun)) {
            return 2;
        } else if (type.equals(typeJuesheng)) {
            return 3;
        }
        return 0;
    }

    @Override
    protected void findViews() {
        // Views are looked up on the host activity, not inside this fragment's own view.
        titleView = (TextView) activity.findViewById(R.id.tvTitle2);
        listView = (JListView) activity.findViewById(R.id.listview2);
        callImage = (ImageView) activity.findViewById(R.id.imgCall2);
    }

    /**
     * 执行所有的请求
     */
    void doHttp() {
        // The two requests run independently and may finish in either order.
        requestSoftInfo();
        requestIndicators();
    }

    @Override
    public void initDatas() {
        softAds.addAll(CacheHelper.getInstance(getMContext()).getHomePivateDao().getSoftAds());
        // A cache holding any tianji ad is discarded whole, so the pager starts empty until
        // requestSoftInfo answers.
        boolean flag = false;
        if (!softAds.isEmpty()) {
            for (int i = 0; i < softAds.size(); i++) {
                if (typeTianji.equals(softAds.get(i).getType())) {
                    flag = true;
                    break;
                }
            }
        }
        if (flag) {
            softAds.clear();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        rxManager = new RxManager();
        if (null != titleView) {
            titleView.setText("软件");
        }
        initListAdapter();
        initPagerData();
        doHttp();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before initViews has run.
        if (null != rxManager) {
            rxManager.clear();
        }
    }

    private OnDxClickListener clickListener = new OnDxClickListener() {
        @Override
        public void onDxClick(View v) {
            switch (v.getId()) {
                case R.id.imgCall2:
                    // Shows the call dialog with the service number and the service-hours text.
                    dialog = new AlertModel().showCleverCallDialog((TLBaseActivity) getActivity(), AppConstants.ContactInfo.servicePhone, "交易日 8:00-20:00");

                    // 让页面获得焦点,以便按返回键时先关闭弹窗
                    View contentView = getView();
                    if (contentView != null) {
                        contentView.setFocusableInTouchMode(true);
                        contentView.requestFocus();
                        // A back press while the dialog is showing hides it and consumes the
                        // event. Otherwise the listener returns false, so normal back handling
                        // runs.
                        contentView.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.hide();
                                        return true;
                                    }
                                }
                                return false;
                            }
                        });
                    }

                    break;
            }
        }
    };

    /**
     * 自定义的列表效果
     */
    private SimpleAdapter.ViewBinder viewBinder = new SimpleAdapter.ViewBinder() {
        @Override
        public boolean setViewValue(View view, Object data, String textRepresentation) {
            // The name column returns false, so SimpleAdapter sets its text in the usual way.
            if (view.getId() == R.id.focus_fundName) {
                return false;
            }
            // Codes "1", "2" and "3" become the labels 有, 部分 and 可选配, and any other value shows
            // empty text. Returning true skips the default binding.
            String s = "";
            if (data.equals("1")) {
                s = "有";
            } else if (data.equals("2")) {
                s = "部分";
            } else if (data.equals("3")) {
                s = "可选配";
            }
            ((TextView) view).setText(s);
            return true;
        }
    };

    @Override
    protected void setListener() {
        callImage.setOnClickListener(clickListener);
        // Needs listAdapter, which initViews creates.
        listAdapter.setViewBinder(viewBinder);
    }

    @Override
    protected int setContent() {
        return R.layout.fragment_home_soft_layout;
    }

    private static class HomeSoftPagerAdapter extends FragmentPagerAdapter {

        /**
         * Holds the fragment weakly. Each method dereferences get() directly, so it expects the
         * fragment to still be reachable while the pager is in use.
         */
        private WeakReference<HomeSoftFragment> activityRef = null;

        public HomeSoftPagerAdapter(FragmentManager fm, HomeSoftFragment activity) {
            super(fm);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public Fragment getItem(int position) {
            // Rebinds the fragment at this position to the ad at the same index in softAds, so the
            // reorder done by promoteFirstPaidAd reaches cards created after it.
            TranslateCardFragment f = activityRef.get().fragments.get(position);
            HomeSoftAdBean a = activityRef.get().softAds.get(position);
            f.setData(a);
            return f;
        }

        @Override
        public int getCount() {
            // The page count follows fragments, not softAds.
            return activityRef.get().fragments.size();
        }
    }
}
