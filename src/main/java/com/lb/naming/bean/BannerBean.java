/*
 * Serializable data holder for one banner entry; its public fields can be read and written
 * directly or through the plain getters and setters, and no value is checked, so null is stored as
 * given.
 */
package com.lb.naming.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {

    public String platform;
    public int id;
    public String name;
    /**
     * SettingFragment sets only this field, creating one bean for each URL in the more-app picture
     * list, so the other fields keep Java defaults: null for strings and 0 for ints.
     */
    public String picUrl;
    public int operateAppId;
    public String languageType;

    public int getId() {
        return id;
    }

    public String getLanguageType() {
        return languageType;
    }

    public String getName() {
        return name;
    }

    public int getOperateAppId() {
        return operateAppId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPlatform() {
        return platform;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperateAppId(int operateAppId) {
        this.operateAppId = operateAppId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
