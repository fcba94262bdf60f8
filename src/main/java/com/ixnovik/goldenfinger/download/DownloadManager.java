package com.ixnovik.goldenfinger.download;

import com.ixnovik.goldenfinger.bean.DownloadInfo;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 下载队列
 */
public class DownloadManager {
	public static String TAG = DownloadManager.class.getName();

	public static int DEFAULT_QUEUE_SIZE = 1000;
	/**
	 * Holds at most 1000 downloads. enqueue blocks while the queue is full.
	 */
	LinkedBlockingQueue queue = new LinkedBlockingQueue(DEFAULT_QUEUE_SIZE);
	private Thread thread = new Thread(new DownloadRunnable(this));
	boolean stopRequested;

	DownloadManager() {
	}

	public static DownloadManager getInstance() {
		return DownloadManagerHolder.INSTANCE;
	}

	/**
	 * 加入下载队列
	 */
	public synchronized void enqueue(DownloadInfo bean) throws InterruptedException {
		this.queue.put(bean);
	}

	/**
	 * Clears an earlier stop, creates the worker when none exists or the last one has ended, and
	 * starts it when it is not alive.
	 */
	public void start() {
		this.stopRequested = false;
		if (thread == null || thread.getState() == Thread.State.TERMINATED) {
			thread = new Thread(new DownloadRunnable(this));
		}
		if (!thread.isAlive()) {
			thread.start();
		}
	}

	/**
	 * The flag is checked only between items, so a worker blocked in take waits until one more
	 * download arrives.
	 */
	public void stop() {
		this.stopRequested = true;
	}
}
