/*
 * Shows yes/no visit questions in a ListView and collects the answers in a map keyed by question
 * number, with 1 for yes and 0 for no. The buttons write to the map on click, and each bind
 * restores the buttons from it, so answers survive view recycling. The map can then be read
 * directly or as a JSON string.
 */
package com.mitator.signstandardsdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.http.bean.VisitQuestionEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitDetailAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<VisitQuestionEntity> mList;
	private Context mContext;
	/**
	 * Only answered questions have an entry; a later click on the same question replaces its
	 * answer.
	 */
	private Map<Integer, Integer> mapData = new HashMap<>();   //问题编号，回答

	/**
	 * Returns the live map, so the caller's changes affect what rows show and what is serialized.
	 */
	public Map<Integer, Integer> getMapData() {
		return mapData;
	}

	/**
	 * Each entry becomes an object with string values; for example, question 3 answered yes gives
	 * {"questionNo":"3","questionAnswer":"1"}. Order follows HashMap iteration rather than list
	 * order, and an empty map gives [].
	 */
	public String getQuestionAnswersJson() {
		JSONArray jsonArray = new JSONArray();
		for (Map.Entry<Integer, Integer> entry : mapData.entrySet()) {
			JSONObject item = new JSONObject();
			item.put("questionNo", entry.getKey() + "");
			item.put("questionAnswer", entry.getValue() + "");
			jsonArray.add(item);
		}
		return jsonArray.toJSONString();
	}

	public VisitDetailAdapter(Context context, List<VisitQuestionEntity> list) {
		this.mList = list;
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	  存放控件
	   */
	static class ContractViewHolder {
		private TextView title;
		private RadioButton BtnYes;
		private RadioButton BtnNo;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContractViewHolder viewHolder;
		// Inflates the row and caches its child views in the tag only for new rows; recycled rows
		// reuse the cached views.
		if (convertView == null) {
			viewHolder = new ContractViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_order_visit, parent, false);
			viewHolder.title = convertView.findViewById(R.id.title);
			viewHolder.BtnYes = convertView.findViewById(R.id.BtnYes);
			viewHolder.BtnNo = convertView.findViewById(R.id.BtnNo);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ContractViewHolder) convertView.getTag();
		}

		final VisitQuestionEntity entity = mList.get(position);
		// Listeners are replaced on every bind, so a recycled row writes to the question it now
		// shows.
		viewHolder.BtnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mapData.put(entity.getQuestionNo(), 0);
			}
		});
		viewHolder.BtnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mapData.put(entity.getQuestionNo(), 1);
			}
		});

		viewHolder.title.setText(entity.getQuestionTopic());
		Integer answer = mapData.get(entity.getQuestionNo());
		// With no stored answer both buttons are cleared, so a recycled row shows no leftover
		// choice.
		viewHolder.BtnYes.setChecked(answer != null && answer == 1);
		viewHolder.BtnNo.setChecked(answer != null && answer == 0);

		return convertView;
	}

}
