/*
 * Lists files with a name and a status badge, and forwards row taps to an optional click listener.
 * A file with state 2 gets the signed badge. Any other file gets a confirmed or pending badge only
 * when preview-only is off and either its file type is 1 or Base requires reading all files in
 * batch signing; otherwise the badge is hidden. The badge background is filled or outlined
 * depending on the style's state view mode. The outline width comes from a per-holder unit
 * computed when the holder is created.
 */
package com.mitator.signstandardsdk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.event.OnRecyclerViewClickListener;
import com.mitator.signstandardsdk.http.bean.FileInfoEx;

import java.util.List;

public class OrderFileAdapter extends RecyclerView.Adapter<OrderFileAdapter.FileViewHolder> {

    private List<FileInfoEx> list;
    private Context context;
    /**
     * Read at bind time, so it must be set before rows are bound for those rows to respond to
     * taps.
     */
    private OnRecyclerViewClickListener listener;//点击事件

    /**
     * When true, unsigned files never show a badge; signed files still do.
     */
    private boolean previewOnly = false;

    public OrderFileAdapter(Context context, List<FileInfoEx> list) {
        this.list = list;
        this.context = context;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setListener(OnRecyclerViewClickListener mOnRecyclerViewClickListener) {
        this.listener = mOnRecyclerViewClickListener;
    }

    public void setPreviewOnly(boolean previewOnly) {
        this.previewOnly = previewOnly;
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, final int position) {
        final FileInfoEx entity = list.get(position);
        holder.tvwFileName.setText(entity.getFileName());

        // mutate gives this row its own drawable state, so setting color or stroke here does not
        // change the shared resource used by other rows.
        GradientDrawable bg = (GradientDrawable) ContextCompat.getDrawable(context,R.drawable.ttd_bg_state_signed).mutate();
        if (entity.getState() == 2) {
            holder.tvwState.setText("已签署");
            holder.tvwState.setTextColor(Color.parseColor(Base.style.getBatchSignStyle().getSignedTextColor()));
            // Mode 0 fills the badge with the signed background color. Any other mode draws a
            // transparent badge whose stroke is half the holder's dp unit wide, in the signed text
            // color.
            if (Base.style.getBatchSignStyle().getStateViewModel() == 0) {
                bg.setColor(Color.parseColor(Base.style.getBatchSignStyle().getSignedBgColor()));
            } else {
                bg.setColor(Color.TRANSPARENT);
                bg.setStroke(holder.dp / 2, Color.parseColor(Base.style.getBatchSignStyle().getSignedTextColor()));
            }

            holder.tvwState.setBackground(bg);
            holder.tvwState.setVisibility(View.VISIBLE);

        } else {  //未签署
            if (!previewOnly && (entity.getFileType() == 1 || Base.isSignBatchWithNeedReadAllFiles())) {
                // A risk state of 1 counts as confirmed; any other value is treated as pending.
                String txt = entity.getRiskState() == 1 ? "已确认" : "待确认";
                int txtColor = entity.getRiskState() == 1 ? Color.parseColor(Base.style.getBatchSignStyle().getSureTextColor()) : Color.parseColor(Base.style.getBatchSignStyle().getUnSureTextColor());
                holder.tvwState.setText(txt);
                holder.tvwState.setTextColor(txtColor);

                if (Base.style.getBatchSignStyle().getStateViewModel() == 0) {
                    bg.setColor(entity.getRiskState() == 1 ? Color.parseColor(Base.style.getBatchSignStyle().getSureBgColor()) : Color.parseColor(Base.style.getBatchSignStyle().getUnSureBgColor()));
                } else {
                    bg.setColor(Color.TRANSPARENT);
                    bg.setStroke(holder.dp / 2, txtColor);
                }

                holder.tvwState.setBackground(bg);
                holder.tvwState.setVisibility(View.VISIBLE);
            } else {
                // The text is cleared as well as hidden, so a recycled holder carries no stale
                // label.
                holder.tvwState.setText("");
                holder.tvwState.setVisibility(View.GONE);
            }

        }
        if (listener != null) {
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the listener the bound entity and its position.
                    listener.onItemClick(v, entity, position);
                }
            });
        }

    }



    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_order_file, viewGroup, false);
        return new FileViewHolder(view);
    }

    static class FileViewHolder extends RecyclerView.ViewHolder {
        TextView tvwFileName, tvwState;
        RelativeLayout layout;
        /**
         * Unit for padding and stroke width; it stays 0 unless the style mode is 1 when the holder
         * is created.
         */
        int dp;

        public FileViewHolder(View itemView) {
            super(itemView);
            tvwFileName = itemView.findViewById(R.id.tvwFileName);
            tvwState = itemView.findViewById(R.id.tvwState);
            layout = itemView.findViewById(R.id.layout);


            if (Base.style.getBatchSignStyle().getStateViewModel() == 1) {
                // Example: a bottom padding of 12 px gives dp 4, so padding becomes 20 left and
                // right, 4 top and 8 bottom, and the stroke is 2 px. This runs once per holder, so
                // rebinding does not scale the padding again.
                dp = tvwState.getPaddingBottom() / 3;
                tvwState.setPadding(dp * 5, dp, dp * 5, dp * 2);
            }
        }
    }
}
