/*
 * Supplies language-specific UI text, amount formatting and image bytes for the ad wall through
 * one shared object. getResources picks a subclass from the default locale's language on its first
 * call and returns that same instance afterwards. Each subclass constructor fills the string
 * fields with its own language's text and overrides both formatCurrency methods with its own
 * number units. Image data comes from getResourceBytes, which maps an int ID to a byte array held
 * by an AdWallResources object built on first use.
 */
package com.tnkfactory.ad;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

class Resources {
	/**
	 * Set by the first getResources call and never reset, so a later change of the default locale
	 * does not switch the language in use.
	 */
	private static Resources singleInstance = null;
	/**
	 * Built by getResourceBytes on the first request with a known ID and then reused for every
	 * later image request. Because getResources hands out one instance, this holder is shared by
	 * all its callers.
	 */
	AdWallResources adWallRes = null;
	
	/**
	 * Image IDs understood by getResourceBytes. 8 and 9 are not assigned, and any ID outside this
	 * set returns null.
	 */
	static final int BLUB_BOX = 1;
	static final int GREEN_BOX = 2;
	static final int GRAY_BOX = 3;
	static final int ORANGE_BOX = 4;
	static final int LIST_HEADER = 5;
	static final int LIST_ITEM_N = 6;
	static final int LIST_ITEM_P = 7;
	static final int COIN_ICON = 10;
	
	/**
	 * The language is compared by its two-letter code: "ko" picks Korean, "ja" picks Japanese, and
	 * every other language falls back to English. Only the first call reads the locale.
	 */
	public static final Resources getResources() {
		if(singleInstance == null) {
			String language = Locale.getDefault().getLanguage();
			if("ko".equals(language)) {
				singleInstance = new ResourcesKoreanImpl( );
			} else if("ja".equals(language)) {
				singleInstance = new ResourcesJapeneseImpl( );
			}else {
				singleInstance = new ResourcesEnglishImpl( );
			}
		}
		
		return singleInstance;
	}
    
	/**
	 * Returns the array field of adWallRes that matches the ID, creating adWallRes first if
	 * needed. An unknown ID matches no case, so the method returns null and does not create
	 * adWallRes.
	 */
	byte[] getResourceBytes(int resourceID) {
		byte[] result = null;
		
		switch(resourceID) {
		case BLUB_BOX:
			// Each case repeats the null check, so the first known ID requested creates the
			// holder, whichever ID it is.
			if(adWallRes == null) adWallRes = new AdWallResources();
			result = adWallRes.blueBox;
			break;
		case GREEN_BOX:
			if(adWallRes == null) adWallRes = new AdWallResources();
			result = adWallRes.greenBox;
			break;
		case GRAY_BOX:
			if(adWallRes == null) adWallRes = new AdWallResources();
			result = adWallRes.grayBox;
			break;
		case ORANGE_BOX:
			if(adWallRes == null) adWallRes = new AdWallResources();
			result = adWallRes.orangeBox;
			break;
		case LIST_HEADER:
			if(adWallRes == null) adWallRes = new AdWallResources();
			result = adWallRes.listHeader;
			break;
		case LIST_ITEM_N:
			if(adWallRes == null) adWallRes = new AdWallResources();
			result = adWallRes.listItemN;
			break;
		case LIST_ITEM_P:
			if(adWallRes == null) adWallRes = new AdWallResources();
			result = adWallRes.listItemP;
			break;
		case COIN_ICON:
			if(adWallRes == null) adWallRes = new AdWallResources();
			result = adWallRes.coinIcon;
			break;
		}
		
		return result;
	}
	
	/**
	 * Identity defaults that return the number unchanged. Each subclass that getResources can
	 * return overrides both methods.
	 */
	public String formatCurrency(String value) { return value; }
	public String formatCurrency(int value) { return String.valueOf(value); }
	
	
	/**
	 * Display strings, left null here and filled by each subclass constructor. Several hold
	 * numbered slots such as {0} to {2} for names and amounts, and some carry inline HTML such as
	 * font and small tags.
	 */
	String confirm;
	String cancel;
	String close;
	String name;
	String go;
	String payed;
	String view_detail;
	String join;
	String app_install;
	String launch;
	String video;
	String video_replay;
	String video_download;
	String action_desc_install;
	String action_desc_launch;
	String point_desc;
	String app_description;
	String detail_text1;
	String detail_text_video2;
	String detail_text2;
	String detail_text2_1;
	String detail_text3;
	String detail_web;
	String detail_web2;
	String detail_web_video;
	String detail_text_video;
	String detail_fad_inst_text;
	String detail_fad_run_text;
	String screen_shot_title;
	String detail_bottom;
	String already_paid;
	String just_payed;
	String default_title;
	String default_desc;
	String default_desc2;
	String os_web_page;
	String os_app_free;
	String os_app_paid;
	String os_app_confirm;
	String ret_pay_ok;
	String error_no_pub;
	String error_inconsistent;
	String error_already_paid;
	String error_system;
	String error_no_adv;
	String error_no_market;
	String error_not_installed;
	String error_no_video;
	String pay_condition_title;
	String pay_condition_install;
	String pay_condition_run;
	String auto_install_toast_message;
	String pub_paypoint_toast_message;
	String hide_app_message;
	String hide_app_confirm;
	String hide_app_cancel;
	String hide_cancel_message;
	String cpc_default_title;
	String no_more_today;
	String error_no_tstore;
	String error_no_olleh;
	String error_no_ozstore;
	String error_no_google;
	String error_no_browser;
	String error_app_launch_failed;
	String tag_free_down;
	String tag_paid_down;
	String tag_web_page;
	String tag_installed;
	String tag_event;
	String helpdesk_text;
	String sdkversion_text;
	String detail_view_video;
	String detail_app_inst;
	String detail_app_run;
	
	
	/**
	 * English text, with amounts shortened by thousand-based units: K, M and G for ints, and
	 * million, billion and trillion for digit strings.
	 */
	public static class ResourcesEnglishImpl extends Resources {
		ResourcesEnglishImpl() {
			confirm			= "Confirm";
			cancel			= "Cancel";;
			close			= "Close";;
			name 			= "name";
			go				= "Go";
			payed 			= "payed";
			view_detail		= "Detail";
			join			= "Go";
			app_install		= "Install App.";
			video			= "Video";
			launch			= "Launch";
			video_replay	= "Replay";
			video_download	= "Downloading video...";
			action_desc_install	= "Install";
			action_desc_launch	= "Install & Launch";
			point_desc		= "Earn {0} {1}";
			app_description = "Description";
			detail_text1 = "Follow these steps";
			detail_text_video2  = "After watching video, install ''{0}''.";
			detail_text2	  = "Click ''Go'' button and install ''{0}''.";
			// The font tag colors the button hint red inside the sentence, so this text carries
			// markup rather than plain characters.
			detail_text2_1	  = " After installation, come back and <font color='#ff0000'>touch confirm button</font>.";
			detail_text3	  = "Run ''{0}''.";
			detail_web = "Click Go button to ''{0}'' page.";
			detail_web2 = " (A shortcut is created at home screen.)";
			detail_web_video = "After watching video, click ''Go'' button to ''{0}'' web page.";
			detail_text_video = "Click 'Video' button and watch the video.";
			detail_fad_inst_text  = "Download this app.";
			detail_fad_run_text	  = "Download and run this app.";
			screen_shot_title = "Screen Shot";
			detail_bottom	= "Missing points?   Ads by TnkAd";
			already_paid	= "Already paid item. (from this or other apps)";
			just_payed		= "You just earned {0} {1}.";
			default_title	= "Get Free Points";
			default_desc	= "Install or run one of the apps below to receive free points.";
			default_desc2	= "There is no mobile services or apps available at this time.";
			os_web_page		= "Web";
			os_app_free		= "Free";
			os_app_paid		= "Paid";
			os_app_confirm	= "Confirm\ninstallation";
			ret_pay_ok		= "Payment requested successfully.\nIt takes a minute to be completed.";
			error_no_pub	= "This is not rewarding application.";
			error_inconsistent = "Inconsistent State.";
			error_already_paid	= "Already paid item.";
			error_system	= "System or Network error. Try later.";
			error_no_adv	= "This advertisement has been finished.";
			error_no_market	= "Invalid market type.";
			error_not_installed = "Not yet installed. Go to the installation page?";
			error_no_video		= "Error downloading video...";
			pay_condition_title = "Do action below";
			pay_condition_install = "Confirm after installation.";
			pay_condition_run	  = "Run after installation.";
			auto_install_toast_message = "[{0}] is installed and total {1} {2} are rewarded.";
			pub_paypoint_toast_message = "{1} {2} are rewarded to [{0}].";
			hide_app_message = "Hide ''{0}'' from the list?";
			hide_app_confirm = "Hide";
			hide_app_cancel	 = "Show All";
			hide_cancel_message = "Show all list?";
			cpc_default_title = "Today's Apps";
			no_more_today	= "Do not show today";
			error_no_tstore = "TStore is not installed.";
			error_no_olleh	= "Olleh market is not installed.";
			error_no_ozstore = "U+ market is not installed.";
			error_no_google	= "GooglePlay is not installed";
			error_no_browser = "Internet browser is not installed.";
			error_app_launch_failed	= "Launch has failed.";
			tag_free_down	= "Free";
			tag_paid_down	= "Paid";
			tag_web_page	= "Web";
			// The br and small tags split the label over two lines, with the second word in
			// smaller text.
			tag_installed	= "Check<br><small>Install</small>";
			tag_event		= "Event";
			helpdesk_text	= "Missing points?";
			sdkversion_text = "by TnkAd V";
			detail_app_inst = "Install and do <font color='#ff5f3a'>'Check Install'</font> at this page.";
			detail_app_run	= "Install and <font color='#ff5f3a'>launch</font> this applicaiton.";
			detail_view_video = "Watch the video first.";
		}
		
		@Override
		public String formatCurrency(String value) {
			// The longest zero run is checked first because a string ending in twelve zeros also
			// ends in nine and six. Only a whole trailing group is replaced, so "5000000" becomes
			// "5 million" while "1500000" is returned unchanged. A null value throws
			// NullPointerException at endsWith.
			if(value.endsWith("000000000000")) {
				value = value.substring(0, value.length() - 12) + " trillion";
			} else if(value.endsWith("000000000")) {
				value = value.substring(0, value.length() - 9) + " billion";
			} else if(value.endsWith("000000")) {
				value = value.substring(0, value.length() - 6) + " million";
			}
			return value;
		}
		
		@Override
		public String formatCurrency(int value) {
			// The int is widened to double so the divisions keep their fractions. Each branch
			// subtracts half of the last digit it shows before DecimalFormat rounds, so the shown
			// figure is cut down toward the amount actually held rather than rounded up. Values
			// below 100,000, including negatives, fall through to plain digits.
			double dvalue = value;
			String result;
			// Billions keep one decimal and a G suffix. For example, 1,234,567,890 gives 1.2346 -
			// 0.05 = 1.1846, shown as "1.2G".
			if(value >= 1000 * 1000 * 1000) {
				DecimalFormat nf = new DecimalFormat("#.#");
				result = String.valueOf(nf.format(dvalue/(1000.0 * 1000 * 1000) - 0.05)) + "G";
			} else if(value >= 100 * 1000 * 1000) {
				DecimalFormat nf = new DecimalFormat("#");
				// HALF_UP: an exact half left by the subtraction rounds up to the real amount.
				nf.setRoundingMode(RoundingMode.HALF_UP);
				result = String.valueOf(nf.format(dvalue/(1000.0 * 1000) - 0.5)) + "M";
			} else if(value >= 1000 * 1000) {
				DecimalFormat nf = new DecimalFormat("#.#");
				result = String.valueOf(nf.format(dvalue/(1000.0 * 1000) - 0.05)) + "M";
			} else if(value >= 100 * 1000) {
				DecimalFormat nf = new DecimalFormat("#");
				// HALF_UP: an exact half left by the subtraction rounds up to the real amount.
				nf.setRoundingMode(RoundingMode.HALF_UP);
				result = String.valueOf(nf.format(dvalue/1000.0 - 0.5)) + "K";
			} else {
				result = String.valueOf(value);
			}
			return result;
		}
	}
	
	/**
	 * Japanese text, with amounts grouped by ten thousand (万), one hundred million (億) and one
	 * trillion (兆) instead of by thousands.
	 */
	public static class ResourcesJapeneseImpl extends Resources {
		ResourcesJapeneseImpl() {
			confirm			= "確認";
			cancel			= "キャンセル";
			close			= "閉じる";
			name 			= "名前";
			go				= "移動";
			payed 			= "決済完了";
			view_detail		= "説明の表示";
			join			= "移動";
			app_install		= "アプリをインストールする";
			launch			= "起動";
			video			= "CM視聴";
			video_replay	= "再表示";
			video_download	= "CMをダウンロードしています！";
			action_desc_install	= "インストールした時に";
			action_desc_launch	= "インストールしたあとアプリを起動した時";
			point_desc		= "{0} {1}";
			app_description = "ご紹介と説明";
			detail_text1 = "ご利用方法";
			detail_text_video2  = "CM視聴したあと''{0}''アプリをインストールしてください";
			detail_text2	  = "''移動''ボタンをタップして''{0}''アプリをインストールしてください";
			detail_text2_1	  = "インストールしたあとこちらのページに戻って<font color='#ff5f3a'>'インストールを確認 '</font> ボタンをタップしてください";
			detail_text3	  = "''{0}''がインストールされたら<font color='#ff5f3a'>起動してください</font>";
			detail_web = "''移動''ボタンをタップすると''{0}''の画面が表示されます";
			detail_web2 = " (ホーム画面にショートカットアイコンを作成する)";
			detail_web_video = "CM視聴したあと''移動''ボタンをタップして''{0}''のページに移動してください";
			detail_text_video = "''CM視聴 ''ボタンをタップしてCMを視聴してください";
			screen_shot_title = "メイン画面";
			detail_bottom	= "ポイント支給についてのお問い合わせ       Ads by TnkAd";
			already_paid	= "すでに付与されています";
			just_payed		= "{0} {1}が支払われました。";
			default_title	= "無料ポイントを希望する";
			default_desc	= "以下のモバイルサービスをインストールおよび使ってみて無料ポイントをGETしよう！";
			default_desc2	= "現在提供できる新しいモバイルサービスやアプリが存在しません";
			detail_fad_inst_text  = "インストールします。";
			detail_fad_run_text	  = "インストールして起動します。";
			os_web_page		= "ウェブ";
			os_app_free		= "無料";
			os_app_paid		= "有料";
			os_app_confirm	= "インストールを確認する";
			ret_pay_ok		= "正常にポイント付与が要求されました\nポイント付与まで 1分程度かかる場合があります";
			error_no_pub	= "ポイント付与されるアプリではありません";
			error_inconsistent = "入力された内容に間違いがありました。正しく入力されていることを確認してください。";
			error_already_paid	= "すでに付与されています";
			error_system	= "エラー サーバーはビジー状態です。お手数ですが、少し時間をおいてからやり直してください";
			error_no_adv	= "終了しました。";
			error_no_market	= "マーケット情報が正しくありません";
			error_not_installed = "まだ、インストールされていません。インストール画面に移動しますか。";
			error_no_video		= "CMのダウンロードに失敗しました。";
			pay_condition_title = "付与条件";
			pay_condition_install = "インストールしたあと、インストール済みか確認をしてください";
			pay_condition_run	  = "インストールしたあと起動まで行なってください";
			auto_install_toast_message = "[{0}]のインストールが確認されました。合計 {1} {2}のポイントが付与されました";
			pub_paypoint_toast_message = "[{0}] {1} {2}のポイントが付与されました";
			hide_app_message = "''{0}''を広告リストから非表示にしますか？";
			hide_app_confirm = "非表示";
			hide_app_cancel	 = "すべて表示";
			hide_cancel_message = "すべての広告リストを表示しますか？";
			cpc_default_title = "アプリ";
			no_more_today	= "今日はもう見ません。";
			error_no_tstore = "TStoreがインストールされていません。";
			error_no_olleh	= "Ollehマーケットがインストールされていません。";
			error_no_ozstore = "U+マーケットがインストールされていません。";
			error_no_google	= "GooglePlayがインストールされていません。";
			error_no_browser = "インターネットブラウザがインストールされていません。";
			error_app_launch_failed	= "アプリの実行に失敗しました。";
			tag_free_down	= "無料";
			tag_paid_down	= "有料";
			tag_web_page	= "ウェブ";
			tag_installed	= "アプリ<br><small>確認</small>";
			tag_event		= "イベント";
			helpdesk_text	= "ポイント支给お問い合わせ";
			sdkversion_text = "by TnkAd V";
			detail_view_video = "まず、CMを視聴してください。";
			detail_app_inst = "インストールしたあとこちらのページに戻って<font color='#ff5f3a'>'アプリ確認'</font>ボタンをタップしてください。";
			detail_app_run	= "アプリをインストールされたら<font color='#ff5f3a'>起動</font>してください。";
		}
		
		@Override
		public String formatCurrency(String value) {
			// The largest group whose zeros all trail wins. "100000000" becomes "1億", but
			// "120000000" ends with only seven zeros, so it falls to the 万 case and becomes
			// "12000万".
			if(value.endsWith("000000000000")) {
				value = value.substring(0, value.length() - 12) + "兆";
			} else if(value.endsWith("00000000")) {
				value = value.substring(0, value.length() - 8) + "億";
			} else if(value.endsWith("0000")) {
				value = value.substring(0, value.length() - 4) + "万";
			}
			return value;
		}
		
		@Override
		public String formatCurrency(int value) {
			// Uses the same cut-down rounding as the English version but with 万 and 億 steps. Below
			// 10,000, including negatives, the plain digits are returned.
			double dvalue = value;
			String result;
			// The divisor 1000.0 * 100 * 1000 is 100,000,000. For example, 123,456,789 gives
			// 1.2346 - 0.05 = 1.1846, shown as "1.2億".
			if(value >= 100 * 1000 * 1000) {
				DecimalFormat nf = new DecimalFormat("#.#");
				result = String.valueOf(nf.format(dvalue/(1000.0 * 100 * 1000) - 0.05)) + "億";
			} else if(value >= 1000 * 1000) {
				DecimalFormat nf = new DecimalFormat("#");
				// HALF_UP: an exact half left by the subtraction rounds up to the real amount.
				nf.setRoundingMode(RoundingMode.HALF_UP);
				result = String.valueOf(nf.format(dvalue/(10 * 1000.0) - 0.5)) + "万";
			} else if(value >= 10 * 1000) {
				DecimalFormat nf = new DecimalFormat("#.#");
				result = String.valueOf(nf.format(dvalue/(10 * 1000.0) - 0.05)) + "万";
			} else {
				result = String.valueOf(value);
			}
			return result;
		}
	}
	
	/**
	 * Korean text. Its formatting follows the Japanese methods step for step, with 만, 억 and 조 as
	 * the unit characters.
	 */
	public static class ResourcesKoreanImpl extends Resources {
		ResourcesKoreanImpl() {
			confirm 		= "확인";
			cancel			= "취소";
			close 			= "닫기";
			name 			= "이름";
			go				= "이동";
			payed 			= "지급완료";
			view_detail		= "설명보기";
			join			= "이동";
			app_install		= "앱 설치하기";
			launch			= "앱 실행";
			video			= "동영상 시청";
			video_replay	= "다시 보기";
			video_download	= "동영상을 내려받는 중...";
			action_desc_install	= "설치시";
			action_desc_launch	= "설치후 최초 실행시";
			point_desc		= "{0} {1} 받기";
			app_description = "소개 및 설명";
			detail_text1 = "아래와 같이 진행하세요.";
			detail_text_video2  = "동영상 시청 후 ''{0}'' 앱을 설치하세요.";
			detail_text2	  = "''이동'' 버튼을 클릭하시어 ''{0}'' 앱을 설치하세요.";
			// The orange font tag highlights the name of the install-check button inside the
			// sentence.
			detail_text2_1	  = "설치하신 후 돌아와 <font color='#ff5f3a'>'설치확인'</font> 버튼을 클릭하세요.";
			detail_text3	  = "''{0}''가 설치되면 <font color='#ff5f3a'>실행해주세요</font>.";
			detail_web = "''이동 버튼''을 클릭하시면 ''{0}'' 화면이 나타납니다.";
			detail_web2 = " (홈스크린에 단축아이콘 생성)";
			detail_web_video = "동영상 시청 후 ''이동'' 버튼을 클릭하시어 ''{0}'' 페이지로 이동하세요.";
			detail_text_video = "'동영상 시청' 버튼을 클릭하시어 동영상을 시청하세요.";
			detail_fad_inst_text  = "앱을 다운로드 받으세요.";
			detail_fad_run_text	  = "앱을 설치 후 실행하세요.";
			screen_shot_title = "주요 화면";
			detail_bottom	= "포인트 지급 관련 문의     Ads by TnkAd";
			already_paid	= "이미 지급된 항목입니다.";
			just_payed		= "{0} {1}가 지급되었습니다.";
			default_title	= "무료 포인트 받기";
			default_desc	= "아래 모바일 서비스를 설치 및 사용 해보시고 무료 포인트를 받으세요.";
			default_desc2	= "현재 제공할 수 있는 새로운 모바일 서비스 또는 앱이 존재하지 않습니다.";
			os_web_page		= "웹";
			os_app_free		= "무료";
			os_app_paid		= "유료";
			os_app_confirm	= "설치확인";
			ret_pay_ok		= "정상적으로 지급 요청 되었습니다.\n실제 지급은 1분 정도 지연될 수 있습니다.";
			error_no_pub	= "포인트를 받을 수 있는 매체앱이 아닙니다.";
			error_inconsistent = "요청하신 정보가 잘못되어 처리할 수 없습니다.";
			error_already_paid	= "이미 지급된 항목입니다. 다른 곳에서 적립받은 경우 또는 이미 실행하신 이력이 있을 수 있습니다.";
			error_system	= "시스템 또는 네트워크 오류입니다. 잠시후 다시 시도해주세요.";
			error_no_adv	= "종료된 광고입니다.";
			error_no_market	= "잘못된 마켓 정보입니다.";
			error_not_installed = "아직 설치되지 않았습니다. 설치 화면으로 이동 하시겠습니까?";
			error_no_video		= "동영상 다운로드를 실패하였습니다.";
			pay_condition_title = "적립 조건";
			pay_condition_install = "설치 후 설치확인을 해주세요.";
			pay_condition_run	  = "설치 후 실행까지 해주세요.";
			auto_install_toast_message = "[{0}] 이 설치확인되어 총 {1} {2} 지급되었습니다.";
			pub_paypoint_toast_message = "[{0}] 로  {1} {2} 지급되었습니다.";
			hide_app_message = "''{0}''을 목록에서 숨기시겠습니까?";
			hide_app_confirm = "숨기기";
			hide_app_cancel	 = "전체보기";
			hide_cancel_message = "숨긴 광고를 모두 다시 표시하시겠습니까?";
			cpc_default_title = "오늘의 추천앱";
			no_more_today	= "오늘 더 이상 보지않기";
			error_no_tstore = "티스토어가 설치되어 있지 않습니다.";
			error_no_olleh	= "올레마켓이 설치되어 있지 않습니다.";
			error_no_ozstore = "유플러스마켓이 설치되어 있지 않습니다.";
			error_no_google	= "구글플레이가 설치되어 있지 않습니다.";
			error_no_browser = "인터넷브라우저가 설치되어 있지 않습니다.";
			error_app_launch_failed	= "앱실행을 실패하였습니다.";
			tag_free_down	= "무료다운";
			tag_paid_down	= "유료다운";
			tag_web_page	= "웹페이지";
			tag_installed	= "설치<br><small>확인</small>";
			tag_event		= "이벤트";
			helpdesk_text	= "포인트 지급 관련 문의";
			sdkversion_text = "by TnkAd V";
			detail_view_video = "우선 동영상을 시청해주세요.";
			detail_app_inst = "앱을 설치하신 후 돌아와 <font color='#ff5f3a'>'설치확인'</font> 버튼을 클릭하세요.";
			detail_app_run	= "앱을 설치하신 후 <font color='#ff5f3a'>실행</font>해주세요.";
		}
		
		@Override
		public String formatCurrency(String value) {
			// Same longest-group-first rule as the Japanese version. For example, "30000" becomes
			// "3만" and "1000000000000" becomes "1조".
			if(value.endsWith("000000000000")) {
				value = value.substring(0, value.length() - 12) + "조";
			} else if(value.endsWith("00000000")) {
				value = value.substring(0, value.length() - 8) + "억";
			} else if(value.endsWith("0000")) {
				value = value.substring(0, value.length() - 4) + "만";
			}
			return value;
		}
		
		@Override
		public String formatCurrency(int value) {
			double dvalue = value;
			String result;
			// The divisor is 100,000,000. For example, 987,654,321 gives 9.8765 - 0.05 = 9.8265,
			// shown as "9.8억".
			if(value >= 100 * 1000 * 1000) {
				DecimalFormat nf = new DecimalFormat("#.#");
				result = String.valueOf(nf.format(dvalue/(1000.0 * 100 * 1000) - 0.05)) + "억";
			} else if(value >= 1000 * 1000) {
				DecimalFormat nf = new DecimalFormat("#");
				// HALF_UP: an exact half left by the subtraction rounds up to the real amount.
				nf.setRoundingMode(RoundingMode.HALF_UP);
				// For example, 2,500,000 gives 250 - 0.5 = 249.5, an exact half that HALF_UP turns
				// back into "250만".
				result = String.valueOf(nf.format(dvalue/(10 * 1000.0) - 0.5)) + "만";
			} else if(value >= 10 * 1000) {
				DecimalFormat nf = new DecimalFormat("#.#");
				// For example, 56,789 gives 5.6789 - 0.05 = 5.6289, shown as "5.6만". Amounts under
				// 10,000 skip this branch and print as digits.
				result = String.valueOf(nf.format(dvalue/(10 * 1000.0) - 0.05)) + "만";
			} else {
				result = String.valueOf(value);
			}
			return result;
		}
	}
}
