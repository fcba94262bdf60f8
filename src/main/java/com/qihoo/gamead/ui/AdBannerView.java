/*
 * Banner view that reads an ad space setting from its XML attributes and, after the ad agent is
 * initialized, adds a clickable ImageView and posts refresh work to a main-looper handler. Refresh
 * and retry work runs through helper classes that take this view, and retry delays grow by half
 * again on each call. Clicks go to the registered AdListener, if any.
 */
package com.qihoo.gamead.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qihoo.gamead.agent.AdAgent;
import com.qihoo.gamead.agent.AdConfig;
import com.qihoo.gamead.download.DownloadListener;
import com.qihoo.gamead.entity.AdInfo;
import com.qihoo.gamead.stat.util.Logger;

public class AdBannerView extends FrameLayout implements View.OnClickListener{
	Context context;
	private Handler handler = null;
	int maxShowCount = 4;
	String adSpaceId = "";
	private AdListener listener;
  	long requestDelay = 3 * 1000;
	private ImageView imageView;
	int displayCount = 0;
	int errorCount = 0;
	private long retryDelay = 10;
	private String adSpaceConfig = "";
	
	DownloadListener downloadListener = new DownloadListenerImpl(this);
	private Runnable refreshTask = new RefreshTask(this);

    public AdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
		AdAgent.init(getContext().getApplicationContext(), new InitCallback(this, context));
    }

    /**
     * Built lazily with double-checked locking on this view, so one handler is created, bound to
     * the given context's main looper.
     */
    private Handler getHandler(Context context) {
    	 if (handler == null) {
 			synchronized (this) {
 				if (handler == null) {
 					handler = new RefreshHandler(this,context.getMainLooper());
 				}
 			}
 		}
 		return handler;
	}

	private String extractSpaceId(String adSpaceConfig) {
		if(TextUtils.isEmpty(adSpaceConfig)){
			return "";
		}
		// The attribute must split on "||" into exactly three parts, and the middle one is the
		// space id; "a||42||b" gives "42", while "a||42" gives an empty id.
		String[] array = adSpaceConfig.split("\\|\\|");
		if(array.length != 3){
			return "";
		}
		return array[1];
	}

	private void setupLayout() {
		getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
		refresh();
	}

	private void parseAttributes(Context context, AttributeSet attrs) {
		//此处只输出测试信息
		for(int i =0;i<attrs.getAttributeCount();i++){
			Logger.logDebug("AdBannerView", "name:"+attrs.getAttributeName(i)+",val:"+attrs.getAttributeValue(i));
		}
		
		adSpaceConfig = attrs.getAttributeValue(null, "adSpaceid");
		adSpaceId = extractSpaceId(adSpaceConfig);
		
		if(TextUtils.isEmpty(adSpaceId)) {
			new IllegalArgumentException("无效的adSpaceid参数配置");
		}
	}

	private void bindClick(ImageView clickedView) {
		clickedView.setOnClickListener(this);
	}

	private void showImage(AdInfo adInfo,String savePath) {
		imageView.setImageBitmap(BitmapFactory.decodeFile(savePath));
	}
	
	final void refresh(){
		// Uses the context field, which initialize sets before setupLayout calls this; the task
		// runs on the main thread.
		getHandler(context).post(refreshTask);
	}
	
	final void initialize(Context context){
		// Space ids missing from the configured mode list leave the view empty, with no image,
		// click handler or layout listener added.
		if(!AdConfig.getInstance().getModeList().contains(adSpaceId)){
			Logger.logDebug("AdBannerView", "不支持的mode:"+adSpaceId);
			return;
		}
		this.context = context;
		
		imageView = new ImageView(context);
		bindClick(imageView);
		addView(imageView);

		setupLayout();
	}
	
	final void refreshNow(){
		refresh();
	}

	final void scheduleRefresh() {
		// Calculate the next retry delay, clamped on overflow
		postDelayed(new RequestTask(this), retryDelay);
		// Starting from 10 ms, the delays go 10, 15, 22, 33, because integer division drops the
		// half.
		retryDelay = retryDelay * 3 / 2;
		if (retryDelay < 0) {
			retryDelay = Long.MAX_VALUE;
		}
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void onClick(View v) {
		if(listener != null){
			listener.onAdClicked();
		}
	}
}
