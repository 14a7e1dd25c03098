/*
 * Shows a rate-this-app screen. A back icon presses back, and a red button opens this app's page
 * in a store app through a market URI. If launching fails, a notice dialog is shown instead.
 */
package com.pelranor.tianlang.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.pelranor.tianlang.R;
import com.pelranor.tianlang.dialog.CommonDialog;
import com.pelranor.tianlang.listener.OnDxClickListener;
import com.pelranor.tianlang.manager.DialogManager;
import com.dalvalio.tl_image.drawable.DrawableUtils;
import com.dalvalio.ui.tlview.TLImageView;

import java.util.List;

public class CommentFragment extends BaseFragment{
    private TLImageView backImage;
    private TextView commentButton;
    /**
     * One listener serves both views and tells them apart by id; any other id is ignored.
     */
    private OnDxClickListener clickListener = new OnDxClickListener(){
        @Override
        public void onDxClick(View view) {
            switch(view.getId()){
                case R.id.tlBackImgForFragment:
                    getActivity().onBackPressed();
                    break;
                case R.id.commentButton:
                    try {
                        // Builds an ACTION_VIEW intent for the market details URI, with this app's
                        // package name as the id.
                        Intent intent = buildMarketIntent(getMContext());
                        // Android requires NEW_TASK when an activity is started from a context
                        // that is not an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getMContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogManager.Companion.getInstance().updateCommon(getActivity(), "温馨提示", "非常抱歉，暂不支持评价", false,
                                false, new CommonDialog.OnClickListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                    @Override
                                    public void onSure() {

                                    }
                                }, "确定");
                    }
                    break;
            }
        }
    };

    @Override
    protected void findViews() {
        commentButton = activity.findViewById(R.id.commentButton);
        backImage = activity.findViewById(R.id.tlBackImgForFragment);
    }

    public Intent buildMarketIntent(Context context) {
        String url = "market://details?id=" + context.getPackageName();
        Uri uri = Uri.parse(url);
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * True when queryIntentActivities finds no activity for the intent or returns null.
     */
    public boolean isNotResolvable(Context context, Intent intent) {
        List<ResolveInfo> activities = context.getPackageManager()
                .queryIntentActivities(intent, 32);
        return activities == null || activities.size() <= 0;
    }

    /**
     * Opens a URL with ACTION_VIEW in a new task. Unlike the comment button path, a failed launch
     * is not caught here.
     */
    public void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void initViews() {
        if(null != titleText){
            titleText.setText("给我评价");
        }
        // commentButton must exist in the host layout. Otherwise findViews leaves it null, this
        // line throws, and onActivityCreated only prints the error and skips setListener.
        commentButton.setBackground(DrawableUtils.Companion.get().getCustomDrawable(15, activity.getResources().getColor(R.color.tl_color_red)));

    }

    @Override
    protected void setListener() {
        commentButton.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);
    }

    @Override
    public void initDatas() {

    }

    @Override
    protected int setContent() {
        return R.layout.comment_fragment;
    }

}
