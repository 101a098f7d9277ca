/*
 * Supplies the ad screens' built-in images, decoding embedded byte arrays into Bitmaps on first
 * use and keeping them in a static map keyed by the BMP_ ids. getBitmap maps an id to its bytes
 * through getBitmapByteArray and caches the decoded result, and the list and popup background
 * getters cache under the same keys. Public methods wrap these bitmaps as BitmapDrawables, as
 * nine-patch drawables built by NinePatchHelper with fixed cap values, or as pressed/normal
 * StateListDrawables. The four tag kinds 0 to 3 also map to a label from Resources and an ARGB
 * color.
 */
package com.tnkfactory.ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdListResources {
	/**
	 * Each image id is both a key in tagMap and a case in getBitmapByteArray, so a new id needs a
	 * case there too.
	 */
	public static final int BMP_TAG_FREE = 0; // 무료 버튼 이미지
	public static final int BMP_TAG_PAID = 1; // 유료 버튼 이미지
	public static final int BMP_TAG_WEB = 2; // 웹 버튼 이미지
	public static final int BMP_TAG_INSTALL = 3; // 설치됨 버튼
	public static final int BMP_POPUP_UPPER = 4; // 상세 화면 상단 배경
	public static final int BMP_POPUP_MIDDLE = 5; // 상세 화면 중간 배경
	public static final int BMP_POPUP_BOTTOM = 6; // 상세 화면 하단 배경
	public static final int BMP_ADLIST_UPPER = 7; // 광고 목록 상단 영역 배경
	public static final int BMP_ADLIST_MIDDLE = 8; // 광고 목록 중간 영역 배경
	public static final int BMP_ADLIST_BOTTOM = 9; // 광고 목록 하단 영역 배경
	public static final int BMP_WHITE_BTN_N = 10; // 닫기 버튼 일반 이미지
	public static final int BMP_DARK_BTN_N = 11; // 나가기 버튼 일반 이미지
	public static final int BMP_GREEN_BTN_N = 12; // 녹색 버튼 일반 이미지
	public static final int BMP_WHITE_BTN_P = 13; // 닫기 버튼 눌림 이미지
	public static final int BMP_DARK_BTN_P = 14; // 나가기 버튼 눌림 이미지
	public static final int BMP_GREEN_BTN_P = 15; // 녹색 버튼 눌림 이미지
	public static final int BMP_ADFULL_UPPER = 16; // 전면 광고 상단 이미지

	/**
	 * Decoded bitmaps shared by all callers for as long as the class is loaded. Two threads that
	 * miss the same id together can each decode it, and the later put replaces the earlier entry.
	 */
	private static Map<Integer, Bitmap> tagMap = new ConcurrentHashMap<Integer, Bitmap>();

	/**
	 * Returns the cached bitmap, or decodes and caches it on the first request. An id with no byte
	 * array returns null, and nothing is stored for it.
	 */
	private static Bitmap getBitmap(int id) {
		Bitmap bmp = tagMap.get(id);
		if( bmp == null ) {
			byte[] bytes = getBitmapByteArray(id);
			if( bytes != null ) {
				bmp = (BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
				tagMap.put(id, bmp);
			}
		}
		return bmp;
	}

	/**
	 * Decodes on every call without touching the cache; the array must be non-null because its
	 * length is read.
	 */
	public static Drawable getBitmapDrawable(byte[] bytes) {
		Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		@SuppressWarnings("deprecation")
		BitmapDrawable drawable = new BitmapDrawable(bmp);
		return drawable;
	}

	/**
	 * An id with no case leaves bytes null, which getBitmap treats as having no image.
	 */
	private static byte[] getBitmapByteArray(int id) {
		byte[] bytes = null;
		switch (id) {
			case BMP_TAG_FREE:
				bytes = AdListResButton.TagButton.free;
				break;
			case BMP_TAG_PAID:
				bytes = AdListResButton.TagButton.paid;
				break;
			case BMP_TAG_WEB:
				bytes = AdListResButton.TagButton.web;
				break;
			case BMP_TAG_INSTALL:
				bytes = AdListResButton.TagButton.installed;
				break;
			case BMP_POPUP_UPPER:
				bytes = AdListResDetail.Background.upper;
				break;
			case BMP_POPUP_MIDDLE:
				bytes = AdListResDetail.Background.middle;
				break;
			case BMP_POPUP_BOTTOM:
				bytes = AdListResDetail.Background.bottom;
				break;
			case BMP_ADLIST_UPPER:
				bytes = AdListResLayout.Top.data;
				break;
			case BMP_ADLIST_MIDDLE:
				bytes = AdListResLayout.Middle.data;
				break;
			case BMP_ADLIST_BOTTOM:
				bytes = AdListResLayout.Bottom.data;
				break;
			case BMP_WHITE_BTN_N:
				bytes = AdListResButton.CloseButton.normal;
				break;
			case BMP_DARK_BTN_N:
				bytes = AdListResButton.ExitButton.normal;
				break;
			case BMP_GREEN_BTN_N:
				bytes = AdListResButton.GreenButton.normal;
				break;
			case BMP_WHITE_BTN_P:
				bytes = AdListResButton.CloseButton.pressed;
				break;
			case BMP_DARK_BTN_P:
				bytes = AdListResButton.ExitButton.pressed;
				break;
			case BMP_GREEN_BTN_P:
				bytes = AdListResButton.GreenButton.pressed;
				break;
			case BMP_ADFULL_UPPER:
				bytes = AdListResLayout.Full.top;
				break;
		}
		return bytes;
	}

	/**
	 * Shares tagMap keys with getBitmap, so a bitmap decoded by either path is reused by the
	 * other.
	 */
	private static Bitmap getAdListBackgroundUpper() {
		Bitmap bmp = tagMap.get(BMP_ADLIST_UPPER);
		if (bmp == null) {
			byte[] bytes = AdListResLayout.Top.data;
			bmp = (BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
			tagMap.put(BMP_ADLIST_UPPER, bmp);
		}
		return bmp;
	}

	/**
	 * Same first-use decode and caching as the upper list background, under BMP_ADLIST_MIDDLE.
	 */
	private static Bitmap getAdListBackgroundMiddle() {
		Bitmap bmp = tagMap.get(BMP_ADLIST_MIDDLE);
		if (bmp == null) {
			byte[] bytes = AdListResLayout.Middle.data;
			bmp = (BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
			tagMap.put(BMP_ADLIST_MIDDLE, bmp);
		}
		return bmp;
	}

	/**
	 * Same caching, under BMP_ADLIST_BOTTOM.
	 */
	private static Bitmap getAdListBackgroundBottom() {
		Bitmap bmp = tagMap.get(BMP_ADLIST_BOTTOM);
		if (bmp == null) {
			byte[] bytes = AdListResLayout.Bottom.data;
			bmp = (BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
			tagMap.put(BMP_ADLIST_BOTTOM, bmp);
		}
		return bmp;
	}

	/**
	 * Same caching for the detail popup's upper background, under BMP_POPUP_UPPER.
	 */
	private static Bitmap getPopupBackgroundUpper() {
		Bitmap bmp = tagMap.get(BMP_POPUP_UPPER);
		if (bmp == null) {
			byte[] bytes = AdListResDetail.Background.upper;
			bmp = (BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
			tagMap.put(BMP_POPUP_UPPER, bmp);
		}
		return bmp;
	}

	/**
	 * Same caching, under BMP_POPUP_MIDDLE.
	 */
	private static Bitmap getPopupBackgroundMiddle() {
		Bitmap bmp = tagMap.get(BMP_POPUP_MIDDLE);
		if (bmp == null) {
			byte[] bytes = AdListResDetail.Background.middle;
			bmp = (BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
			tagMap.put(BMP_POPUP_MIDDLE, bmp);
		}
		return bmp;
	}

	/**
	 * Same caching, under BMP_POPUP_BOTTOM.
	 */
	private static Bitmap getPopupBackgroundBottom() {
		Bitmap bmp = tagMap.get(BMP_POPUP_BOTTOM);
		if (bmp == null) {
			byte[] bytes = AdListResDetail.Background.bottom;
			bmp = (BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
			tagMap.put(BMP_POPUP_BOTTOM, bmp);
		}
		return bmp;
	}

	/**
	 * Tag kinds 0 to 3 equal the values of BMP_TAG_FREE through BMP_TAG_INSTALL; any other value
	 * returns null. Resources is read again on each call.
	 */
	public static String getTagButtonText(int tag) {
		String text = null;
		switch (tag) {
			case 0:
				text = Resources.getResources().tag_free_down;
				break;
			case 1:
				text = Resources.getResources().tag_paid_down;
				break;
			case 2:
				text = Resources.getResources().tag_event;
				break;
			case 3:
				text = Resources.getResources().tag_installed;
				break;
		}

		return text;
	}

	/**
	 * Uses the same tag kinds as getTagButtonText; an unknown kind returns 0, which as ARGB is
	 * fully transparent.
	 */
	public static int getTagButtonColor(int tag) {
		int color = 0;
		switch (tag) {
			case 0:
				color = 0xFF00B333;
				break;
			case 1:
				color = 0xFFFC8200;
				break;
			case 2:
				color = 0xFF1183ED;
				break;
			case 3:
				color = 0xFF8A8A8A;
				break;
		}

		return color;
	}

	/**
	 * Returns null when the id has no image, so callers must check the result.
	 */
	public static Drawable getButtonDrawable(int id) {
		Bitmap bmp = getBitmap(id);
		return (bmp != null) ? new BitmapDrawable(bmp) : null;
	}

	/**
	 * Wraps the cached bitmap with fixed cap values and an empty Rect; returns null when the id
	 * has no image.
	 */
	public static Drawable getTagButtonNinePatchDrawable(int id) {
		Bitmap bmp = getBitmap(id);
		return (bmp != null) ? NinePatchHelper.createNinePathWithCapInsets(bmp, 9, 9, 45, 91, new Rect()) : null;
	}

	public static Drawable getAdListBackgroundUpperNinePatchDrawable() {
		Bitmap bmp = getAdListBackgroundUpper();
		return (bmp != null) ? NinePatchHelper.createNinePathWithCapInsets(bmp, 23, 21, 25, 23, new Rect()) : null;
	}

	/**
	 * Here the Rect is derived from the scale instead of left empty: with scale 2.0, x = (int)(13
	 * * 2.0) = 26, giving Rect(26, 0, 26, 0).
	 */
	public static Drawable getAdListBackgroundMiddleNinePatchDrawable(float scale) {
		Bitmap bmp = getAdListBackgroundMiddle();
		if (bmp != null) {
			int x = (int) (13 * scale);
			Rect rect = new Rect(x, 0, x, 0);
			return NinePatchHelper.createNinePathWithCapInsets(bmp, 1, 21, 3, 23, rect);
		} else {
			return null;
		}
	}

	public static Drawable getAdListBackgroundBottomNinePatchDrawable() {
		Bitmap bmp = getAdListBackgroundBottom();
		return (bmp != null) ? NinePatchHelper.createNinePathWithCapInsets(bmp, 1, 21, 5, 23, new Rect()) : null;
	}

	public static Drawable getPopupBackgroundUpperNinePatchDrawable() {
		Bitmap bmp = getPopupBackgroundUpper();
		return (bmp != null) ? NinePatchHelper.createNinePathWithCapInsets(bmp, 12, 18, 15, 22, new Rect()) : null;
	}

	public static Drawable getPopupBackgroundMiddleNinePatchDrawable() {
		Bitmap bmp = getPopupBackgroundMiddle();
		return (bmp != null) ? NinePatchHelper.createNinePathWithCapInsets(bmp, 1, 18, 3, 22, new Rect()) : null;
	}

	public static Drawable getPopupBackgroundBottomNinePatchDrawable() {
		Bitmap bmp = getPopupBackgroundBottom();
		return (bmp != null) ? NinePatchHelper.createNinePathWithCapInsets(bmp, 1, 18, 7, 22, new Rect()) : null;
	}

	/**
	 * Loads through getBitmap, so this image shares the same cache as the button images.
	 */
	public static Drawable getAdFullUpperNinePatchDrawable(){
		Bitmap bmp = getBitmap(BMP_ADFULL_UPPER);
		return (bmp != null) ? NinePatchHelper.createNinePathWithCapInsets(bmp, 1, 1, 3, 3, new Rect()) : null;
	}

	/**
	 * The pressed entry comes first because StateListDrawable takes the first match. Either
	 * drawable is null when its id has no image.
	 */
	public static Drawable getButtonDrawable(int defaultId, int pressedId) {
		StateListDrawable stateDrawable = new StateListDrawable();
		Drawable pressedDrawable = getButtonDrawable(pressedId);
		Drawable normalDrawable = getButtonDrawable(defaultId);

		int[] pressedState = {android.R.attr.state_pressed};
		stateDrawable.addState(pressedState, pressedDrawable);
		stateDrawable.addState(new int[] { }, normalDrawable);

		return stateDrawable;
	}

	/**
	 * Works like the id-based version, but decodes both arrays on every call through
	 * getBitmapDrawable, with no caching.
	 */
	public static Drawable getButtonDrawable(byte[] defaultImg, byte[] pressedImg) {
		StateListDrawable stateDrawable = new StateListDrawable();
		Drawable pressedDrawable = getBitmapDrawable(pressedImg);
		Drawable normalDrawable = getBitmapDrawable(defaultImg);

		int[] pressedState = {android.R.attr.state_pressed};
		stateDrawable.addState(pressedState, pressedDrawable);
		stateDrawable.addState(new int[] { }, normalDrawable);

		return stateDrawable;
	}
}
