/*
 * Mutable record of one task entry: ids, display name, app package and version, download and icon
 * URLs, priority and status text, all set field by field. Its natural order looks only at the
 * index field, so sorting a list of these puts them in rising index order. toString prints every
 * field except priority, for logs.
 */
package com.ixnovik.goldenfinger.bean;

/**
 * Implements the raw Comparable, so compareTo takes Object and casts it. Passing anything that is
 * not a NormalTask throws ClassCastException, and null throws NullPointerException when its index
 * is read.
 */
public class NormalTask implements Comparable {
    private int index;
    private int taskId;
    private String taskName;
    private int taskType;
    /**
     * Starts at -1 instead of 0, so getTaskClass on an entry never given a class returns -1.
     */
    private int taskClass = -1;
    private String appPackageName;
    private String appVersionName;
    private int appVersionCode;
    private int priority;

    private String appLaunchActivity;
    private String appUrl;
    private String appMd5;
    private String iconUrl;
    private String taskUrl;
    private String taskStatusExtra;

    public int getIndex() {
        return index;
    }

    /**
     * Returns 1 when this index is greater than the other's and -1 otherwise; for example, index 5
     * against 3 gives 1, and 3 against 5 gives -1.
     */
    public int compareByIndex(NormalTask other) {
        return (this.getIndex() > other.getIndex()) ? 1 : -1 ;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTaskName(String name){
        this.taskName = name;
    }

    public int getTaskClass(){
        return this.taskClass;
    }

    public void setAppPackageName(String packageName){
        this.appPackageName = packageName;
    }

    public void setTaskClass(int taskClass){
        this.taskClass = taskClass;
    }

    public int getTaskId(){
        return this.taskId;
    }

    public void setAppVersionName(String versionName){
        this.appVersionName = versionName;
    }

    public void setTaskId(int taskId) { 
        this.taskId = taskId;
    }

    /**
     * Casts and delegates to compareByIndex, so Collections.sort on these entries orders by index
     * alone; names, ids and priority play no part.
     */
    @Override
    public int compareTo(Object another) {
        return compareByIndex((NormalTask)another);
    }

    public String getTaskName(){
        return this.taskName;
    }

    public void setAppLaunchActivity(String activity){
        this.appLaunchActivity = activity;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getAppPackageName(){
        return this.appPackageName;
    }

    public void setAppUrl(String url){
        this.appUrl = url;
    }

    public void setAppVersionCode(int versionCode){
        this.appVersionCode = versionCode;
    }

    public String getAppUrl(){
        return this.appUrl;
    }

    public void setAppMd5(String md5){
        this.appMd5 = md5;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setIconUrl(String url){
        this.iconUrl = url;
    }

    public String getTaskUrl() {
        return this.taskUrl;
    }

    public void setTaskUrl(String url){
        this.taskUrl = url;
    }

    public int getPriority() {
        return priority;
    }

    public void setTaskStatusExtra(String taskStatusExtra) {
        this.taskStatusExtra = taskStatusExtra;
    }

    @Override
    public String toString() {
        return "NormalTask{" +
                "Index=" + index +
                ", Id=" + taskId +
                ", TaskName=\'" + taskName + '\'' +
                ", TaskType=" + taskType +
                ", AppPackageName=\'" + appPackageName + '\'' +
                ", AppVersionName=\'" + appVersionName + '\'' +
                ", AppVersionCode=" + appVersionCode +
                ", AppLaunchActivity=\'" + appLaunchActivity + '\'' +
                ", AppUrl=\'" + appUrl + '\'' +
                ", AppMd5=\'" + appMd5 + '\'' +
                ", IconUrl=\'" + iconUrl + '\'' +
                ", TaskUrl=\'" + taskUrl + '\'' +
                ", TaskStatusExtra=\'" + taskStatusExtra + '\'' +
                ", TaskClass=" + taskClass +
                '}';
    }
}
