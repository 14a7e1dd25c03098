/*
 * Drives a slide-to-confirm sequence over risk lines. Only the entry flagged current accepts a
 * drag. A successful slide marks that entry read and passes the current flag to the next entry. A
 * drag must start in the left quarter of the screen and be released beyond two thirds of its
 * width, both measured in raw screen x against the display width read at construction. Drag state
 * lives in adapter fields shared by every row. Each successful release posts a DragComplateEvent
 * on RxBus, plus a SlideSuccessEvent when the last entry is finished, and any started drag ends
 * with the whole list being rebound.
 */
package com.mitator.signstandardsdk.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.event.DragComplateEvent;
import com.mitator.signstandardsdk.event.SlideSuccessEvent;
import com.mitator.signstandardsdk.http.bean.RiskLineEntity;

import java.util.List;

public class SlideAdapter extends RecyclerView.Adapter<SlideAdapter.SlideViewHolder> {
    private List<RiskLineEntity> list;
    private Context context;
    /**
     * Display width in pixels, read once in the constructor; both touch thresholds are derived
     * from it.
     */
    private int width;

    /**
     * Shared across rows. It is set on ACTION_DOWN and read by the MOVE and UP events that follow,
     * so only one drag is tracked at a time.
     */
    boolean isDrag = false;
    private int touchX;
    private TranslateAnimation translateAnimation;

    /**
     * Builds a fresh hint animation on each call, which slides the finger icon 300 px right over
     * one second and restarts forever; the field keeps only the latest one.
     */
    private TranslateAnimation getAnimation(){
        translateAnimation = new TranslateAnimation(0, 300, 0, 0);
        translateAnimation.setDuration(1000);
        translateAnimation.setRepeatCount(Animation.INFINITE);    //循环
        translateAnimation.setRepeatMode(Animation.RESTART);      //从头重复
        return translateAnimation;
    }

    public SlideAdapter(Context context, List<RiskLineEntity> list){
        this.list = list;
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(SlideViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.TvContent.setText(list.get(position).getContent());
        // Both text views get the same content.
        holder.TvContent1.setText(list.get(position).getContent());

        holder.IvFinger.setVisibility(View.GONE);

        // Read rows show the check mark and a transparent cover; unread rows show the slide
        // background and the label.
        if (list.get(position).getIsRead()) {
            holder.IvRead.setVisibility(View.VISIBLE);
            holder.ViewCover.setBackgroundResource(R.drawable.ttd_slide_trans);
            holder.TvLabel.setVisibility(View.GONE);
            holder.ViewCover.setEnabled(false);
        } else {
            holder.IvRead.setVisibility(View.INVISIBLE);
            holder.ViewCover.setBackgroundResource(R.drawable.ttd_slide_bg);
            holder.TvLabel.setVisibility(View.VISIBLE);
            holder.ViewCover.setEnabled(true);
        }
        // The current flag overrides the enabled state set above. Only the current row's cover is
        // enabled, so a read row that is not current, or any later row, cannot be dragged.
        if (list.get(position).getIsCurrent()) { //如果是当前阅读的
            holder.ViewCover.setEnabled(true);
            holder.IvFinger.setVisibility(View.VISIBLE);
            holder.IvFinger.setAnimation(getAnimation());
        }
        else { //设置后面的item不可阅读
            holder.ViewCover.setEnabled(false);
        }

        holder.ViewCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN: //起点
                        // Example with a 1080 px display: a press at x 200 is within 270 and
                        // starts a drag, hiding the hint and the label. A press at x 400 leaves
                        // the drag off for the rest of the gesture.
                        touchX = (int) event.getRawX();
                        if (touchX > width / 4) {
                            isDrag = false;
                        } else {
                            holder.IvFinger.clearAnimation();
                            holder.IvFinger.setVisibility(View.GONE);
                            holder.TvLabel.setVisibility(View.GONE);
                            holder.ViewCover.setBackgroundResource(R.drawable.ttd_slide_gradient);
                            isDrag = true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE: //拖动
                        if (isDrag) {
                            int dragX = (int) event.getRawX();
                            int distance = dragX-touchX;
                            // The cover's left edge follows the finger but never moves left of
                            // where it started.
                            holder.ViewCover.setLeft(Math.max(distance,0));
                        }
                        break;
                    case MotionEvent.ACTION_UP:  //抬起
                        // The cover snaps back on every release, whether or not the slide
                        // succeeded.
                        holder.ViewCover.setLeft(0);
                        if(isDrag) {
                            int endX = (int) event.getRawX();
                            // With a width of 1080 the threshold is 1080/3*2 = 720, because the
                            // integer division happens first.
                            if (endX > width/3*2) { //滑到2/3的位置
                                for (int i = 0; i < list.size(); i++) {
                                   list.get(i).setIsCurrent(false);
                                }
                                // On the last entry no row becomes current, so no cover stays
                                // enabled.
                                if (position < list.size()-1) { //下一条设为当前阅读
                                    list.get(position+1).setIsCurrent(true);
                                }
                                list.get(position).setIsRead(true);//标记已读

                                if (position == list.size() - 1) {//如果是最后一条
                                    RxBus.get().post(new SlideSuccessEvent(position));
                                }
                                RxBus.get().post(new DragComplateEvent(position));
                            }
                            // Rebinds even after a short release, so the cover, label and hint of
                            // a started drag are restored.
                            notifyDataSetChanged(); //刷新展示
                        }
                        break;
                 }
                // Consumes every event, so the cover does not pass touches on to other handlers.
                return true;
            }
        });
    }

    @Override
    public SlideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_risk_switch_line, parent, false);
        return new SlideViewHolder(view);
    }
    // 文本布局
    static class SlideViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ViewCover;
        ImageView IvFinger;
        RelativeLayout TvLabel;
        ImageView IvRead;
        TextView TvContent,TvContent1;

        public SlideViewHolder(View itemView) {
            super(itemView);
            ViewCover = itemView.findViewById(R.id.ViewCover);
            IvFinger = itemView.findViewById(R.id.IvFinger);
            TvLabel = itemView.findViewById(R.id.TvLabel);
            IvRead = itemView.findViewById(R.id.IvRead);
            TvContent = itemView.findViewById(R.id.TvContent);
            TvContent1 = itemView.findViewById(R.id.TvContent1);
        }
    }
}
