/*
 * Lists recharge plans as rows showing the name, the original price struck through, the sale price
 * and the amount saved, with one row styled as selected. A tap stores the row's position in
 * currentPosition, reports it to the optional listener and rebinds every row, which moves the
 * selected styling to the tapped row. updateData swaps the rows in place inside the list given to
 * the constructor.
 */
package com.braritia.sleep.ui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braritia.sleep.R;
import com.zsxf.framework.bean.RechageBean;

import java.util.List;

public class MembershipCenterAdapter extends RecyclerView.Adapter<MembershipCenterAdapter.RecyclerViewHolder> {
	private Activity mActivity;
	private List<RechageBean> mList;
	/**
	 * Selected row index. The first plan is styled as selected until a tap changes it.
	 */
	private int currentPosition = 0;
	private String type;
	public MembershipCenterAdapter(Activity mActivity, List<RechageBean> mList) {
		Log.d("TAG--",""+mList.size());
		this.mActivity = mActivity;
		this.mList = mList;
	}
	
	private OnItemClickListener onItemClickListener;
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	
	@NonNull
	@Override
	public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		Log.d("TAG--","onCreateViewHolder");
		View view = LayoutInflater.from(mActivity).inflate(R.layout.membership_center_vip_item,null);
		RecyclerViewHolder holder = new RecyclerViewHolder(view);
		holder.itemContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The position is read at click time, so it reflects any shift after a list
				// change. RecyclerView.NO_POSITION (-1) is stored and reported unchanged.
				int pos = holder.getAdapterPosition();
				currentPosition = pos;
				if (onItemClickListener != null){
					onItemClickListener.onItemClick(pos);
				}
				// A full rebind is needed because the previously selected row must be restyled as
				// well.
				notifyDataSetChanged();
			}
		});
		return holder;
	}
	
	@Override
	public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int index) {
		// Keeps this holder from being recycled for another position.
		holder.setIsRecyclable(false);
		Log.d("TAG---",String.valueOf(index));
		try {
			mList.get(index).getDescription();
			// Both branches set the same texts. They differ only in colours, backgrounds and the
			// badge.
			if (currentPosition == index) {
				holder.titleView.setText(mList.get(index).getName());
				holder.priceView.setText("原价:¥"+ mList.get(index).getPrice()+"");
				holder.salePriceView.setText(""+ mList.get(index).getSalePrice());
				// setFlags replaces every paint flag with strike-through plus anti-alias, which
				// draws the original price crossed out.
				holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				// The saving is price minus sale price. For example, a price of 30 with a sale
				// price of 18 gives 12, which is shown after 立省.
				String saving = String.valueOf(mList.get(index).getPrice()-mList.get(index).getSalePrice());
				holder.tvPtonts.setText("立省"+saving);
				// The tvSonter badge appears only when the first plan is the selected row. On
				// every other row, selected or not, it is hidden.
				if (index == 0){
					holder.tvSonter.setVisibility(View.VISIBLE);
				}else{
					holder.tvSonter.setVisibility(View.GONE);
				}
					// Selected rows get white text and the membership_center_rel_itme and
					// vip_establish_a_province_off backgrounds.
					holder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.membership_center_rel_itme));
					holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.white));
					holder.tvGoldCoin.setTextColor(mActivity.getResources().getColor(R.color.white));
					holder.priceView.setTextColor(mActivity.getResources().getColor(R.color.white));
					holder.salePriceView.setTextColor(mActivity.getResources().getColor(R.color.white));
					holder.linProvince.setBackground(mActivity.getResources().getDrawable(R.drawable.vip_establish_a_province_off));
					holder.tvPtonts.setTextColor(mActivity.getResources().getColor(R.color.white));
			} else {
				holder.titleView.setText(mList.get(index).getName());
				holder.priceView.setText("原价:¥"+ mList.get(index).getPrice()+"");
				holder.salePriceView.setText(""+ mList.get(index).getSalePrice());
				holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				String saving = String.valueOf(mList.get(index).getPrice()-mList.get(index).getSalePrice());
				holder.tvPtonts.setText("立省"+saving);
				// Unselected rows get color_D4D3D1 text and the backgrounds set here.
				holder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.background_rechage_circle_selected));
				holder.tvSonter.setVisibility(View.GONE);
				holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.color_D4D3D1));
				holder.tvGoldCoin.setTextColor(mActivity.getResources().getColor(R.color.color_D4D3D1));
				holder.priceView.setTextColor(mActivity.getResources().getColor(R.color.color_D4D3D1));
				holder.salePriceView.setTextColor(mActivity.getResources().getColor(R.color.color_D4D3D1));
				holder.linProvince.setBackground(mActivity.getResources().getDrawable(R.drawable.vip_establish_a_province_no));
				holder.tvPtonts.setTextColor(mActivity.getResources().getColor(R.color.color_D4D3D1));
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * clear() runs first, so the argument must be a different list object from the held one.
	 * currentPosition is left unchanged and may point past the new end.
	 */
	public void updateData(List<RechageBean> mList){
		this.mList.clear();
		this.mList.addAll(mList);
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemCount() {
		return mList.size();
	}
	
	public class RecyclerViewHolder extends RecyclerView.ViewHolder{
		private  RelativeLayout itemContainer;
		private  TextView titleView, priceView,salePriceView,tvGoldCoin,tvPtonts;
		private LinearLayout linProvince,tvSonter;
		
		public RecyclerViewHolder(View view){
			super(view);
			titleView = view.findViewById(R.id.rechage_item_title);
			priceView = view.findViewById(R.id.rechage_item_price);
			salePriceView = view.findViewById(R.id.salePriceView);
			tvGoldCoin = view.findViewById(R.id.tvGoldCoin);
			itemContainer = view.findViewById(R.id.itemContainer);
			tvPtonts = view.findViewById(R.id.tvPtonts);

			linProvince = view.findViewById(R.id.linProvince);
			tvSonter = view.findViewById(R.id.tvSonter);
		}
	}
	
	public interface OnItemClickListener {
		void onItemClick(int pos);
	}
}
