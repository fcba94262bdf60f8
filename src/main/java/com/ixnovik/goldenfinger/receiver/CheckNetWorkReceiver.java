/*
 * Keeps the connected flag of the shared NetworkState singleton in step with connectivity
 * broadcasts, counting only Wi-Fi as connected.
 */
package com.ixnovik.goldenfinger.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixnovik.goldenfinger.bean.NetworkState;

public class CheckNetWorkReceiver extends BroadcastReceiver {


    private NetworkState networkState = NetworkState.getInstance();


    /**
     * 获取连接类型
     * 1为WIFI ,0为移动数据
     */
    private int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (null != networkInfo && networkInfo.isAvailable()) {
            // Returns a ConnectivityManager type constant such as TYPE_WIFI or TYPE_MOBILE. The
            // value -1 marks no active or available network and matches neither.
            return networkInfo.getType();
        } else {
            return -1;
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Mobile data and no network both clear the flag.
        if (ConnectivityManager.TYPE_WIFI == getNetworkType(context)){
            networkState.setConnected(true);

        }else{
            networkState.setConnected(false);
        }

    }
}
