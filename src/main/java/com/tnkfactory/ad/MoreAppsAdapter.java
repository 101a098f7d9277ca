/*
 * Binds rows of one ValueObject table to item views in a grid, filling each real ad row with its
 * name, description, icon, badge and tag button. Each row's view_type picks the layout: 0 is an
 * ad, 1 an empty filler cell. Icon loading goes to an AdIconLoader that has to be set through
 * setIconLoader before a real row is drawn or the icon loader is paused or resumed.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tnkfactory.framework.vo.ValueObject;

public class MoreAppsAdapter extends BaseAdapter {
	private Context					context = null;
	private ValueObject 			adVO = null;
	private AdIconLoader			iconLoader = null;
	
	public MoreAppsAdapter(Context context) {
		this.context = context;
	}
	
	public void setIconLoader(AdIconLoader iconLoader) {
		this.iconLoader = iconLoader;
	}
	
	public void pauseIconLoader() {
		this.iconLoader.pause();
	}
	
	public void resumeIconLoader() {
		this.iconLoader.resume();
	}
	
	/**
	 * Null or empty input is ignored, so the previous list, if any, stays shown and no refresh is
	 * triggered.
	 */
	public void setAdList(ValueObject adVO) {
		if(adVO != null && adVO.size() > 0) {
			this.adVO = adVO;
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		// Until a non-empty list arrives the count is 0, so getItem and getItemViewType are never
		// reached with a null table.
		return this.adVO == null ? 0 : this.adVO.size();
	}

	@Override
	public Object getItem(int position) {
		return this.adVO.getRowAsVo(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	/**
	 * The result must be 0 or 1 to fit getViewTypeCount; any other view_type value breaks view
	 * recycling.
	 */
	@Override
	public int getItemViewType(int position) {
		int viewType = this.adVO.getInt(position, "view_type", 0);
		return viewType;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = this.getItemViewType(position);
		if(viewType == 0) {
			if(convertView == null) {
				convertView = MoreAppsItemView.inflate(context, false);
			}
			
			ValueObject vo = (ValueObject) this.getItem(position);
			// Child views are found by the numeric ids 1 to 5, so the inflated item layout has to
			// carry exactly these ids.
			TextView view = (TextView) convertView.findViewById(1);
			// Spaces become non-breaking spaces, so the text does not wrap between words.
			view.setText(vo.getString("app_nm","").replace(" ", "\u00A0"));
			TextView desc = (TextView) convertView.findViewById(2);
			desc.setText(vo.getString("corp_desc","").replace(" ", "\u00A0"));
			
			long appId = vo.getLong("app_id");
			long updateMillis = vo.getLong("updt_dt");
					
			convertView.setTag(appId);
			
			ImageView image = (ImageView) convertView.findViewById(3);
			iconLoader.loadPhoto(image, appId, updateMillis);
			
			ImageView badgeView = (ImageView) convertView.findViewById(4);
			int badgeTag = vo.getInt("badge_tag",0);
			
			// Each branch sets or clears the image, because a recycled view would otherwise keep
			// the badge of the row it last showed.
			if(badgeTag == 1) {
				// 배지 신규
				if(TnkStyle.AdWall.Item.badgeNewDrawable != 0) {
					badgeView.setImageResource(TnkStyle.AdWall.Item.badgeNewDrawable);
				} else {
					badgeView.setImageDrawable(null);
				}
			} else if(badgeTag == 2) {
				// 배지 best
				if(TnkStyle.AdWall.Item.badgeBestDrawable != 0) {
					badgeView.setImageResource(TnkStyle.AdWall.Item.badgeBestDrawable);
				} else {
					badgeView.setImageDrawable(null);
				}
			} else {
				badgeView.setImageDrawable(null);
			}
			
			String osType = vo.getString("os_type");
			String freeYN = vo.getString("free_yn");
			int type;
			// Tag type, e.g. os_type "W" gives 2 whatever free_yn is; otherwise free_yn "Y" gives
			// 0 and anything else, null included, gives 1.
			if ("W".equals(osType)) {
				type = 2;
			} else {
				if ("Y".equals(freeYN)) {
					type = 0;
				} else {
					type = 1;
				}
			}
			TextView tagView = (TextView) convertView.findViewById(5);
			tagView.setTextColor(AdListResources.getTagButtonColor(type));
			tagView.setText(AdListResources.getTagButtonText(type));
			tagView.setBackgroundDrawable(AdListResources.getButtonDrawable(type));
		} else {
			if(convertView == null) {
				convertView = MoreAppsItemView.inflate(context, true);
			}
		}
		
		return convertView;
	}

}
