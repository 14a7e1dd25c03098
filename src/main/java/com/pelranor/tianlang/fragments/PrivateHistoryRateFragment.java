/*
 * Shows a history list of net values in a pull-to-refresh list. onAttach copies the host
 * PrivateDetailActivity's history rows in reverse order, renaming their keys to the adapter's
 * keys. initViews binds the copied rows to a SimpleAdapter whose binder formats the value columns
 * and colours the rate column. The title and code come from the fragment's arguments. A refresh
 * only ends itself after three seconds and reloads nothing.
 */
package com.pelranor.tianlang.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pelranor.tianlang.R;
import com.pelranor.tianlang.mvvm.view.pri.detail.PrivateDetailActivity;
import com.pelranor.tianlang.utils.ColorUtils2;
import com.pelranor.tianlang.utils.NumberFormats;
import com.pelranor.tianlang.utils.ViewUtils;
import com.pelranor.tianlang.views.JListView;
import com.dalvalio.ui.extension.BaseDataTypeKt;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivateHistoryRateFragment extends BaseFragment {

    private JListView listView;
    private TextView titleText3;
    private PtrClassicFrameLayout refreshLayout;
    private List<Map<String, String>> historyList = new ArrayList<>();
    private SimpleAdapter adapter;
    /**
     * Adapter keys, matched by position to tvHistoryDate, tvAsset, tvAssetCount and
     * tvWeekUpDownRate in initViews.
     */
    private String[] keys = { "date", "asset", "assetCount", "rate"};
    private String title = "";
    private String code ="";
    private TextView changeText;
    /**
     * Keys read from the host's history rows: index 2 feeds date, 0 feeds asset and 1 feeds
     * assetCount. Index 3 is not read in this class.
     */
    String[] dataKeys = new String[]{"pemet_value","total_net","net_date","is_open_day"};
    private PtrDefaultHandler ptrHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Ends the refresh 3000 ms later on the calling thread's looper; no data is fetched.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.refreshComplete();
                }
            }, 3000);
        }
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Checks against listView instead of the content view passed in.
            return super.checkCanDoRefresh(frame, listView, header);
        }
    };

    @Override
    protected void findViews() {
        // tvTitleRight is fetched here because rightTitleText is only set by initLocalViews, which
        // runs after findViews.
        titleText3 = activity.findViewById(R.id.tvTitleRight);
        listView = activity.findViewById(R.id.listview2);
        refreshLayout = activity.findViewById(R.id.ptrClassicFrameLayout2);
        changeText = activity.findViewById(R.id.tvWeekUpDownRate);
    }

    @Override
    void doHttp() {
        super.doHttp();
    }

    @Override
    public void initDatas() {
        // getArguments must be non-null, and a missing key leaves its field null.
        title = getArguments().getString("title");
        code = getArguments().getString("code");

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        titleText3.setText(title+"(历史净值)");

        adapter = new SimpleAdapter(getMContext(),
                historyList,
                R.layout.private_collect_detail_history_item,
                keys,
                new int[] { R.id.tvHistoryDate,R.id.tvAsset, R.id.tvAssetCount,R.id.tvWeekUpDownRate });
        listView.setAdapter(adapter);
        listView.setFooterHeight(false);
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
               // Null data, such as a key the row map lacks, goes to SimpleAdapter's default
               // binding.
               if(data == null){
                   return false;
               }
                TextView textView = ((TextView)view);
               String dataValue = data.toString();
               switch (view.getId()){
                   case R.id.tvAsset:
                   case R.id.tvAssetCount:
                       // The asset columns are cast to String, so row values must be strings; they
                       // go through formatToPoint with 4 again at bind time.
                       textView.setText(BaseDataTypeKt.formatToPoint((String) data,4));
                       break;
                   case R.id.tvWeekUpDownRate:
                       textView.setText(dataValue);
                       // Colour rule: a positive value that is not the null_data placeholder is
                       // red, the placeholder itself is black_thin, and any other value is green.
                       if (NumberFormats.isPositive(dataValue) && !dataValue.equals(getResources().getString(R.string.null_data))){
                           textView.setTextColor(ColorUtils2.getColorResource(getMContext(),R.color.tl_color_red));
                       }else if(dataValue.equals(getResources().getString(R.string.null_data))){
                           textView.setTextColor(ColorUtils2.getColorResource(getMContext(),R.color.black_thin));
                       }else{
                           textView.setTextColor(ColorUtils2.getColorResource(getMContext(),R.color.tl_color_green));
                       }

                       break;
               }
                return false;
            }
        });
        // changeText is the first tvWeekUpDownRate view in the activity's tree; it gets a fixed
        // label and the black_thin colour.
        changeText.setTextColor(getResources().getColor(R.color.black_thin));
        changeText.setText("周涨跌幅");
         ViewUtils.Companion.initPtrRefresh(refreshLayout, ptrHandler, getMContext(), getClass().getName());
        }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        List<Map<String, String>> tempHistoryList = new ArrayList<>();

        tempHistoryList.addAll(((PrivateDetailActivity) activity).getListDataHistory());
        // Newest entries come last in the source list, so walk it backwards
        for(int i = tempHistoryList.size()-1; i >= 0; i--){
            // With three source rows, for example, index 2 becomes the first list entry and index
            // 0 the last.
            Map<String, String> historyItem = tempHistoryList.get(i);
            Map<String, String> history = new HashMap<String, String>();
            history.put(keys[0],historyItem.get(dataKeys[2]));
            // asset comes from pemet_value and assetCount from total_net, each passed through
            // formatToPoint with 4.
            history.put(keys[1],  BaseDataTypeKt.formatToPoint(historyItem.get(dataKeys[0]),4));
            history.put(keys[2], BaseDataTypeKt.formatToPoint(historyItem.get(dataKeys[1]),4));
            historyList.add(history);
        }
    }



    @Override
    protected void setListener() {

    }

    @Override
    protected int setContent() {
        return R.layout.fragment_private_history_rate;
    }
}
