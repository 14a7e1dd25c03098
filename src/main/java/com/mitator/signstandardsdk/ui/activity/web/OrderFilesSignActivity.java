/*
 * Shows the files of one order for batch signing and lets the user read them, sign them and follow
 * the signing result. On load, getFilesAndState fetches the list, sort orders it, and the riskSets
 * and otherSets key sets put back the read flags the user has already earned. processData then
 * either polls again every 3 seconds or reports the outcome through Base.callBackListener.
 * SignListener blocks signing while required files are unread. Otherwise it loads the user's
 * signing config into static Base fields and opens the signing panel. RxBus subscribers receive
 * read confirmations and the signing result, which update the list or start a new polling cycle.
 */
package com.mitator.signstandardsdk.ui.activity.web;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.base.http.retrofit.HttpDataResutl;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;
import com.mitator.signstandardsdk.base.window.BaseActivity;
import com.mitator.signstandardsdk.event.OnRecyclerViewClickListener;
import com.mitator.signstandardsdk.http.HttpCallback;
import com.mitator.signstandardsdk.http.HttpMethod;
import com.mitator.signstandardsdk.http.bean.FileInfoEx;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.OssRemoteFile;
import com.mitator.signstandardsdk.http.bean.PreviewEntity;
import com.mitator.signstandardsdk.http.bean.RiskReveal;
import com.mitator.signstandardsdk.http.bean.TtdStyle;
import com.mitator.signstandardsdk.ui.activity.ContractWebviewPanelActivity;
import com.mitator.signstandardsdk.ui.adapter.OrderFileAdapter;
import com.mitator.signstandardsdk.utils.ActivityUtil;
import com.mitator.signstandardsdk.utils.Utils;
import com.mitator.signstandardsdk.widget.LoadingDialog;
import com.mitator.signstandardsdk.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/***
 *  Description: 批量多文件签名
 */
public class OrderFilesSignActivity extends BaseActivity implements IBaseLoadingDialogView{

    /***
     *  控件
     *
     */
    private RecyclerView recyclerView;
    private TextView tvwTips;
    private LinearLayout btnHandWrite;
    private TextView btnSign;

    //接收参数
    private String userNo,fileIds;//文件id,多个逗号分隔
    /**
     * File ids from the intent; sort places files of type 4 or above whose ids match these before
     * and after the rest, following each array's own order.
     */
    private String[] topFiles,bottomFiles;

    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than reassigned, and each change must be followed by updListState.
     */
    private List<FileInfoEx> mList = new ArrayList<>();
    private OrderFileAdapter mAdapter;
    private CustomDialog mDialog;

    /**
     * Object keys of risk disclosures the user has confirmed, filled by onReadRiskLeveal; they
     * outlive reloads, so refreshRiskState can set riskState back to 1 on freshly fetched items.
     */
    private Set<String> riskSets = new HashSet<>();
    /**
     * Filled by onFileReaded and applied by refreshOtherFileState, which reuses riskState as the
     * read flag for non-risk files.
     */
    private Set<String> otherSets = new HashSet<>();//点击预览过的文件

    @Override
    protected String setToolbarTitle() {
        return "签约文件";
    }

    @Override
    protected boolean rxBusRegist() {
        return true;
    }

    @Override
    public void getIntentExtras() {
        super.getIntentExtras();
        // fileIds is passed on to getFiles and to the signing panel, and is split on commas for
        // the success callback.
        userNo = getIntent().getStringExtra("param_user_no");
        fileIds = getIntent().getStringExtra("param_file_id");
        topFiles = getIntent().getStringArrayExtra("param_top_file_id");
        bottomFiles = getIntent().getStringArrayExtra("param_bottom_file_id");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_files_sign;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        tvwTips = (TextView)findViewById(R.id.tvwTips);
        btnHandWrite = (LinearLayout) findViewById(R.id.btnHandWrite);
        btnSign = (TextView) findViewById(R.id.btnSign);
        Utils.setBtnDrawable(btnSign, this);
        // 设置列表布局与适配器
        mAdapter = new OrderFileAdapter(this, mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setListener(listener);

        btnSign.setOnClickListener(new SignListener());

        // from 0 marks the first load; only then does an empty or failed response report an error
        // and close the activity.
        getFilesAndState(0);
    }

    class SignListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {

            if(mList == null || mList.size() == 0){
                showMsg("没有待签署文件");
                return;
            }
            // A file blocks signing when it is pending (state 1) and unread (riskState 0), and it
            // is either a risk disclosure (type 1) or read-all mode is on; with that mode off, an
            // unread pending type 4 file does not block.
            int hasNoRead = 0;
            for(FileInfoEx item : mList){
                if(item.getState() == 1 && item.getRiskState() == 0
                        && (item.getFileType() == 1 || Base.isSignBatchWithNeedReadAllFiles())){
                    //有待签署文件，且没有阅读
                    hasNoRead = 1;
                    break;
                }
            }

            if(hasNoRead > 0){
                showMsg(Base.isSignBatchWithNeedReadAllFiles() ? "请先阅读完所有文件内容" : "请先确认风险揭示书内容");
                return;
            }

            //获取用户签名配置后跳转签署页
            HttpMethod.getUserConifg(OrderFilesSignActivity.this, userNo, new HttpCallback(){
                @Override
                public void onNext(Object o) {
                    // The response is a HashMap whose values are stored in static Base fields
                    // before toPanelActivity, because the panel choice reads Base.isIsOrg.
                    HashMap map = (HashMap)o;
                    String signPassword = (String)map.get("signPassword");
                    Base.setUserNo(userNo);
                    Base.setIsOrg((Boolean)map.get("isOrg"));
                    // A password counts as existing only when signPassword is non-empty.
                    Base.existPwd(!TextUtils.isEmpty(signPassword));
                    Base.setSignatureImage((String)map.get("signatureImage"));
                    Base.setCrawlSignatureImage((String)map.get("crawlSignatureImage"));
                    toPanelActivity();
                }
            });
        }
    }

    private void toPanelActivity(){
        Bundle bundle = new Bundle();
        // This is the same string as the tag onSignSuccess subscribes to, which is how the signing
        // result finds its way back here.
        bundle.putString("rxbug_tag", "order_files_sign");
        bundle.putString("title", "文件批量签署");
        bundle.putString("content", "尊敬的投资者：\n请确认您已阅读所有文件，并提交此次签署。");
        bundle.putBoolean("financial", false);
        bundle.putString("param_file_id", fileIds);
        bundle.putString("param_user_no", userNo);
        // Organisation users get ContractAgencySealActivity and everyone else
        // ContractWebviewPanelActivity, so setIsOrg must run first, as the getUserConifg callback
        // does.
        ActivityUtil.next(this, Base.isIsOrg() ? ContractAgencySealActivity.class : ContractWebviewPanelActivity.class,
                bundle, false);
    }

    //---------------function-------------------
    private OnRecyclerViewClickListener listener = new OnRecyclerViewClickListener(){
        @Override
        public void onItemClick(View view, Object data, int position) {
            super.onItemClick(view, data, position);
            FileInfoEx fileInfo = (FileInfoEx)data;

            // An unread, pending risk disclosure opens readRiskLeveal, which must be confirmed;
            // every other click is a preview.
            if(fileInfo.getFileType() == 1 && fileInfo.getState() == 1 && fileInfo.getRiskState() == 0){
                //风险揭示书，待签署，未阅读
                readRiskLeveal(fileInfo);
            }else {
                /***
                 * 如果开启阅读所有文件，点击文件列表打开所有文件的预览
                 *
                 */
                if(!Base.isSignBatchWithNeedReadAllFiles()) {
                    //不需要阅读所有文件
                    previewFile(fileInfo);
                }else if(fileInfo.getState() == 2 || (fileInfo.getFileType() == 1)){
                    // In read-all mode, signed files and risk disclosures still open on their own,
                    // outside the multi-file preview.
                    previewFile(fileInfo);
                }else {
                    //除去风险揭示书  其他文件
                    ArrayList files = new ArrayList();
                    // The clicked item's object key is used to find its place in the filtered
                    // list, because position counts entries the filter skips; for example, mList
                    // [risk, A pending, B signed, C pending] with C clicked gives files [A, C] and
                    // index 1.
                    String objKey = JSON.parseObject(mList.get(position).getFileUrl(), OssRemoteFile.class).getObjectKey();
                    //预览时需要跳过风险揭示书 获取角标
                    int index = -1;
                    for(FileInfoEx item : mList){
                        // The clicked item always passes this filter in this branch, so index is
                        // found; with duplicate object keys, the first match wins.
                        if(item.getFileType() != 1 && item.getState() != 2) {
                            files.add(item);
                            if (index == -1 && objKey.equals(JSON.parseObject(item.getFileUrl(), OssRemoteFile.class).getObjectKey())) {
                                index = files.size() - 1;
                            }
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("files", files);
                    bundle.putInt("index", index);
                    ActivityUtil.next(OrderFilesSignActivity.this, PreviewAllActivity.class, bundle);
                }
            }
        }
    };

    private void getFilesAndState(int from){
        //设置文件命名规则
        TtdStyle style = Base.style;
        Integer fileNameModel = null;
        // The naming model is sent only when it is positive; otherwise null goes to getFiles.
        if(style != null && style.getBatchSignStyle() != null && Base.style.getBatchSignStyle().getFileNameModel() > 0){
            fileNameModel = Base.style.getBatchSignStyle().getFileNameModel();
        }

        // Only the first load passes this activity as the request context; polls pass null.
        HttpMethod.getFiles(from == 0 ? this : null, Base.orderNo, fileIds, fileNameModel, new HttpCallback(){
            @Override
            public void onNext(Object o) {
                if(o != null){
                    HttpDataResutl t1 = (HttpDataResutl)o;
                    if(t1 != null && t1.getList() != null && t1.getList().size() != 0){
                        // signState comes from the "signState" entry of the bean map and drives
                        // processData's polling decision.
                        int signState = (int)((HashMap)t1.getBean()).get("signState");
                        setFilesAndState(t1.getList(), signState, from);
                    }else  if(from == 0){
                        //其他情况，返回集合文件为0
                        Base.callBackListener.onError(-1, "未获取到待签署文件");
                        finish();
                    }
                }else {
                    if(from == 0) {
                        //其他情况，返回集合文件为null
                        Base.callBackListener.onError(-1, "未获取到待签署文件");
                        finish();
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                if(from == 0) {
                    // Error code 1 goes out only on the first load; polling errors leave the
                    // activity open.
                    Base.callBackListener.onError(1, errorMsg);
                    finish();
                }
            }
        });
    }

    /**
     * Builds the order top ids, then types below 4 in server order, then bottom ids; for example,
     * top ["7"], bottom ["9"] and files [X type 1, Y id 9 type 4, Z id 7 type 5, W type 2] give
     * [Z, X, W, Y], so a type 4+ file is placed only through these arrays.
     */
    private List<FileInfoEx> sort(List<FileInfoEx> files){
        List<FileInfoEx> newSort = new ArrayList<>();
        // Null or empty input yields an empty list, which processData then treats as not complete.
        if(files == null || files.size() == 0) return newSort;

        //先排前面的文件
        if(topFiles != null && topFiles.length > 0){
            for(String tId : topFiles){
                for(FileInfoEx file : files){
                    if(file.getFileType() > 3 && tId.equals(file.getFileId())){
                        newSort.add(file);
                    }
                }
            }
        }
        //再插入其他文件
        for(FileInfoEx file : files){
            if(file.getFileType() < 4){
                newSort.add(file);
            }
        }
        //排后面的文件
        if(bottomFiles != null && bottomFiles.length > 0){
            for(String tId : bottomFiles){
                for(FileInfoEx file : files){
                    if(file.getFileType() > 3 && tId.equals(file.getFileId())){
                        newSort.add(file);
                    }
                }
            }
        }
        return newSort;
    }

    private void setFilesAndState(final List<FileInfoEx> files, final int signState, final int from){

        // Clearing and refilling keeps the list instance the adapter holds.
        mList.clear();
        mList.addAll(sort(files));
        /***
         * 恢复已阅读过的风险揭示书状态，按 objectKey 比对
         */
        refreshRiskState();
        /***
         * 注意：只需要 更新点击预览过的文件为已阅读状态
         */
        refreshOtherFileState();
        // The adapter is notified only after both read-state refreshes, so it draws the restored
        // flags.
        updListState();

        // processData runs 500 ms after the list is shown, with the state and origin this fetch
        // received.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                processData(signState, from);
            }
        }, 500);
    }

    //刷新风险揭示书阅读状态
    private void refreshRiskState(){
        if(mList != null && mList.size() != 0){
            for(FileInfoEx file : mList){
                // Only type 1 files are matched, by the object key parsed from the fileUrl JSON.
                if(file.getFileType() == 1 && riskSets.contains(JSON.parseObject(file.getFileUrl(), OssRemoteFile.class).getObjectKey())){
                    file.setRiskState(1);
                }
            }
        }
    }

    //刷新点击预览过的文件阅读状态
    private void refreshOtherFileState(){
        // Outside read-all mode, previewed files do not count as read.
        if(!Base.isSignBatchWithNeedReadAllFiles()) return;

        if(mList != null && mList.size() != 0){
            for(FileInfoEx file : mList){
                if(file.getFileType() != 1 && otherSets.contains(JSON.parseObject(file.getFileUrl(), OssRemoteFile.class).getObjectKey())){
                    file.setRiskState(1);
                }
            }
        }
    }


    /**
     * True only when the list is non-empty and has no pending (state 1) file, so an empty list
     * never counts as complete here.
     */
    private boolean isComplete(){
        boolean isCpl = false;
        if(mList != null && mList.size() != 0){
            isCpl = true;
            for(FileInfoEx item : mList){
                if(item.getState() == 1){
                    isCpl = false;
                    break;
                }
            }
        }
        return isCpl;
    }

    private void updListState(){
        mAdapter.notifyDataSetChanged();
    }

    //预览文件
    private void previewFile(final FileInfoEx fileInfo){
        // The file's fileUrl JSON gives the bucket and key used to ask for a viewable URL; a null
        // response is silently ignored.
        OssRemoteFile ossFile = JSON.parseObject(fileInfo.getFileUrl(), OssRemoteFile.class);
        HttpMethod.getFileUrl(this, ossFile.getBucketName(), ossFile.getObjectKey(), new HttpCallback(){
            @Override
            public void onNext(Object o) {
                if(o == null) return;
                PreviewEntity pEntity = (PreviewEntity) o;
                if(pEntity == null || TextUtils.isEmpty(pEntity.getUrl())){
                    showMsg("查询浏览url失败");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("url", pEntity.getUrl());
                bundle.putSerializable("title", fileInfo.getFileName());
                // Only unsigned, unread files in read-all mode get a "确认" button; other previews
                // get no btnTxt.
                if(fileInfo.getState() != 2 && fileInfo.getRiskState() == 0) {
                    if(Base.isSignBatchWithNeedReadAllFiles()){
                        bundle.putSerializable("btnTxt", "确认");
                    }
                }
                ActivityUtil.next(OrderFilesSignActivity.this, PreviewActivity.class, bundle);
            }
        });
    }

    /***
     *
     * @param state 签署状态，1 签署中，2 签署失败
     * @param from 0 列表第一次加载 1 首次加载后的轮询 2 签名返回结果刷新
     *
     */
    private void processData(final int state, final int from){

        boolean isCpl = isComplete();
        tvwTips.setText(isCpl ? "您已签署以下文件：" : "您即将签署以下文件：");
        btnHandWrite.setVisibility(isCpl ? View.GONE : View.VISIBLE);
        // Polling continues while state is 1, except after a signing result when every file is
        // already signed; for example, from 2 with state 1 and one pending file fetches again in 3
        // s, while from 2 with all files signed falls through to success.
        if((from != 2 && state == 1) || (from == 2 && !isCpl && state == 1) ){

            showLoadingDialog("正在签署");
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    // The first load is followed by a poll with from 1, and each later poll uses
                    // from 2.
                    getFilesAndState(from == 0 ? 1 : 2);
                }
            }, 3000);

        }else{
            loadingDialogDismiss();
            if(isCpl){
                // A list that is already fully signed on first load is just shown, with no success
                // callback.
                if(from == 0) return;
                /***
                 * 如果列表都是已签署、或其中待签的签名成功了，都拼装文件id返回外层
                 */
                Base.callBackListener.onSignBatchSuccess(userNo, Base.orderNo, fileIds.split(","));
                finish();
            }else if(state == 2){
                // The failure dialog appears only after polling or a signing result, never on
                // first load.
                if(from == 0) return;

                showFailedDialog();
            }
        }
    }

    private void showFailedDialog(){
        StringBuffer files = new StringBuffer();
        boolean hasAgree = false;
        for(FileInfoEx item : mList){
            // Pending type 4 files are each named; of the other pending types, only the first is
            // named; for example, pending [A type 4, B type 5, C type 1] lists "A" and "B".
            if(item.getState() == 1){
                //协议去重
                if(item.getFileType() == 4) {
                    files.append( item.getFileName());
                    files.append("\n");
                }else if (hasAgree == false){
                    hasAgree = true;
                    files.append( item.getFileName());
                    files.append("\n");
                }
            }
        }
        // trim drops the trailing newline left by the last append.
        String content = String.format("以下文件签署失败：\n%1$s", files.toString().trim());
        showDialog(content,
                "继续签署",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                "退出签署",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Code 4 tells the host that the user quit after a failed batch.
                        Base.callBackListener.onError(4, "批量签名异常结束");
                        finish();
                    }
                },
                false
                );
    }

    /***
     * 0:未读风险揭示书
     */
    private void readRiskLeveal(final FileInfoEx fileInfo){

        // The file's object key is matched against each risk's materialValue key to find the
        // RiskReveal record for this file.
        final OssRemoteFile ossFile = JSON.parseObject(fileInfo.getFileUrl(), OssRemoteFile.class);
        HttpMethod.getOrderInfo(this, Base.orderNo, new HttpCallback(){
            @Override
            public void onNext(Object o) {
                if(o == null) return;
                List<OrderInfo> orderInfos =(List<OrderInfo>)o;

                RiskReveal targetRisk = null;
                if(orderInfos != null && orderInfos.size() > 0){

                    // Only the first OrderInfo is checked; if its user differs from userNo, the
                    // whole activity closes with error -1.
                    if(!orderInfos.get(0).getUserNo().equals(userNo)){
                        Base.callBackListener.onError(-1, "签署UserNo与创建订单UserNo不一致");
                        finish();
                        return;
                    }

                    List<RiskReveal> risks = orderInfos.get(0).getRisks();
                    if(risks != null && risks.size() > 0){

                        for (int i = 0; i < risks.size(); i++) {
                            if (JSON.parseObject(risks.get(i).getMaterialValue(), OssRemoteFile.class).getObjectKey().equals(ossFile.getObjectKey())) {
                                targetRisk = risks.get(i);
                                break;
                            }
                        }
                    }
                }

                // When no risk matches, the whole activity closes with error -1, not just this
                // preview.
                if(targetRisk == null) {
                    Base.callBackListener.onError(-1, "未查询到该文件，请稍后重试");
                    finish();
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("url", JSON.parseObject(targetRisk.getMaterialValue(), OssRemoteFile.class).getUrl());
                bundle.putString("title", fileInfo.getFileName());
                bundle.putString("btnTxt", Base.getRiskSureTxt());
                // type 1 and the RiskReveal are passed to PreviewActivity; onReadRiskLeveal
                // listens on "risk_investor_read" for a RiskReveal and records its key.
                bundle.putInt("type", 1);
                bundle.putParcelable("data", targetRisk);
                ActivityUtil.next(OrderFilesSignActivity.this, PreviewActivity.class, bundle);
            }
        });
    }

    /**
     * Confirming reports onBack and closes; cancelling only dismisses the dialog.
     */
    private void showBackDialog(String txt){
        showDialog(getString(R.string.contract_back_dialog_tips,  txt),
                "确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Base.callBackListener.onBack();
                        finish();
                    }
                },
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                false
        );
    }

    /***
     * 显示dialog
     * @param message
     * @param onClickListener1
     * @param onClickListener2
     * @param isCancel
     */
    private void showDialog(String message,
                            String txt1,
                            DialogInterface.OnClickListener onClickListener1,
                            String txt2,
                            DialogInterface.OnClickListener onClickListener2,
                            boolean isCancel) {
        // No dialog is built once the activity is finishing, since showing a window then would
        // fail.
        if(isFinishing()) return;
        mDialog = new CustomDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage(message)
                .setPositiveButton(txt1, onClickListener1)
                .setNegativeButton(txt2, onClickListener2)
                .create();
        if(mDialog != null) {
            mDialog.setCanceledOnTouchOutside(isCancel);
            mDialog.setCancelable(isCancel);
            mDialog.show();
        }
    }

    @Override
    public void showLoadingDialog(String msg) {
        if(isFinishing()) return;
        // The inherited dialog is created once and reused; its text is updated on each call, and
        // it is shown only when hidden, so repeated polling calls do not stack dialogs.
        if(mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(OrderFilesSignActivity.this);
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
        // Unlike isComplete, an empty list counts as complete here, so back exits at once with
        // onBack.
        boolean isCpl = true;
        for(FileInfoEx item : mList){
            if(item.getState() == 1){
                isCpl = false;
                break;
            }
        }

        if(!isCpl){
            showBackDialog("文件");
        }else{
            Base.callBackListener.onBack();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same pending-file check as the toolbar back.
        backClick();
    }

    @Subscribe(tags = { @Tag("risk_investor_read")})
    public void onReadRiskLeveal(RiskReveal expRisk){
        String materialJson = expRisk.getMaterialValue();
        String objKey = JSON.parseObject(materialJson, OssRemoteFile.class).getObjectKey();
        // Keys are stored instead of flags, so the confirmation survives getFilesAndState
        // replacing the list items.
        riskSets.add(objKey);

        refreshRiskState();
        updListState();
    }

    @Subscribe(tags = { @Tag("order_file_readed_complate")})
    public void onExitReaded(Integer type){
        /***
         * 注意：只需要 更新点击预览过的文件为已阅读状态
         */
        refreshOtherFileState();
        // onFileReaded only records keys, so this event is what makes previewed files show as
        // read.
        updListState();
    }

    @Subscribe(tags = { @Tag("order_file_readed")})
    public void onFileReaded(FileInfoEx expFileInfo){
        String fileUrl = expFileInfo.getFileUrl();
        String objKey = JSON.parseObject(fileUrl, OssRemoteFile.class).getObjectKey();
        // No list refresh happens here; the flag shows after onExitReaded or the next reload.
        otherSets.add(objKey);
    }

    /***
     *
     * @param requestCode  0 表示签名成功
     */
    @Subscribe(tags = { @Tag("order_files_sign")})
    public void onSignSuccess(Integer requestCode){
        // Only code 0 (success) starts a refresh; any other code leaves the list unchanged.
        if(requestCode != 0) return;

        /***
         * 签名成功时重新获取该订单下的文件列表及签署状态
         */
        showLoadingDialog("正在签署");
        // from 2 makes processData end with the success callback or the failure dialog instead of
        // staying silent as on first load.
        getFilesAndState(2);
    }

}
