/*
 * Sends service requests to the ad server and returns the decoded reply. invoke refuses a call
 * whose service and operation are already in flight, marks it, runs invokeInternal and always
 * clears the mark afterwards. invokeInternal writes a header and argument packet that is
 * compressed and then encrypted, and reads the reply back by decrypting and then inflating. The
 * target URL depends on the service name, with a default entry for all others. invokeHttp is a
 * separate plain GET that returns the body as text.
 */
package com.tnkfactory.ad;

import com.tnkfactory.framework.crypto.Cryptor;
import com.tnkfactory.framework.crypto.DecryptInputStream;
import com.tnkfactory.framework.crypto.EncryptOutputStream;
import com.tnkfactory.framework.crypto.RC4Cryptor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.crypto.NoSuchPaddingException;

class PacketService {
	/** 서버연결 타임아웃 (10초) */
	private static final int REQUEST_CONNECT_TIMEOUT = 10 * 1000;
	
	/** 데이터 읽기 타임아웃 (60초) */
	private static final int REQUEST_READ_TIMEOUT = 60 * 1000;
	
	public static String VIDEO_URL = "http://ap.adnetwork.example/svc/vdo/";
	
	/** 세션정보  */
	protected SessionInfo sessionInfo = null;
	
	/** 동시호출 제어*/
	protected ConcurrentInvokeControl cic = null;
	
	/** 서버 URL 리스트 */
	protected Map<String, String> urlMap = null;
	
	/**
	 * @param sessionInfo 세션정보
	 * @param cic 동시호출 제어
	 */
	PacketService(SessionInfo sessionInfo, ConcurrentInvokeControl cic) {
		this.sessionInfo = sessionInfo;
		this.cic = cic;
		
		// URL 초기화
		initServiceUrl();
	}
	
	/**
	 * http 서비스 호출
	 * @param path 경로
	 * @param encoding 인코딩
	 * @return 호출 결과를 string 으로 반환한다.
	 */
	public String invokeHttp(String path, String encoding) {
		// Each line gets a trailing newline, so a body of "a" and "b" on two lines comes back as
		// "a\nb\n"; any failure, including a bad encoding name, returns null.
		StringBuilder sb = new StringBuilder();
		
		try {
			URL url = new URL("http://ap.adnetwork.example/svc" + path);
			URLConnection connection = url.openConnection();
			connection.setConnectTimeout(REQUEST_CONNECT_TIMEOUT);
			connection.setReadTimeout(REQUEST_READ_TIMEOUT);
			
			
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), encoding));
			try {
				String inputLine;
				while(null != (inputLine = reader.readLine())) {
					sb.append(inputLine).append("\n");
				}
			} finally {
				reader.close();
			}
		} catch(Exception ex) {
			Logger.e("invokeHttp() error " + ex.toString());
			return null;
		}
		
		return sb.toString();
	}

	/**
	 * packet 서비스 호출
	 * @param serviceName 서비스명
	 * @param operationName 서비스 메소드명
	 * @param args 아규먼트
	 * @return 호출 결과를 object 로 반환한다.
	 */
	public Object invoke(String serviceName, String operationName, Object[] args) {
		return invoke(serviceName, operationName, args, null);
	}
	
	public Object invoke(String serviceName, String operationName, Object[] args, Map<String, Object> optionParams) {
		
		Object retObj = null;
		
		// 서버호출 리스트에서 체크를 우선하여, 등록되어 있으면 호출하지 않는다.
		if(cic.checkInvoke(serviceName, operationName) == true) {
			// 동시호출은 바로 빠져나간다.
			return null;
		} 
		
		try {
			cic.markInvoke(serviceName, operationName);
			
			retObj = invokeInternal(serviceName, operationName, args, optionParams);
		} catch(PacketException ex) {
			// PacketException passes through unchanged; any other exception is logged and wrapped,
			// so callers only see PacketException.
			throw ex;
		} catch(Exception ex) {
			Logger.e("invoke() error " + ex.toString());
			PacketException newEx = new PacketException("Request failed.", ex);
			throw newEx;
		} finally {
			// 동시호출제어 리스트에서 삭제한다.
			cic.clearInvoke(serviceName, operationName);
		}
		
		return retObj;
	}
	private Object invokeInternal(String serviceName, String operationName, Object[] args, Map<String, Object> optionParams) 
			throws IOException, ClassNotFoundException, NoSuchAlgorithmException, NoSuchPaddingException, KeyException {
		URL url = new URL(this.getServiceUrl(serviceName));
		
		URLConnection connection = url.openConnection();
		connection.setConnectTimeout(REQUEST_CONNECT_TIMEOUT);
		connection.setReadTimeout(REQUEST_READ_TIMEOUT);
		connection.setDoOutput(true);
		
		// -- RC4 암호화 스트림 생성
		Cryptor cryptor = new RC4Cryptor(TnkCore.RC4_KEY);
		// Output chain: packet bytes are deflated, then encrypted, then written to the connection,
		// and the reply is undone in reverse order; each direction gets its own cryptor.init()
		// result.
		EncryptOutputStream cout = new EncryptOutputStream(connection.getOutputStream(), cryptor.init());
		// -- Compress 스트림
		OutputStream out = new DeflaterOutputStream(cout);	// java.util.zip에 존재하는 deflater서비스
		// -- PacketParcel 생성
		PacketParcel packet = new PacketParcel();
		
		// packet 헤더 설정.
		packet.putHeader("p", 1);
		packet.putHeader("t", serviceName);
		packet.putHeader("m", operationName);
		
		// application_id 값.
		// 통신 오버라이드를 요청할때는 override_app_id 값을 내려준다.
		String applicationId = this.sessionInfo.applicationId;
		if(optionParams != null && optionParams.containsKey("override_app_id")) {
			// The override must be a String; hyphens are removed, e.g. "ab-12-cd" is sent as
			// "ab12cd", and a null value fails and comes back as a PacketException.
			applicationId = (String) optionParams.get("override_app_id");
			// App Id는 하이픈("-")을 제거한다.
			applicationId = applicationId.replaceAll("-", "");
		}
		packet.putHeader("a", applicationId);
		
		packet.putHeader("i", this.sessionInfo.udid);
		packet.putHeader("u", this.sessionInfo.deviceId);
		packet.putHeader("d", this.sessionInfo.mdid);
		packet.putHeader("v", this.sessionInfo.appVersion);
		
		if(this.sessionInfo.mediaUserName != null) {
			// This header is added only when a media user name is present.
			packet.putHeader("n", this.sessionInfo.mediaUserName);
		}

		packet.putHeader("r", this.sessionInfo.rootYn);
		packet.putHeader("k", "4.4");   // SDK버전
		
		// 매개변수 정리.
		if(null != args) {
			int i;
			for(i=0; i<args.length; i++) {
				packet.addMessage(args[i]);
			}
		}
		
		// packet에서 writeExternal 호출 (패킷정리)
		try {
			packet.writeExternal(new PacketOutputStream(out));
		} finally {
			// Closing the deflater finishes the compressed data and ends the request body, which
			// has to happen before the response is read.
			out.close();
		}
		
		DecryptInputStream cin = new DecryptInputStream(connection.getInputStream(), cryptor.init());
		InputStream in = new InflaterInputStream(cin);	// java.util.zip에 존재하는 Inflater서비스
		
		PacketParcel returnPacket = new PacketParcel();
		try {
			returnPacket.readExternal(new PacketInputStream(in));
		} finally {
			in.close();
		}
		
		// 서버 오류발생
		if(returnPacket.getIntHeader("p") == 11) {
			String errMessage = String.valueOf(returnPacket.getMessage());
			throw new PacketException(errMessage);
		}
		
		return returnPacket.getMessage();
	}

	private void initServiceUrl() {
		this.urlMap = new HashMap<String, String>(); 
		this.urlMap.put("*", 				"http://ap.adnetwork.example/svc/.ad");
		this.urlMap.put("ad.h", 			"http://api.adnetwork.example/svc/.ad");
		this.urlMap.put("ad.z", 			"http://api.adnetwork.example/svc/.ad");
		this.urlMap.put("ad.at", 			"http://api.adnetwork.example/svc/.ad");
		this.urlMap.put("pushcash.Members",	"http://api.adnetwork.example/svc/.ad");
		this.urlMap.put("pushcash.PushManager",	"http://api.adnetwork.example/svc/.ad");
		this.urlMap.put("pushcash.RewardManager",	"http://api.adnetwork.example/svc/.ad");
	}
	
	private String getServiceUrl(String serviceName) {
		// Unknown service names fall back to the "*" entry, so this never returns null while that
		// entry exists.
		String url = this.urlMap.get(serviceName);
		if(url == null) {
			url = this.urlMap.get("*");
		}
		return url;
	}
}
