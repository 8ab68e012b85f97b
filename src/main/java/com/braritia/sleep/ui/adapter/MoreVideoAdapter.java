/*
 * Lists videos as rows with a cover image, title, keywords and duration. A tap stores the row's
 * position, reports it to the optional listener and rebinds all rows. The bind never reads the
 * stored position, so every row is drawn the same way. updateData replaces the rows and addData
 * appends to them, and both change the list given to the constructor in place.
 */
package com.braritia.sleep.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.braritia.sleep.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class MoreVideoAdapter extends RecyclerView.Adapter<MoreVideoAdapter.RecyclerViewHolder> {
	private Activity mActivity;
	private List<VideoInfoBean> mList;
	private int currentPosition = 0;
	
	public MoreVideoAdapter(Activity mActivity, List<VideoInfoBean> list) {
		Log.d("TAG--",""+list.size());
		this.mActivity = mActivity;
		this.mList = list;
	}
	
	private OnItemClickListener onItemClickListener;
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	
	@NonNull
	@Override
	public MoreVideoAdapter.RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		Log.d("TAG--","onCreateViewHolder");
		View view = LayoutInflater.from(mActivity).inflate(R.layout.more_video_item,null);
		RecyclerViewHolder holder = new RecyclerViewHolder(view);
		try {
			holder.itemContainer.setOnClickListener(view1 -> {
				// The position is read at click time. It is -1 (NO_POSITION) when the row is
				// unbound, and -1 is passed on unchanged.
				int pos = holder.getAdapterPosition();
				currentPosition = pos;
				if (onItemClickListener != null){
					onItemClickListener.onItemClick(pos);
				}
				notifyDataSetChanged();
			});
		}catch (Exception e){
			e.printStackTrace();
		}
		return holder;
	}
	
	@Override
	public void onBindViewHolder(@NonNull MoreVideoAdapter.RecyclerViewHolder holder, int index) {
		// Unlike the other adapters here, this one leaves holders recyclable. Each bind therefore
		// rewrites the image and all three texts, so a reused row never shows a previous row's
		// data.
		Log.d("TAG---class",String.valueOf(index));
		try {
			// A missing or empty cover URL shows default_img. Otherwise the URL itself is loaded.
			if(TextUtils.isEmpty(mList.get(index).getCoverImage())) {
				Glide.with(mActivity).load(R.mipmap.default_img).into(holder.imageView);
			} else {
				Glide.with(mActivity).load(mList.get(index).getCoverImage()).into(holder.imageView);
			}
			holder.titleView.setText(mList.get(index).getTitle());
			holder.tvDetails.setText(mList.get(index).getKeywords());
			holder.videoTimeViews.setText(mList.get(index).getDuration());
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void updateData(List<VideoInfoBean> mList){
		// The argument must be a different list object from the held one, because clear runs
		// before addAll.
		this.mList.clear();
		this.mList.addAll(mList);
		notifyDataSetChanged();
	}
	public void addData(List<VideoInfoBean> mList){
		// New rows go after the current ones, so existing positions stay valid.
		this.mList.addAll(mList);
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemCount() {
		return mList.size();
	}
	
	class RecyclerViewHolder extends RecyclerView.ViewHolder{
		private ImageView imageView;
		private TextView titleView,tvDetails,videoTimeViews;
		private LinearLayout itemContainer;
		public RecyclerViewHolder(@NonNull View view) {
			super(view);
			imageView = view.findViewById(R.id.class_item_img);
			titleView = view.findViewById(R.id.class_item_title);
			itemContainer = view.findViewById(R.id.class_item_container);
			tvDetails = view.findViewById(R.id.tvDetails);
			videoTimeViews = view.findViewById(R.id.videoTimeViews);
		}
	}
	
	public interface OnItemClickListener {
		void onItemClick(int pos);
	}
}
