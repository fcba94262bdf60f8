/*
 * Plain data holder for one banner page. Entries parsed from the server have fromServer true and
 * carry name, url, imageUrl and taskId. Fallback entries have fromServer false and only an
 * imageResource, so isFromServer tells which of the two image fields was filled.
 */
package com.ixnovik.goldenfinger.bean;

public class BannerInfo {

    private String name;
    private String url;
    private String imageUrl;
    private String taskId;
    /**
     * Defaults to false; BannerResponseListener sets it to true for parsed entries.
     */
    private boolean fromServer;
    private int imageResource;

    public void setImageResource(int imageResource){
        this.imageResource=imageResource;
    }
    public void setTaskId(String taskId){
        this.taskId=taskId;
    }

    public void setFromServer(boolean fromServer) {
        this.fromServer = fromServer;
    }
    public boolean isFromServer(){
        return fromServer;
    }
    public int getImageResource(){
        return imageResource;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getTaskId(){
        return taskId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
