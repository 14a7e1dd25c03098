/*
 * Inflates a layout once and, when the host activity is created, runs the subclass hooks in a
 * fixed order: findViews, its own title-bar lookup, initDatas, initViews, doHttp, setListener.
 * Views are looked up through the host activity, not through the fragment's own view, so they must
 * already be in the activity's hierarchy by then. It also keeps a loading dialog that is created
 * on first use and dismissed with the view. Two helpers refresh a pull-to-refresh list, and a set
 * of shortcuts opens a web page activity.
 */
package com.pelranor.tianlang.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.pelranor.tianlang.R;
import com.pelranor.tianlang.activity.TLBaseActivity;
import com.pelranor.tianlang.activity.WebViewActivity;
import com.pelranor.tianlang.adapter.BaseRecyclerAdapter;
import com.pelranor.tianlang.dialog.LoadingDialog;
import com.pelranor.tianlang.frame.fragment.FunctionRegistry;
import com.pelranor.tianlang.listener.BundleListener;
import com.pelranor.tianlang.listener.OnDxClickListener;
import com.pelranor.tianlang.manager.DialogManager;
import com.pelranor.tianlang.utils.ColorUtils2;
import com.realistj.allmodulebaselibrary.utils.DensityUtils;
import com.pelranor.tianlang.utils.LogUtils;
import com.pelranor.tianlang.utils.ViewUtils;
import com.pelranor.tianlang.views.jrefresh.JRefreshLayout;

import java.util.List;

public abstract class BaseFragment extends Fragment {
    /**
     * Shared title-bar views, filled in by initLocalViews after the subclass findViews has run.
     * Any of them is null when the host layout has no matching id, so check for null before use.
     */
    TextView titleText;
    TextView rightTitleText;
    TextView titleText2;
    TextView backText;
    TextView backTextAlt;
    TextView backText2;
    ImageView imgBack;
    ImageView imgBackAlt;
    protected BundleListener updateListener;
    protected Activity activity;
    /**
     * Host context captured in onAttach; getMContext returns null before attachment.
     */
    private Context context;
    protected FunctionRegistry functions;
    /**
     * Created on the first getLoadingDialog call and released in onDestroyView.
     */
    private LoadingDialog loadingDialog;
    /**
     * The host activity's fl_content container, found in initLocalViews, rather than the view this
     * fragment inflates.
     */
    protected View rootView;


    /**
     * 第一步初始化 要查找的views
     */
    protected abstract void findViews();

    /**
     * 第二步初始化数据
     */
    public abstract void initDatas();

    /**
     * 第三步初始化view 内容
     */
    protected abstract void initViews();

    /**
     * 切换布局
     *
     * @return 布局Id
     */
    protected abstract int setContent();

    /**
     * 第四步设置监听
     */
    protected abstract void setListener();

    /**
     * http请求
     */
    void doHttp() {
    }

    private void bindActivityFunctions() {
        // Passes this fragment's simple class name, e.g. CommentFragment, to the host's
        // bindFunctions. Hosts that are not a TLBaseActivity are skipped.
        if (context instanceof TLBaseActivity) {
            ((TLBaseActivity) context).bindFunctions(getClass().getSimpleName());
        }
    }



    /**
     * Tints the left-arrow icon black and makes a click act like the back key. A null view,
     * meaning the host has no such icon, is ignored.
     */
    private void initImgBack(final ImageView imgBack) {
        if (imgBack != null) {
            imgBack.setImageDrawable(ViewUtils.getTintedDrawable(R.mipmap.left, Color.parseColor("#000000")));
            imgBack.setOnClickListener(new OnDxClickListener() {
                @Override
                public void onDxClick(View v) {
                    activity.onBackPressed();
                }
            });
        }


    }

    /**
     * Finds the shared title bar in the activity. Because this runs after the subclass findViews,
     * these fields are still null inside findViews but ready in initDatas, initViews and
     * setListener.
     */
    private void initLocalViews() {
        rootView = activity.findViewById(R.id.fl_content);
        imgBack = activity.findViewById(R.id.imgBack);
        imgBackAlt = activity.findViewById(R.id.ivTitleBackAlt);
        initImgBack(imgBack);
        initImgBack(imgBackAlt);
        backText = activity.findViewById(R.id.tvTitleBack);
        backTextAlt = activity.findViewById(R.id.tvTitleBackAlt);
        backText2 = activity.findViewById(R.id.tvBack2);

        initTvBack(backText);
        initTvBack(backTextAlt);
        initTvBack(backText2);
        titleText = activity.findViewById(R.id.tvTitleText);
        rightTitleText = activity.findViewById(R.id.tvTitleRight);
        titleText2 = activity.findViewById(R.id.tvTitle2);
    }

    /**
     * Text version of initImgBack: a click presses back and the text turns dark grey. Null is
     * ignored.
     */
    private void initTvBack(final TextView tvBack) {
        if (tvBack != null) {
            tvBack.setOnClickListener(new OnDxClickListener() {
                @Override
                public void onDxClick(View v) {
                    activity.onBackPressed();
                }
            });

            tvBack.setTextColor(Color.parseColor("#333333"));
        }
    }



    public FunctionRegistry getFunctions() {
        LogUtils.d(getClassName(), "functions=" + functions);
        return functions;
    }

    public void setFunctions(FunctionRegistry functions) {
        // Logs the previous value, then replaces it.
        LogUtils.d(getClassName(), "functions=" + this.functions);
        this.functions = functions;
    }

    protected int dp2px(int px) {
        return DensityUtils.dp2px(px);
    }

    public void setOnUpdateListener(BundleListener onUpdateListener) {
        this.updateListener = onUpdateListener;
        LogUtils.d(getClass().getName(), "onUpdateListener=" + this.updateListener);
    }
    protected String getClassName(){
        return getClass().getSimpleName();
    }

    protected int getJColor(int colorId) {
        return ColorUtils2.getColorResource(getMContext(), colorId);
    }

    /**
     * Creates one dialog per view lifetime, on first call. The host must be a TLBaseActivity or
     * the cast throws ClassCastException.
     */
    public LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog((TLBaseActivity) getActivity());
        }
        return loadingDialog;
    }

    public Context getMContext() {
        return context;
    }

    /**
     * Notifies the adapter, then ends the refresh, the reverse order of the recycler overload
     * below. After that, a zero-size list shows the empty state, and a non-empty one switches to
     * content only if content is not already shown. The list must be non-null.
     */
    protected void notifyUi(JRefreshLayout refresh, List<?> list, BaseAdapter ad) {
        ad.notifyDataSetChanged();
        refresh.refreshComplete();
        if (list.size() == 0) refresh.showEmpty();
        else if (!refresh.isContentShown()) refresh.showContent();
    }

    @Override
    public void onActivityCreated(@NonNull Bundle savedInstanceState) {
        // All setup steps share one try block: an exception in any step is printed and every step
        // after it is skipped, leaving the fragment partly set up.
        try {
            super.onActivityCreated(savedInstanceState);
            // Set before findViews because the hooks look views up through activity.findViewById.
            activity = getActivity();

            findViews();
            initLocalViews();
            initDatas();
            initViews();
            doHttp();
            setListener();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        setContent();
        bindActivityFunctions();
    }

    private View cachedView;
    @NonNull
    @Override
    public synchronized View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        // The view is inflated only on the first call and returned again on later calls, so the
        // same view object survives view recreation. Inflating with a null parent drops the root's
        // XML layout params.
        if(null == cachedView){
            cachedView = inflater.inflate(setContent(), null);
            // A clickable root consumes touches on empty areas, so they do not reach views
            // underneath.
            cachedView.setClickable(true);
        }
        return cachedView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(getClass().getName(), "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.d(getClass().getName(), "onDestroyView");

        // Dismissing and clearing the dialog lets the next getLoadingDialog build a fresh one for
        // a new view.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // Also passes the host activity to DialogManager's destroy.
        DialogManager.Companion.getInstance().destroy(getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.d(getClass().getName(), "onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    protected void toActivity(Intent intent) {
        startActivity(intent);
    }

    protected void toWebView(String url) {
        toWebView(url, "", "");
    }

    protected void toWebView(String url, String title) {
        toWebView(url, title, "");
    }

    /**
     * An empty or null url, title or type is left out of the extras rather than stored. For
     * example, toWebView(url) adds only "url".
     */
    protected void toWebView(String url, String title, String type) {
        Intent intent = new Intent(getMContext(), WebViewActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra("type", type);
        }
        toActivity(intent);
    }


    /**
     * Same as the BaseAdapter overload, except the refresh is ended before the adapter is
     * notified.
     */
    protected void notifyUi(JRefreshLayout refresh, List<?> list, BaseRecyclerAdapter ad) {
        refresh.refreshComplete();
        ad.notifyDataSetChanged();
        if (list.size() == 0) refresh.showEmpty();
        else if (!refresh.isContentShown()) refresh.showContent();
    }
}
