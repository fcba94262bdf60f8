/*
 * Holds one entry from the hot-apps response: the download URL the queue fetches and its icon URL,
 * with toString giving both for the queue's log output.
 */
package com.ixnovik.goldenfinger.service;

class HotAppItem {

    private String iconUrl;

    private String url;

    final HotAppsService service;

    HotAppItem(HotAppsService service) {
        this.service = service;
    }

    public String getUrl() {
        return url;
    }

    public void setIconUrl(String icon_url) {
        this.iconUrl = icon_url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "itemOfList{" +
                "icon_url='" + iconUrl + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

}
