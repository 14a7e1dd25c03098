/*
 * Lists order records from seven hard-coded sample rows in a pull-to-refresh ListView. Each row is
 * a map whose six keys the SimpleAdapter binds, by position, to six text views. A refresh only
 * waits a second, ends the refresh and redraws the same rows.
 */
package com.pelranor.tianlang.fragments;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.pelranor.tianlang.R;
import com.realistj.allmodulebaselibrary.utils.DensityUtils;
import com.pelranor.tianlang.utils.ViewUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderRecordFragment extends BaseFragment {
    private PtrClassicFrameLayout refreshLayout;
    private ListView listView;
    private SimpleAdapter adapter;
    private List<Map<String, String>> orderList = new ArrayList<>();
    /**
     * The overrides a and b each post one runnable on a new Handler, 1000 ms later. The overrides
     * c and d pass listView to the superclass in place of the content view they receive.
     */
    private b refreshHandler = new b() {
        @Override
        public void a(PtrFrameLayout frame) {
            // A Handler built with no arguments uses the calling thread's looper, so the runnable
            // runs on that thread.
            new Handler() {
            }.postDelayed(new Runnable() {
                public void run() {
                    refreshLayout.refreshComplete();
                    adapter.notifyDataSetChanged();
                }
            }, 1000);
        }

        @Override
        public void b(PtrFrameLayout frame) {
            new Handler() {
            }.postDelayed(new Runnable() {
                public void run() {
                    refreshLayout.refreshComplete();
                    adapter.notifyDataSetChanged();
                }
            }, 1000);
        }

        @Override
        public boolean c(PtrFrameLayout frame, View content, View header) {
            return super.c(frame, listView, header);
        }

        @Override
        public boolean d(PtrFrameLayout frame, View content, View header) {
            return super.d(frame, listView, header);
        }
    };

    @Override
    protected void findViews() {
        listView = activity.findViewById(R.id.listview2);
        refreshLayout = activity.findViewById(R.id.ptrClassicFrameLayout2);
    }

    @Override
    public void initDatas() {
        // Builds the sample rows by appending the index i to each base string. For example, row 3
        // ends every value with 3, giving an asset of ¥5800.03.
        for(int i = 0; i < 7; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("name","订单号-1916022"+i);
            map.put("asset","¥5800.0"+i);
            map.put("account","fam200"+i);
            map.put("type","炼金炉1号"+i);
            map.put("status","已开通"+i);
            map.put("time","订单时间：2016.10.1"+i);
            orderList.add(map);
        }
    }

    @Override
    protected void initViews() {
        // The key and id arrays are matched by position: name goes to tvOrderName, time to
        // tvOrderTime, and so on. Both arrays must keep the same length and order.
        adapter = new SimpleAdapter(getMContext(),
                orderList,
                R.layout.order_record_item,
                new String[] {"name", "asset", "account", "type", "status", "time"},
                new int[] {R.id.tvOrderName, R.id.tvAsset, R.id.tvOrderAccount,
                        R.id.tvOrderType, R.id.tvOrderContractStatus, R.id.tvOrderTime});
        listView.setAdapter(adapter);
        // A colour resource serves as the divider drawable, 15 dp tall after conversion to pixels.
        listView.setDivider(getResources().getDrawable(R.color.bg_color_f5));
        listView.setDividerHeight(DensityUtils.dp2px(getMContext(),15.0F));

        // Passes refreshLayout, the handler, the context and the class name to ViewUtils'
        // initPtrRefresh.
        ViewUtils.Companion.initPtrRefresh(refreshLayout, refreshHandler, getMContext(), getClass().getName());

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected int setContent() {
        return R.layout.fragment_order_record;
    }
}
