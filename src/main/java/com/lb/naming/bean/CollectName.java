/*
 * Serializable record of one saved name entry, created either empty or through the five-argument
 * constructor; its public fields can also be read and written through getters and setters that
 * store values unchanged.
 */
package com.lb.naming.bean;

import java.io.Serializable;

public class CollectName implements Serializable{
    public String name;
    public String sorce;
    public int sex;
    public String date;
    public String fanhao;

    public CollectName() {
    }

    /**
     * Arguments map one to one onto fields in declaration order and are not checked, so null
     * strings and any int for sex are kept as passed.
     */
    public CollectName(String name, String sorce, int sex, String date,String fanhao) {
        this.name = name;
        this.sorce = sorce;
        this.sex = sex;
        this.date = date;
        this.fanhao = fanhao;
    }

    public String getDate() {
        return date;
    }

    public String getFanhao() {
        return fanhao;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getSorce() {
        return sorce;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFanhao(String fanhao) {
        this.fanhao = fanhao;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSorce(String sorce) {
        this.sorce = sorce;
    }
}
