/*
 * Reuses TaskListResponseListener's handling unchanged for the home screen's refresh results.
 */
package com.ixnovik.goldenfinger.activity;

/**
 * 换一批的任务列表结果：与获取任务列表结果相同的处理
 */
class GameListResponseListener extends TaskListResponseListener {
	GameListResponseListener(HomeActivity activity) {
		super(activity);
	}
}
