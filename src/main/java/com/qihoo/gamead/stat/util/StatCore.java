/*
 * Holds process-wide SDK settings and drives log upload: init stores the application context,
 * initializes AppInfoUtils and starts LogSendThread, which then calls sendLogs periodically.
 * sendLogs posts the stored log file to a configurable URL and deletes it only after the server
 * answers "ok". Both methods catch Exception and Error and log them instead of propagating.
 */
package com.qihoo.gamead.stat.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.gamead.HttpClient;

import java.io.File;

import org.json.JSONObject;

public class StatCore {

	static String TAG = "QSession";
	//控制是否是开发调试模式， 默认为false
	public static boolean debug = false;
	public static int logLevel = 1;
	public static int colorPrimary = 0xFF262626;
	public static int colorPrimaryDark = 0xFF459E4A;
	public static int colorAccent = 0xFF459E4A;
	public static int colorText = 0xFF39823D;
	public static Context appContext = null;

	public static void init(Context context){
		try {
			// Once appContext is set, later calls do nothing, so AppInfoUtils init and the send
			// thread start happen from the first call only.
			if(appContext == null){
				appContext = context;

				if(debug){
					Toast.makeText(context, "您使用的是Debug版的Acme广告SDK v2.0.1",Toast.LENGTH_LONG).show();
				}

				AppInfoUtils.init(context);

				//开启日志发送线程
				new LogSendThread().start();
			}
		}catch(Exception e){
			Logger.logException(TAG, e);
		}catch(Error e){
			Logger.logError(TAG, e);
		}
	}
	
	static boolean sendLogs(Context context){
		boolean result = false;
		try{
			if(!AppInfoUtils.canSendLogs(context)){
				return false;
			}
			String data = AppInfoUtils.readFile(AppInfoUtils.getLogFilePath(context));
			if(!TextUtils.isEmpty(data)){
				Logger.logDebug(TAG, "logData: " + AppInfoUtils.decode(data));
				String url = AdRequestUtil.getConfigValue(context, "logUrl", "http://ad.dev.adstat.example/sendstat");
				String responseText = HttpClient.post(context,url,data);
				responseText = AppInfoUtils.decode(responseText);
				Logger.logDebug(TAG,"logUrl: " + url + ", response: " + responseText);
				// A response that is empty or does not end in a closing brace counts as a failure,
				// so the log file is kept for the next attempt.
				if(!TextUtils.isEmpty(responseText) && responseText.endsWith("}")){
					JSONObject json = new JSONObject(responseText);
					if(!json.isNull("res")){
						String res = json.getString("res");
						if(res.toLowerCase().equals("ok")){
							result = true;
							new File(AppInfoUtils.getLogFilePath(context)).delete();
							AppInfoUtils.onLogsSent(context);
						}
					}
				}
			}
		}catch(Exception e){
			Logger.logException(TAG, e);
		}catch(Error e){
			Logger.logError(TAG, e);
		}
		return result;
	}

}
