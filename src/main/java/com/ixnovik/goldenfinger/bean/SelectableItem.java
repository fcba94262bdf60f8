/*
 * Pairs a title with a selected flag so a list row can keep its checked state; selected starts
 * false.
 */
package com.ixnovik.goldenfinger.bean;

public class SelectableItem {
    private String title;
    private boolean selected;
    public String getTitle(){
        return title;
    }
    public void setTitle(String title){
        this.title=title;
    }
    public void setSelected(boolean selected){
        this.selected=selected;
    }
    public boolean getSelected(){
        return selected;
    }

}
