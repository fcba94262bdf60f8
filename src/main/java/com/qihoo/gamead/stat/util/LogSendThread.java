/*
 * Background loop that, while StatCore holds an app context, waits 5 seconds before the first log
 * upload and 60 seconds before each later one.
 */
package com.qihoo.gamead.stat.util;

class LogSendThread extends Thread {
	public void run() {
		boolean sleep = true; 
		while(StatCore.appContext != null){
			try{
				if(sleep){
					sleep = false;
					sleep(1000 * 5);
				}else{
					sleep(1000 * 60);
				}
				StatCore.sendLogs(StatCore.appContext);
			}catch(Exception e){
				Logger.logException(StatCore.TAG, e);
			}catch(Error e){
				Logger.logError(StatCore.TAG, e);
			}
		}
	}
}
