/*
 * Lock-screen slider: a small ring rests at the centre with a lock target to its right and a task
 * target to its left. A touch on the ring starts a drag that slides it within a limited radius and
 * lights the target beneath it; releasing over a target vibrates and sends a message to the
 * handler given by setHandler. onLayout computes every position and hit rectangle from the view
 * size, so touch handling depends on a layout having happened first.
 */
package com.ixnovik.goldenfinger.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.votue.uu123.R;

public class StarLockView extends ViewGroup implements View.OnClickListener {

    private ImageView bigRing;
    private ImageView smallRing;
    private ImageView lockImage;
    private ImageView taskImage;
    private ImageView lightRight;
    private ImageView lightLeft;
    private int layoutWidth;
    private int layoutHeight;
    private int centerX;
    private int centerY;
    private int bigBottom;
    private int bigTop;
    private int bigWidth;
    private int bigHeight;
    private int smallWidth;
    private int smallHeight;
    private int smallTop;
    private int smallBottom;
    private float lastX;
    private float lastY;
    /**
     * True from a down event inside touchRect until UP or CANCEL; onTouchEvent ignores moves while
     * it is false.
     */
    private boolean dragging;
    private int lockHalfWidth;
    private int lockHalfHeight;
    /**
     * Hit rectangles built in onLayout: lockRect around the right target, touchRect around the
     * small ring's rest position; both stay null until onLayout runs with changed true.
     */
    private Rect lockRect;
    private Rect touchRect;
    private int taskHalfWidth;
    private int taskHalfHeight;
    private int lightHalfWidth;
    private int lightHalfHeight;
    private Rect taskRect;
    private Context context ;
    /**
     * Receives release messages; stays null until setHandler is called, which must happen before a
     * release lands on a target.
     */
    private Handler handler = null;

    /**
     * Sent as the obj of the task message; null until setTaskType receives one of 1, 4, 8 or 16.
     */
    private String taskType;

    public StarLockView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        dragging = false;
        initViews(context);
        onAnimationStart();
    }

    private float squaredDistance(float dx, float dy){
        return dx*dx+dy*dy;
    }

    /**
     * The allowed radius d is twice smallWidth; for example, smallWidth 60 gives 120 px. A point
     * farther than d from the ring's starting centre is pulled back along its line to that centre,
     * to distance d, before it is applied.
     */
    private void moveSmallRing(float x,float y){
        int d = smallWidth+smallWidth;
        // Example: a square 60 px ring laid out with top 570 at centerX 360 has its rest centre at
        // (360, 600) and d of 120; a move to (560, 600) is 200 away, so x becomes 120/200·200 +
        // 360 = 480 and y stays 600. getTop() is the layout position, which setY does not change.
        double distance = Math.sqrt(squaredDistance(x-centerX,y-(smallRing.getTop()+smallWidth/2)));
        if(distance>d){
            x= (float) (d/distance*(x-centerX)+centerX);
            y= (float) (d/distance*(y-(smallRing.getTop()+smallWidth/2))+smallRing.getTop()+smallWidth/2);
        }
        // The release is judged at this last applied position (or where the drag began, if it never
        // moved), not at the coordinates of the up event.
        lastX = x;
        lastY = y;
        // setX and setY take the top-left corner, so half the ring's size is subtracted to centre
        // it on (x, y).
        smallRing.setX((int) x - smallRing.getWidth() / 2);
        smallRing.setY((int) y - smallRing.getHeight() / 2);
        highlightTarget(x,y);
        invalidate();
    }

    private void checkEdge(float x,float y){
        if(Math.sqrt(squaredDistance(x-centerX,y-(smallRing.getTop()+smallWidth/2)))>smallHeight/4){

        }
    }

    /**
     * Caches natural image sizes; only lightRight is measured for the lights, and the halves come
     * from a shift, so an 81 px width gives 40.
     */
    private void measureViews(){
        // In UNSPECIFIED mode each image reports its drawable's natural size.
        smallRing.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        smallWidth = smallRing.getMeasuredWidth();
        smallHeight = smallRing.getMeasuredHeight();

        bigRing.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        bigWidth = bigRing.getMeasuredWidth();
        bigHeight = bigRing.getMeasuredHeight();

        lightRight.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        lightHalfWidth = lightRight.getMeasuredWidth()>>1;
        lightHalfHeight = lightRight.getMeasuredHeight()>>1;
        Log.e("海道","_StartLockView_measure_light | " + lightHalfWidth + "| " +lightHalfHeight);

        lockImage.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        lockHalfWidth = lockImage.getMeasuredWidth()>>1;
        lockHalfHeight = lockImage.getMeasuredHeight()>>1;
        Log.e("海道", "_StartLockView_measure_lock | " + lockHalfWidth+"| "+lockHalfHeight);

        taskImage.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        taskHalfWidth = taskImage.getMeasuredWidth()>>1;
        taskHalfHeight = taskImage.getMeasuredHeight()>>1;
        Log.e("海道", "_StartLockView_measure_task | " + taskHalfWidth+"| "+taskHalfHeight);

    }

    /**
     * Creates the six images and adds them as children in this order, which is also their drawing
     * order, so the lights draw above the rings and targets.
     */
    private void initViews(Context context){
        bigRing = new ImageView(context);
        bigRing.setImageResource(R.mipmap.big);
        setupImageView(bigRing);
        bigRing.setVisibility(View.INVISIBLE);

        smallRing = new ImageView(context);
        smallRing.setImageResource(R.mipmap.small);
        setupImageView(smallRing);
        smallRing.setVisibility(View.INVISIBLE);

        lockImage = new ImageView(context);
        lockImage.setImageResource(R.mipmap.lock);
        setupImageView(lockImage);
        lockImage.setVisibility(View.VISIBLE);

        taskImage = new ImageView(context);
        taskImage.setImageResource(R.mipmap.download_lock);
        setupImageView(taskImage);
        taskImage.setVisibility(View.VISIBLE);

        lightRight = new ImageView(context);
        setLightImage(lightRight);
        setupImageView(lightRight);
        lightRight.setImageResource(R.mipmap.light);
        lightRight.setVisibility(INVISIBLE);

        lightLeft = new ImageView(context);
        setLightImage(lightLeft);
        setupImageView(lightLeft);
        lightLeft.setImageResource(R.mipmap.light);
        lightLeft.setVisibility(INVISIBLE);

    }

    /**
     * Maps the type code to the task icon and the taskType string sent on release; any other code
     * leaves both unchanged.
     */
    public void setTaskType(int type){
        if(type==1) {
            taskImage.setImageResource(R.mipmap.download_lock);
            taskType = "download_task";
        }else if (type==4){
            taskImage.setImageResource(R.mipmap.read);
            taskType = "read_task";
        }else if (type==8){
            taskImage.setImageResource(R.mipmap.link);
            taskType = "web_task";
        }else if (type==16){
            taskImage.setImageResource(R.mipmap.share);
            taskType = "share_task";
        }

    }

    public void setHandler(Handler handler){
        this.handler = handler;
    }
    private void setLightImage(ImageView light){
        light.setImageResource(R.mipmap.light);
    }

    /**
     * Centres each light on its target: the right light at 5/3·centerX sized by the lock's half
     * size, the left one at centerX/3 sized by the task's half size.
     */
    private void layoutLights(){
        lightRight.layout(centerX*5/3-lockHalfWidth,centerY-lockHalfHeight,centerX*5/3 + lockHalfWidth,centerY+ lockHalfHeight);
        lightLeft.layout(centerX/3-taskHalfWidth,centerY-taskHalfHeight,centerX/3+taskHalfWidth,centerY+taskHalfHeight);
    }

    /**
     * CENTER draws the drawable unscaled, matching the natural sizes measureViews reads; addView
     * makes the image a child so onLayout can place it.
     */
    private void setupImageView(ImageView view){
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        addView(view);
    }

    /**
     * Positions children from the values onLayout computed; for a 720-wide view centerX is 360,
     * the lock centre lands at 600 and the task centre at 120.
     */
    private void layoutViews(){
        bigRing.layout(centerX-bigWidth/2, bigTop, centerX+bigWidth/2, bigBottom);
        smallRing.layout(centerX-smallWidth/2, smallTop, centerX + smallWidth / 2, smallBottom);
        lockImage.layout(centerX * 5 / 3 - lockHalfWidth, centerY-lockHalfHeight, centerX + centerX * 2 / 3 +lockHalfWidth, centerY + lockHalfHeight);
        taskImage.layout(centerX / 3 - taskHalfWidth, centerY - taskHalfHeight, centerX / 3 + taskHalfWidth, centerY + taskHalfHeight);
    }

    /**
     * Used here as the drag-state switch: shows the small ring and hides the big ring with GONE,
     * both at drag start and after a successful release.
     */
    @Override
    protected void onAnimationEnd() {

        super.onAnimationEnd();
        smallRing.setVisibility(VISIBLE);
        bigRing.setVisibility(GONE);
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        smallRing.setVisibility(VISIBLE);
        bigRing.setVisibility(VISIBLE);
    }


    /**
     * r and b are taken as the width and height, and all values are recomputed only when changed
     * is true. Example: 720×1400 gives centerX 360 and centerY 600 (3/7 of 1400); a 100 px tall
     * ring gets top 550 and bottom 650.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if(changed) {
            layoutWidth = r;
            layoutHeight = b;
            Log.e("海道", "_StarLockView_onLayout_coord|" + l+";"+t + ";"+r +";"+b);
            centerX = layoutWidth >> 1;
            // measureViews must run before the tops and bottoms below, which use the measured ring
            // heights.
            measureViews();
            centerY = layoutHeight * 3 / 7;
            smallTop = layoutHeight*3/7-(smallHeight>>1);
            smallBottom= layoutHeight*3/7+(smallHeight>>1);

            bigTop = layoutHeight*3/7-(bigHeight>>1);
            bigBottom = layoutHeight*3/7+(bigHeight>>1);
            layoutViews();
            layoutLights();

            lockRect = new Rect(centerX+centerX*2/3-lockHalfWidth,centerY-lockHalfHeight,centerX+centerX*2/3+lockHalfWidth,centerY+lockHalfHeight);
            taskRect = new Rect(centerX / 3 - taskHalfWidth, centerY - taskHalfHeight, centerX / 3 + taskHalfWidth, centerY + taskHalfHeight);
            touchRect = new Rect(centerX-smallWidth/2,smallTop,centerX+smallWidth/2,smallBottom);
        }
    }

    /**
     * A release over the lock sends message 0; over the task target, message 1 with taskType as
     * obj. The lock rectangle is checked first, so it wins where the two overlap; a release
     * elsewhere sends nothing.
     */
    private void handleRelease(float x, float y){
        if(lockRect.contains((int)x,(int)y)){
            onAnimationEnd();
            hideImage(lockImage);
            vibrate();
            handler.obtainMessage(0).sendToTarget();
        }else if (taskRect.contains((int)x,(int)y)){
            onAnimationEnd();
            hideImage(taskImage);
            vibrate();
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj=taskType;
            message.sendToTarget();
        }

    }
    private void resetLights(){
        View[] lights = new View[]{
                lightRight,
                lightLeft
        };
        for(View light:lights){
            light.setVisibility(INVISIBLE);
        }
        smallRing.setVisibility(VISIBLE);
    }
    private void showImage(ImageView image){
        image.setVisibility(VISIBLE);
        smallRing.setVisibility(INVISIBLE);
    }

    private void hideImage(ImageView image){
        image.setVisibility(INVISIBLE);
    }

    /**
     * Same lock-first order as handleRelease, so the light shown matches the message a release at
     * that point would send.
     */
    private void highlightTarget(float x , float y){
        if(lockRect.contains((int)x,(int)y)){
            showImage(lightRight);
        }else if (taskRect.contains((int)x,(int)y)){
            showImage(lightLeft);
        }else{
            resetLights();
        }
    }

    /**
     * Moves the ring back to its rest position and shows both rings; setY receives getTop(), the
     * laid-out top, because the two smallHeight/2 terms cancel.
     */
    private void resetSmallRing(){
        smallRing.setX(layoutWidth / 2 - smallWidth / 2);
        smallRing.setY(smallRing.getTop() + smallHeight / 2 - smallHeight / 2);
        smallRing.setVisibility(VISIBLE);
        bigRing.setVisibility(VISIBLE);
        invalidate();
    }

    /**
     * Claims the gesture only for a down event inside touchRect; returning true routes it and the
     * following events to onTouchEvent, while any other event returns false here.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        boolean isIntercepted =false;
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        switch (action){
            case MotionEvent.ACTION_DOWN:
                if(touchRect.contains((int)x,(int)y)){
                    dragging = true;
                    // A release without a move is judged where the drag began.
                    lastX = x;
                    lastY = y;
                    isIntercepted=true;
                    onAnimationEnd();
                }
                break;
        }
        return isIntercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        if(dragging) {
            int action = event.getAction();
            float x = event.getX();
            float y = event.getY();

            switch(action){
                case MotionEvent.ACTION_MOVE:

                    checkEdge(x, y);
                    moveSmallRing(x, y);
                    break;
                // A cancel is judged like an up: a ring last placed over a target still fires that
                // target's message.
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    handleRelease(lastX,lastY);
                    resetSmallRing();
                    break;
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    handleRelease(lastX, lastY);
                    resetSmallRing();
                    break;
            }
        }

        Log.d("FxLockView", "onTouchEvent()");
        // Returning true while dragging keeps the rest of the gesture coming here; otherwise the
        // ViewGroup's default handling decides.
        if(dragging||super.onTouchEvent(event)) {
            result = true;
        }

        return result;
    }
    private void vibrate() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200L);
    }

    @Override
    public void onClick(View v) {

    }
}
