package com.tnkfactory.ad;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tnkfactory.framework.vo.ValueObject;

import java.util.HashMap;
import java.util.Set;

public class AdListAdapter extends BaseAdapter {
	
	private Context context = null;
	
	/** 광고 목록 정보 */
	private ValueObject adVO = null;
	
	/** 리스트뷰 한 행 당 보여줄 광고 개수 */
	private int numColumns = 1;
	
	/** 광고 아이콘 로더 */
	private AdIconLoader iconLoader = null;
	
	/** 광고 아이템 클릭 리스너 */
	private View.OnClickListener itemClickListener = null;
	private View.OnLongClickListener itemLongClickListener = null;
	
	/** 아이템 레이아웃 정보 */
	private TnkLayout.ItemLayout itemRes = null;
	
	public AdListAdapter(Context context, int numColumns, TnkLayout.ItemLayout itemRes) {
		this.context = context;
		this.numColumns = numColumns;
		this.itemRes = itemRes;
		iconLoader = new AdIconLoader(context);
	}
	
	public void pauseIconLoader() {
		iconLoader.pause();
	}
	
	public void resumeIconLoader() {
		iconLoader.resume();
	}
	
	/** 광고 항목 클릭 시 리스너 설정 */
	public void setItemClickListener(View.OnClickListener listener) {
		itemClickListener = listener;
	}
	
	public void setItemLongClickListener(View.OnLongClickListener listener) {
		itemLongClickListener = listener;
	}

	/** 광고 목록 데이터 설정. view type에 empty 타입을 추가함 */
	public void setAdList(ValueObject vo) {
		// A null or empty list leaves the current data in place and does not notify. If filtering
		// removes every ad, the count becomes 0.
		if(vo != null && vo.size() > 0) {
			adVO = filterAdList(vo);

			// 리스트뷰 한 줄의 광고 숫자가 일치하지 않을 때 빈 광고 항목을 추가한다.
			int emptyItemCount = (numColumns - adVO.size() % numColumns) % numColumns;
			// Pads the list to a multiple of numColumns with view_type 1 rows so the last row is
			// complete. With 3 columns and 7 ads, (3 - 7 % 3) % 3 = 2 empty rows are added, giving
			// 9; with 9 ads the outer % makes it 0.
			for(int i=0; i < emptyItemCount; i++) {
				HashMap<String, Object> emptyItem = new HashMap<String, Object>();
				emptyItem.put("view_type", 1);
				adVO.add(emptyItem);
			}

			notifyDataSetChanged();
		}
	}
	
	/** 광고 목록 데이터 갱신. view type에 empty 타입을 추가함  */
	public void updateAdList() {
		if(adVO != null && adVO.size() > 0) {
			// filterAdList keeps only view_type 0 rows, so the earlier padding is removed before
			// padding again and never builds up. Hidden and installed state is also checked again.
			adVO = filterAdList(adVO);

			// 리스트뷰 한 줄의 광고 숫자가 일치하지 않을 때 빈 광고 항목을 추가한다. 
			int emptyItemCount = (numColumns - adVO.size() % numColumns) % numColumns;
			for(int i=0; i < emptyItemCount; i++) {
				HashMap<String, Object> emptyItem = new HashMap<String, Object>();
				emptyItem.put("view_type", 1);
				adVO.add(emptyItem);
			}

			notifyDataSetChanged();
		}
	}
	
	/** @return 화면에 표시되어야 할 광고 목록 행 개수를 반환 */
	@Override
	public int getCount() {
		// Counts list rows, not ads. The padding keeps the size a multiple of numColumns, so
		// nothing is cut off: 9 ads in 3 columns give 3 rows. numColumns must be at least 1.
		return adVO == null ? 0 : adVO.size() / numColumns;
	}

	/** 광고 목록의 한 항목 정보 반환 */
	@Override
	public Object getItem(int position) {
		return adVO.getRowAsVo(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/** @return 리스트뷰 view type 개수 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	/** @return 리스트뷰 한 행의 view type 반환 */
	@Override
	public int getItemViewType(int position) {
		int type = 0;
		return type;
	}
	
	/** 리스트뷰 한 행이 그려짐 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);

		if(type == 0) {
			
			if(convertView == null) {
				convertView = ItemMultiColumnView.inflate(context, numColumns, itemRes);
			}
			
			// Row 2 with 3 columns shows ads 6, 7 and 8.
			int itemStartIndex = position * numColumns;
			ItemMultiColumnView itemsView = (ItemMultiColumnView)convertView;
			
			for(int i=0; i < numColumns; i++) {
				int itemIndex = itemStartIndex + i;
				AdListItemView item = itemsView.getItemView(i);
				ValueObject vo = (ValueObject) getItem(itemIndex);
				Log.d("tnkad", "getView vo " + position + " = " + vo.toString());
				setItemView(item, vo);
				// The tag holds the index in the whole list, so click listeners can find the ad
				// from the view.
				item.setTag(Integer.valueOf(itemIndex));

				// 배경 이미지가 따로 설정된 경우 짝/홀 항목의 배경색을 다르게 적용한다.
				if(itemRes != null) {
					// Even and odd are counted by row, so every column in a row gets the same
					// background. A resource id of 0 leaves the current background as it is.
					if(position%2 == 0 && itemRes.bgItemEven != 0) {
						item.setItemBackgroundResource(itemRes.bgItemEven);
					} else if(position%2 == 1 && itemRes.bgItemOdd != 0) {
						item.setItemBackgroundResource(itemRes.bgItemOdd);
					}
				}
			}
			
			return convertView;
		} else {
			return convertView;
		}
	}
	
	/** 리스트뷰 한 행의 항목 데이터를 실제 레이아웃에 표시함  */
	private void setItemView(AdListItemView itemView, ValueObject vo) {
		// view_type 1 marks a padding row. It is made INVISIBLE, not GONE, so its column keeps its
		// width, and its listeners are cleared so a reused view does not react to clicks.
		int type = vo.getInt("view_type", 0);
		
		if(type == 0) {
			long appId = vo.getLong("app_id");
			long updateMillis = vo.getLong("updt_dt");

			// 광고 제목
			TextView titleView = itemView.getTitleView();
			if(titleView != null) {
				// Spaces become non-breaking spaces, so the text is not wrapped at word spaces.
				titleView.setText(vo.getString("app_nm", "").replace(" ", "\u00A0"));
			}
			
			// 광고 설명
			TextView descView = itemView.getDescriptionView();
			if(descView != null) {
				descView.setText(vo.getString("corp_desc", "").replace(" ", "\u00A0"));
			}
			
			// 광고 아이콘
			ImageView iconView = itemView.getIconImageView();
			if(iconView != null) {
				iconLoader.loadPhoto(iconView, appId, updateMillis);
			}

			// 광고 뱃지(NEW, BEST)
			ImageView badgeView = itemView.getBadgeImageView();
			if(badgeView != null) {
				int badgeTag = vo.getInt("badge_tag", 0);
				if(badgeTag == 1) {
					if(TnkStyle.AdWall.Item.badgeNewDrawable != 0) {
						badgeView.setImageResource(TnkStyle.AdWall.Item.badgeNewDrawable);
					} else {
						badgeView.setImageDrawable(null);
					}
				} else if(badgeTag == 2) {
					if(TnkStyle.AdWall.Item.badgeBestDrawable != 0) {
						badgeView.setImageResource(TnkStyle.AdWall.Item.badgeBestDrawable);
					} else {
						badgeView.setImageDrawable(null);
					}
				} else {
					badgeView.setImageDrawable(null);
				}
			}

			// 광고 태그 (0: 무료, 1: 포인트, 2: 웹, 3: 설치됨)
			TextView tagTextView = itemView.getTagView();
			if(tagTextView != null) {
				int tagType;
				
				// etc_mkt_info is set by filterAdList, so the list must be filtered before it is
				// shown.
				if(vo.get("etc_mkt_info") != null) {
					tagType = 3;
					String tagInstalled = Resources.getResources().tag_installed;
					tagTextView.setText(Html.fromHtml(tagInstalled));
				} else {
					String osType = vo.getString("os_type");
					String freeYN = vo.getString("free_yn");
					// "W" is checked before free_yn, so a web ad always gets tag 2.
					if("W".equals(osType)) {
						tagType = 2;
					} else if("Y".equals(freeYN)) {
						tagType = 0;
					} else {
						tagType = 1;
					}
					
					int pnt_amt = vo.getInt("pnt_amt");
					String pnt_amt_disp = com.tnkfactory.ad.Resources.getResources().formatCurrency(pnt_amt);
					String pnt_unit = vo.getString("pnt_unit");
					// 포인트와 단위를 2줄로 표시
					tagTextView.setText(Html.fromHtml(pnt_amt_disp + "<br>" + "<small>" + pnt_unit + "</small>"));
				}
				
				if(itemRes != null) {
					tagTextView.setTextColor(itemRes.tag.getTagTextColor(tagType));
					
					int bgResId = itemRes.tag.getTagBackgroundResource(tagType);
					if(bgResId == 0) {
						tagTextView.setBackgroundDrawable(AdListResources.getTagButtonNinePatchDrawable(tagType));
					} else {
						tagTextView.setBackgroundResource(bgResId);
					}
				} else {
					tagTextView.setTextColor(AdListResources.getTagButtonColor(tagType));
					tagTextView.setBackgroundDrawable(AdListResources.getTagButtonNinePatchDrawable(tagType));
				}
			}

			itemView.setVisibility(View.VISIBLE);
			
			// 광고 항목 클릭 리스너 설정
			itemView.setOnClickListener(itemClickListener);
			itemView.setOnLongClickListener(itemLongClickListener);
		} else {
			itemView.setVisibility(View.INVISIBLE);
			itemView.setOnClickListener(null);
			itemView.setOnLongClickListener(null);
		}
	}
	
	/** 앱 제거/히든 광고 목록 정보 필터링 */
	private ValueObject filterAdList(ValueObject vo) {
		Set<Long> hiddenApps = Settings.getHiddenApps(context);

		Log.d("tnkad", String.valueOf(vo));
		ValueObject filteredVO = new ValueObject();
		for(int i=0; i<vo.size(); i++) {
			ValueObject _vo = vo.getRowAsVo(i);
			
			int type = _vo.getInt("view_type", 0);
			if(type == 0) {
				long appId = _vo.getLong("app_id");
				String packageName = _vo.getString("app_pkg");
				int instAmount = _vo.getInt("inst_amt", 0);
				int runAmount = _vo.getInt("run_amt", 0);
				int actionAmount = _vo.getInt("actn_amt", 0);

				boolean isAppInstalled = Utils.isPackageInstalled(context, packageName);
				String marketInfo = Settings.getUserJoinedAppMarketInfo(context, appId);
				
				// Rows for hidden apps are left out. Install missions are shown when join info
				// exists or the app is not installed. Run and action missions are also shown when
				// no_inst is "N", which is the default. All other ads are always shown.
				if(!hiddenApps.contains(appId)) { // 필터링 : 히든 메뉴에서 지정한 광고를 필터링 처리함
					if(instAmount > 0) { // 설치미션인 경우
						if(marketInfo != null) { // 설치참여정보가 있으면 광고를 표시
							_vo.set("etc_mkt_info", marketInfo);
							filteredVO.add(_vo);
						} else { // 설치참여정보가 없는 경우 중에서
							if(isAppInstalled == true) { // 앱이 설치된 상태인 경우 광고 표시 제외
								continue;
							} else {
								filteredVO.add(_vo); // 앱이 설치되지 않은 상태인 경우 광고 표시
							}
						}
					} else if(runAmount > 0 || actionAmount > 0) { // 실행미션, 액션미션인 경우
						String showAppInstalled = _vo.getString("no_inst", "N");
						if(marketInfo != null) {
							filteredVO.add(_vo);
						} else if("N".equals(showAppInstalled)) { // "N" 이면 설치 여부와 관계없이 표시
							filteredVO.add(_vo);
						} else {
							if(isAppInstalled == true) {
								continue;
							} else {
								filteredVO.add(_vo);
							}
						}
					} else { // 오픈만인 경우
						filteredVO.add(_vo); // 처리없이 광고를 표시
					}
				}
			}
		}
		
		return filteredVO;
	}
	
	/** 리스트뷰 한 행에 대한 뷰 (멀티 컬럼 처리를 위함) */
	private static class ItemMultiColumnView extends LinearLayout {
		
		/** AdListItemView의 시작 아이디 */
		private static final int ID_LAYOUT_BASE = 300;
		
		public static final ItemMultiColumnView inflate(Context context, int numColumns, TnkLayout.ItemLayout itemRes) {
			
			ItemMultiColumnView view = new ItemMultiColumnView(context, numColumns, itemRes);
			
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row fills the list width.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, -2);
			view.setLayoutParams(params);
			
			// This grey shows through the 1px left margins between the white column containers and
			// draws the column dividers.
			view.setBackgroundColor(0xFFD0D0D0);
			
			return view;
		}
		
		public ItemMultiColumnView(Context context, int numColumns, TnkLayout.ItemLayout itemRes) {
			super(context);

			init(context, numColumns, itemRes);
		}

		public AdListItemView getItemView(int index) {
			return (AdListItemView)findViewById(index + ID_LAYOUT_BASE);
		}

		/** 멀티컬럼 처리가 되도록 레이아웃 구성 */
		private void init(Context context, int numColumns, TnkLayout.ItemLayout itemRes) {
			for(int i=0; i<numColumns; i++) {
				// Every column has the same base width and weight 1, so the width is split
				// equally.
				LinearLayout.LayoutParams itemContainerParams = 
					new LinearLayout.LayoutParams(10, LayoutParams.WRAP_CONTENT);
				itemContainerParams.weight = 1;
				if(i > 0) {
					itemContainerParams.leftMargin = 1;
				}
				RelativeLayout itemContainer = new RelativeLayout(context);

				itemContainer.setLayoutParams(itemContainerParams);
				itemContainer.setBackgroundColor(Color.WHITE);
				
				AdListItemView itemView = AdListItemView.inflate(context, itemRes);
				// getItemView looks up this id as index + ID_LAYOUT_BASE, so the two must stay in
				// step.
				itemView.setId(i + ID_LAYOUT_BASE);

				itemContainer.addView(itemView);
				addView(itemContainer);
			}
			
			setOrientation(LinearLayout.HORIZONTAL);
		}
	}
}
