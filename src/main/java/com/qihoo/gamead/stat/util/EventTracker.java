/*
 * Keeps an in-memory event queue and a list of download records, shared through static fields.
 * addEvent gives each event an id. Install events go to DownloadEventChecker. A download-finish
 * event with a package name gets stored version info and a download record, and every other named
 * event is queued and flushed at once. saveDownloadList persists the records as comma-separated
 * lines under one preference key, and loadDownloadList reads them back. trimEvents removes every
 * event except download-finish events.
 */
package com.qihoo.gamead.stat.util;

import android.text.TextUtils;

import com.qihoo.gamead.AdEvent;
import com.qihoo.gamead.DownloadRecord;
import com.qihoo.gamead.event.PackageVersionInfo;
import com.qihoo.gamead.event.PrefsStore;
import com.qihoo.gamead.event.QEventService;

import java.util.List;
import java.util.Vector;

public class EventTracker {  
	/**
	 * Stays null until the first addEvent, and trimEvents sets it back to null when nothing is
	 * left.
	 */
	public static List events = null;		//用于存储所产生的所有事件信息
	static String TAG = "QEvent";
	/**
	 * A Vector, whose single calls are synchronized, since DownloadEventChecker threads read it as
	 * well.
	 */
	public static List downloadedApks = new Vector();
   
	//遍历所有事件信息
	public static void trimEvents() {
		if (EventTracker.events != null) {
			// The i-- after a removal keeps the index on the element that slid into the freed
			// slot: removing index 2 of 5 moves the old index 3 to 2, which is checked next.
			for (int i = 0; i < EventTracker.events.size(); i++) {
				/*只保留下载完成事件信息*/
				if (!(((AdEvent) EventTracker.events.get(i)).name
						.equals("360ad_down_finish")))
					EventTracker.events.remove(i--);		//对于不是下载完成信息的事件信息要删除
			}
			if (EventTracker.events.size() == 0) {			//如果事件列表数为0，则将其置空
				EventTracker.events.clear();
				EventTracker.events = null;
			}
		}
	}
    
	//保存下载记录
	public static void saveDownloadRecord(DownloadRecord newRecord) {
		// Removes the first record with the same package name, then appends the new record at the
		// end and rewrites the whole stored list.
		for (int i = 0; i < EventTracker.downloadedApks.size(); i++) {
			DownloadRecord record = (DownloadRecord) EventTracker.downloadedApks
					.get(i);
			if (record.packName.equals(newRecord.packName)) {
				EventTracker.downloadedApks.remove(record);
				break;
			}
		}
		
		EventTracker.downloadedApks.add(newRecord);
		EventTracker.saveDownloadList();
	}
    
	public static void addEvent(AdEvent event) {
		Logger.logDebug(TAG, "event:" + event.name);
		// An event with a null or empty name is dropped after logging.
		if (TextUtils.isEmpty(event.name)) {
			return;
		}
		
		if (EventTracker.events == null)
			EventTracker.events = new Vector();
			
		event.id = (1 + AdEvent.lastId);	//事件信息Id

		// Install events are not queued here; the checker thread adds them only after it finds a
		// matching record.
		if (event.name.equals("360ad_down_install")) { //为安装完成事件
			new DownloadEventChecker(event).start();
		} else {
			if (event.name.equals("360ad_down_finish")) {	//下载完成事件信息
				String packName = event.params != null
						? (String) event.params.get("packName") : null;		//获取包名
				if ((event.params != null) && (!TextUtils.isEmpty(packName))) {
					// lvc and lvn take the stored version info. cvc, cvn, appSize and credit must
					// already be in params as Strings because of the casts below.
					PackageVersionInfo versionInfo = PrefsStore.getVersionInfo(packName);
					event.params.put("lvc", versionInfo.versionCode);
					event.params.put("lvn", versionInfo.versionName);

					DownloadRecord record = new DownloadRecord();
					record.packName = packName;
					record.localVersionCode = versionInfo.versionCode;
					record.localVersionName = versionInfo.versionName;
					record.currentVersionCode = ((String) event.params.get("cvc"));
					record.currentVersionName = ((String) event.params.get("cvn"));
					record.appSize = ((String) event.params.get("appSize"));
					record.credit = ((String) event.params.get("credit"));
					record.log(TAG);
					saveDownloadRecord(record);
				}
			}
			// Every named event except install, including a download-finish without a packName, is
			// queued and flushed right away.
			EventTracker.events.add(event);
			event.log(TAG);
			AdRequestUtil.flushEvents(QEventService.context,	TAG);
		}
	}
    
	//判断该包是否被下载
	public static boolean isDownloaded(String packName) {
		// A null or empty name never counts as downloaded; otherwise the list is scanned for an
		// exact package name match.
		if ((packName == null) || ("".equals(packName))) {
			return false;
		}
		
		for (int i = 0; i < downloadedApks.size(); i++) {
			if (packName.equals(((DownloadRecord) downloadedApks.get(i)).packName)) {
				return true;
			}
		}
		
		return false;
	}
    
	//保存下载列表
	public static void saveDownloadList() {
		// Each record becomes one line of seven comma-separated fields: packName,
		// localVersionCode, localVersionName, currentVersionCode, currentVersionName, appSize and
		// credit, as in "a.b,3,1.2,4,1.3,2048,0". Commas in the two version names become
		// full-width commas so they don't split fields on reload. An empty credit is written as
		// "0" and also set back on the record.
		String data = "";
		for (int i = 0; i < downloadedApks.size(); i++) {
			DownloadRecord record = (DownloadRecord) downloadedApks
					.get(i);
			if (TextUtils.isEmpty(record.credit)) {
				record.credit = "0";
			}
			data = data + record.packName + ","
					+ record.localVersionCode + ","
					+ record.localVersionName.replace(",", "，") +
					","
					+ record.currentVersionCode + ","
					+ record.currentVersionName.replace(",", "，")
					+ "," + record.appSize + ","
					+ record.credit + "\n";
		}
		Logger.logDebug(TAG, "save data: " + data);

		AdRequestUtil.putString(QEventService.context, "down_apk_list",	data);
	}
    
	/**
	 * Parsed records are appended to downloadedApks as they are. A line with fewer than six fields
	 * is skipped, and a six-field line leaves credit unset.
	 */
	public static void loadDownloadList() {
		Logger.logDebug(TAG, "Init down apk list...");
		String data = AdRequestUtil.getString(QEventService.context, "down_apk_list",
				"");
		Logger.logDebug(TAG, "load data: " + data);
		if (!TextUtils.isEmpty(data)) {
			String[] lines = data.split("\n");
			for (int i = 0; i < lines.length; i++) {
				String[] fields = lines[i].split(",");
				if (fields.length < 6)
					continue;

				DownloadRecord record = new DownloadRecord();
				record.packName = fields[0];
				record.localVersionCode = fields[1];
				record.localVersionName = fields[2];
				record.currentVersionCode = fields[3];
				record.currentVersionName = fields[4];
				record.appSize = fields[5];
				if (fields.length >= 7) {
					record.credit = fields[6];
				}
			    downloadedApks.add(record);
			    record.log(TAG);
			}
		}
	}
    
}
