package com.ixnovik.goldenfinger.bean;

public class AppInfo2 {

    private String iconUrl;
    private String title;
    private String subtitle;
    private String packageName;
    private boolean checked;
    private int count;

    public void setCount(int count){
        this.count=count;
    }
    public void setPackageName(String packageName){
        this.packageName=packageName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    public boolean getChecked(){
        return checked;
    }
    public int getCount(){
        return count;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
    public String getPackageName(){
        return packageName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
