/*
 * Shows risk lines as checkable rows, and tapping a row flips its entity's read flag. Binding
 * draws the checkbox image and its background color from that flag and from the shared style in
 * Base. Each tap flips the flag in the list, redraws only that row's icon, and posts a
 * SlideSuccessEvent on RxBus. The event carries the last index once every entry is read, and -1
 * otherwise.
 */
package com.mitator.signstandardsdk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.event.SlideSuccessEvent;
import com.mitator.signstandardsdk.http.bean.RiskLineEntity;

import java.util.List;

public class CheckAdapter extends RecyclerView.Adapter<CheckAdapter.CheckViewHolder> {

    /**
     * The entities are held by reference and changed in place, so read flags set here are visible
     * to anyone holding the same list.
     */
    private List<RiskLineEntity> list;
    private Context context;

    public CheckAdapter(Context context,List<RiskLineEntity> list){
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(CheckViewHolder holder, final int position) {
        holder.TvContent.setText(list.get(position).getContent());

        holder.imgRead.setImageResource(list.get(position).getIsRead()?R.mipmap.ttd_chk_checked:R.mipmap.ttd_chk_normal);
        // Color.parseColor throws IllegalArgumentException when a string is not a recognised
        // color, so the style getters must return valid color strings.
        holder.imgRead.setBackgroundColor(Color.parseColor(list.get(position).getIsRead()? Base.style.getRiskViewStyle().getCheckedColor():Base.style.getRiskViewStyle().getNormalColor()));

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isRead = list.get(position).getIsRead();
                // The row is redrawn directly rather than through a notify call, so the new state
                // shows without a rebind.
                list.get(position).setIsRead(!isRead);
                holder.imgRead.setImageResource(!isRead?R.mipmap.ttd_chk_checked:R.mipmap.ttd_chk_normal);
                holder.imgRead.setBackgroundColor(Color.parseColor(!isRead? Base.style.getRiskViewStyle().getCheckedColor():Base.style.getRiskViewStyle().getNormalColor()));
                // Posted on every tap, including an uncheck. With 3 entries all read the payload
                // is 2; after unchecking any of them it becomes -1.
                RxBus.get().post(new SlideSuccessEvent(iscomplate()?list.size()-1:-1));
            }
        });
    }

    /**
     * Stops at the first unread entry; an empty list yields true.
     */
    private boolean iscomplate(){
        boolean complate = true;
        for (RiskLineEntity entity:list) {
            if(!entity.getIsRead()){
                complate = false;
                break;
            }
        }
        return complate;
    }

    @Override
    public CheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_risk_check_line, parent, false);
        return new CheckViewHolder(view);
    }

    static class CheckViewHolder extends RecyclerView.ViewHolder {
        ImageView imgRead;
        TextView TvContent;
        LinearLayout layout;

        public CheckViewHolder(View itemView) {
            super(itemView);
            imgRead = itemView.findViewById(R.id.imgRead);
            TvContent = itemView.findViewById(R.id.TvContent);
            layout = itemView.findViewById(R.id.layout);
        }
    }
}
