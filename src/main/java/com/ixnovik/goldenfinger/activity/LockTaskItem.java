/*
 * Holds one lock-screen task: its name, numeric id, type and url, all filled through setters. The
 * pager listener reads the type, and the task handlers read the id and url. Fields that are never
 * set stay null or 0. Each item also keeps the lock activity it was created for.
 */
package com.ixnovik.goldenfinger.activity;

public class LockTaskItem {
    private String name;
    private int taskId;
    private int type;
    private String url;

    final LockActivity activity;

    public LockTaskItem(LockActivity activity) {
        this.activity = activity;
    }

    public String getName() {
        return name;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

}
