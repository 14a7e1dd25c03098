/*
 * Shows a read-only list of an order's files and opens a preview of whichever file is tapped. The
 * ids and ordering arrays come from the intent extras in getIntentExtras. initView binds the
 * adapter to the shared mList and then starts the file request. A successful response refills
 * mList in the order built by sort. A tap resolves the file's storage location to a viewable URL
 * before PreviewActivity is started. Failure to load files, back navigation and the back button
 * all report through Base.callBackListener and then close the activity.
 */
package com.mitator.signstandardsdk.ui.activity.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.base.http.retrofit.HttpDataResutl;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;
import com.mitator.signstandardsdk.base.window.BaseActivity;
import com.mitator.signstandardsdk.event.OnRecyclerViewClickListener;
import com.mitator.signstandardsdk.http.HttpCallback;
import com.mitator.signstandardsdk.http.HttpMethod;
import com.mitator.signstandardsdk.http.bean.FileInfoEx;
import com.mitator.signstandardsdk.http.bean.OssRemoteFile;
import com.mitator.signstandardsdk.http.bean.PreviewEntity;
import com.mitator.signstandardsdk.http.bean.TtdStyle;
import com.mitator.signstandardsdk.ui.adapter.OrderFileAdapter;
import com.mitator.signstandardsdk.utils.ActivityUtil;
import com.mitator.signstandardsdk.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderFilesPreviewActivity extends BaseActivity implements IBaseLoadingDialogView{

    private RecyclerView recyclerView;
    private OrderFileAdapter mAdapter;
    private List<FileInfoEx> mList = new ArrayList<>();
    private String fileIds;
    private String[] topFiles;
    private String[] bottomFiles;
    private String title;

    /**
     * Taps on list items are routed here; the item is cast to FileInfoEx and passed to preview.
     */
    private OnRecyclerViewClickListener listener = new OnRecyclerViewClickListener(){
        @Override
        public void onItemClick(View v, Object item, int posion) {
            super.onItemClick(v, item, posion);
            preview((FileInfoEx) item);
        }
    };

    @Override
    public void getIntentExtras() {
        super.getIntentExtras();
        fileIds = getIntent().getStringExtra("param_file_id");
        topFiles = getIntent().getStringArrayExtra("param_top_file_id");
        bottomFiles = getIntent().getStringArrayExtra("param_bottom_file_id");
        // The "param_user_no" extra is used only as the toolbar title (see setToolbarTitle).
        title = getIntent().getStringExtra("param_user_no");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_files_batch_preview;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);

        // The adapter holds mList itself, so the response handler refreshes the list by mutating
        // mList and calling notifyDataSetChanged rather than creating a new adapter.
        mAdapter = new OrderFileAdapter(this, mList);
        mAdapter.setPreviewOnly(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setListener(listener);
        getFilesAndState();
    }

    private void getFilesAndState() {
        TtdStyle style = Base.style;
        // The file name model is sent only when it is positive; if the style is absent or the
        // value is zero or less, null is passed.
        Integer fileNameModel = null;
        if (style != null && style.getBatchSignStyle() != null && style.getBatchSignStyle().getFileNameModel() > 0) {
            fileNameModel = style.getBatchSignStyle().getFileNameModel();
        }
        HttpMethod.getFiles(this, Base.orderNo, fileIds, fileNameModel, new HttpCallback() {
            @Override
            public void onError(String error) {
                super.onError(error);
                // Reports error code 1 to the host callback and closes the screen, so any load
                // failure ends the preview flow.
                Base.callBackListener.onError(1, error);
                finish();
            }

            @Override
            public void onNext(Object object) {
                if (object != null) {
                    HttpDataResutl resutl = (HttpDataResutl) object;
                    // A null result or an empty list is sent to onError, so it reports and
                    // finishes just like a network failure.
                    if (resutl.getList() != null && resutl.getList().size() > 0) {
                        mList.clear();
                        mList.addAll(sort(resutl.getList()));
                        mAdapter.notifyDataSetChanged();
                    } else {
                        onError("未获取到待签署文件");
                    }
                } else {
                    onError("未获取到待签署文件");
                }
            }
        });
    }

    private void preview(final FileInfoEx entity) {
        // The file URL field holds JSON describing a remote object; its bucket name and object key
        // are sent to getFileUrl to obtain a URL that can be opened.
        OssRemoteFile remoteFile = JSON.parseObject(entity.getFileUrl(), OssRemoteFile.class);
        HttpMethod.getFileUrl(this, remoteFile.getBucketName(), remoteFile.getObjectKey(), new HttpCallback() {
            @Override
            public void onNext(Object object) {
                if (object == null) return;
                PreviewEntity e = (PreviewEntity) object;
                // PreviewActivity is opened only when a non-empty URL is returned; otherwise a
                // toast is shown and the user stays on the list.
                if (!TextUtils.isEmpty(e.getUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("url", e.getUrl());
                    bundle.putSerializable("title", entity.getFileName());
                    ActivityUtil.next(OrderFilesPreviewActivity.this, PreviewActivity.class, bundle);
                } else {
                    showMsg("查询浏览url失败");
                }
            }
        });
    }

    /**
     * 按指定顺序排列文件：先置顶文件，再普通文件（类型小于4），最后置底文件
     */
    private List<FileInfoEx> sort(List<FileInfoEx> originList) {
        // The result has three groups. First come type > 3 files in the order of topFiles. Next
        // come all files of type < 4 in their server order. Last come type > 3 files in the order
        // of bottomFiles. A type > 3 file named in neither array is left out. An id given more
        // than once is added more than once. Example: A(type 1), B(type 5, "b"), C(type 5, "c"),
        // D(type 5, "d") with top ["c"] and bottom ["b"] gives [C, A, B].
        List<FileInfoEx> targetList = new ArrayList<>();//返回
        if (originList == null || originList.size() == 0) {
            return targetList;
        }

        //1.指定的前
        if (topFiles != null && topFiles.length > 0) {
            for (String t : topFiles) {
                for (FileInfoEx fi : originList) {
                    if (fi.getFileType() > 3 && t.equals(fi.getFileId())) {
                        targetList.add(fi);
                    }
                }
            }
        }
        for (FileInfoEx fi : originList) {
            if (fi.getFileType() < 4) {
                targetList.add(fi);
            }
        }

        //2.指定的后
        if (bottomFiles != null && bottomFiles.length > 0) {
            for (String b : bottomFiles) {
                for (FileInfoEx fi : originList) {
                    if (fi.getFileType() > 3 && b.equals(fi.getFileId())) {
                        targetList.add(fi);
                    }
                }
            }
        }
        return targetList;
    }

    @Override
    protected boolean rxBusRegist() {
        return true;
    }

    @Override
    public void showLoadingDialog(String msg) {
        // The dialog is not shown on a finishing activity. The existing dialog is reused, its text
        // is updated and it cannot be cancelled, and show is called only when it is not already
        // visible.
        if (isFinishing()) return;
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setText(msg);
        mLoadingDialog.setCancelable(false);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void loadingDialogDismiss() {
        hideWaitDialog();
    }

    @Override
    public void showMsg(String msg) {
        showToastMsg(msg);
    }


    @Override
    public void backClick() {
        // The host is notified before the activity finishes.
        Base.callBackListener.onBack();
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back button takes the same path as the toolbar back, so the host always
        // receives onBack.
        backClick();
    }

    @Override
    protected String setToolbarTitle() {
        // Falls back to a fixed default title when no title extra was supplied.
        return TextUtils.isEmpty(title) ? "签约文件" : title;
    }
}
