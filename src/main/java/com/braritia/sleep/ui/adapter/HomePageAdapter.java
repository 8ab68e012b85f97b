/*
 * Shows sound entries as rows, each with a picture from a fixed image table and the entry's title,
 * and draws one row as selected. currentPosition holds the selected row. A tap on a row sets it,
 * reports the position to the optional listener and rebinds every row so the highlight moves. The
 * list given to the constructor is held by reference, so updateData and addData change the
 * caller's list in place, and some of them also move the selection.
 */
package com.braritia.sleep.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.braritia.sleep.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class HomePageAdapter extends RecyclerView.Adapter<HomePageAdapter.RecyclerViewHolder>{
	private Activity mActivity;
	private List<VideoInfoBean> mList;
	private int [] sleepImage;
	/**
	 * Index of the highlighted row. Row 0 is highlighted until a tap or an updateData call changes
	 * it.
	 */
	private int currentPosition = 0;
	public HomePageAdapter(Activity activity, List<VideoInfoBean> list) {
		Log.d("TAG--",""+list.size());
		mActivity = activity;
		mList = list;
		// Images are matched to rows by position. Row 0 gets the first entry, row 11 the last and
		// row 12 the first again, whatever order mList has.
		sleepImage=new int[]{
				R.mipmap.bonfire_sound,
				R.mipmap.kafei_sound,
				R.mipmap.farm_sound,
				R.mipmap.forest_sound,
				R.mipmap.leaves_sound,
				R.mipmap.night_sound,
				R.mipmap.rain_sound,
				R.mipmap.heliu_sound,
				R.mipmap.boat_sound,
				R.mipmap.sea_sound,
				R.mipmap.thunder_sound,
				R.mipmap.train_sound,
		};
	}
	
	private OnItemClickListener onItemClickListener;
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	
	@NonNull
	@Override
	public HomePageAdapter.RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		Log.d("TAG--","onCreateViewHolder");
		View view = LayoutInflater.from(mActivity).inflate(R.layout.item_home_page_music,null);
		RecyclerViewHolder holder = new RecyclerViewHolder(view);
		try {
			holder.ItemWoodenFish.setOnClickListener(view1 -> {
				// The position is read at click time, so it reflects any shift after a list
				// change. It is RecyclerView.NO_POSITION (-1) when the row is unbound, and -1 is
				// then stored and reported unchanged.
				int pos = holder.getAdapterPosition();
				currentPosition = pos;
				if (onItemClickListener != null){
					onItemClickListener.onItemClick(pos);
				}
				// Rebinding every row is what removes cheek_s from the previously selected row and
				// applies it to the tapped one.
				notifyDataSetChanged();
			});
		}catch (Exception e){
		}
		return holder;
	}
	
	@Override
	public void onBindViewHolder(@NonNull HomePageAdapter.RecyclerViewHolder holder, int index) {
		// Stops RecyclerView from recycling this holder for another position.
		holder.setIsRecyclable(false);
		Log.d("TAG---index",String.valueOf(index));
		try {
			if (currentPosition == index){
				holder.linWooden.setBackground(mActivity.getResources().getDrawable(R.mipmap.cheek_s));
			}else{
				holder.linWooden.setBackground(mActivity.getResources().getDrawable(R.mipmap.cheek_n));
			}
			// A missing or empty cover URL shows rain_sound. Any other URL only selects the second
			// branch, where the picture comes from sleepImage by position and the URL itself is
			// never loaded.
			if (TextUtils.isEmpty(mList.get(index).getCoverImage())){
				Glide.with(mActivity).load(R.mipmap.rain_sound).into(holder.imageMusic);
			}else{
				Glide.with(mActivity).load(sleepImage[index % sleepImage.length]).into(holder.imageMusic);
			}
			holder.textTitle.setText(mList.get(index).getTitle());
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * clear() runs before addAll(), so the argument must be a different list object from the held
	 * one, or every row disappears.
	 */
	public void updateData(List<VideoInfoBean> mList,int selected){
		try {
			this.mList.clear();
			this.mList.addAll(mList);
			this.currentPosition = selected;
			notifyDataSetChanged();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@SuppressLint("NotifyDataSetChanged")
	public void updateData(int selected){
		try {
			this.currentPosition = selected;
			notifyDataSetChanged();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the rows but keeps currentPosition, so the same index stays highlighted even if it
	 * now holds another entry or lies past the end. The same rule about passing a different list
	 * object applies.
	 */
	@SuppressLint("NotifyDataSetChanged")
	public void updateData(List<VideoInfoBean> mList){
		try {
			this.mList.clear();
			this.mList.addAll(mList);
			notifyDataSetChanged();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Appends rather than replaces, so existing rows keep their positions. select is an index into
	 * the whole grown list.
	 */
	@SuppressLint("NotifyDataSetChanged")
	public void addData(List<VideoInfoBean> mList,int select){
		this.currentPosition = select;
		this.mList.addAll(mList);
		notifyDataSetChanged();
	}
	@SuppressLint("NotifyDataSetChanged")
	public void addData(List<VideoInfoBean> mList){
		this.mList.addAll(mList);
		notifyDataSetChanged();
	}
	@Override
	public int getItemCount() {
		return mList.size();
	}
	
	class RecyclerViewHolder extends RecyclerView.ViewHolder{
		private RelativeLayout ItemWoodenFish;
		private LinearLayout linWooden;
		private ImageView imageMusic;
		private TextView  textTitle;
		public RecyclerViewHolder(@NonNull View itemView) {
			super(itemView);
			imageMusic = itemView.findViewById(R.id.imageMusic);
			textTitle = itemView.findViewById(R.id.textTitle);
			linWooden = itemView.findViewById(R.id.linWooden);
			ItemWoodenFish = itemView.findViewById(R.id.ItemWoodenFish);

		}
	}

	public interface OnItemClickListener {
		void onItemClick(int pos);
	}
}
