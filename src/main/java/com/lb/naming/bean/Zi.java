/*
 * Serializable holder for a single entry with ten attributes, kept in public fields with matching
 * getters and setters. It is built either empty, which leaves strings null and ints 0, or through
 * the ten-argument constructor. MingZi keeps a list of these in its zis field. No method validates
 * or transforms a value.
 */
package com.lb.naming.bean;

import java.io.Serializable;

public class Zi implements Serializable {

    public int id;
    public String name;
    public String pinYin;
    public int biHua;
    public String wuXing;
    public String buShou;
    public int shengDiao;
    public String description;
    public String chengYuArr;
    public String jieGou;
    /**
     * The no-argument form lets each field be filled later through its setter.
     */
    public Zi(){}

    /**
     * Parameter order differs from field order: shengDiao comes fourth, before biHua, so
     * positional callers must follow this signature and not the field list. The last three strings
     * are stored as given, with no parsing.
     */
    public Zi(int id,String name,String pinYin,int shengDiao,int biHua,String wuXing,String buShou,
              String description,String chengYuArr,String jieGou){
        this.id = id;
        this.name = name;
        this.pinYin = pinYin;
        this.shengDiao = shengDiao;
        this.biHua = biHua;
        this.wuXing = wuXing;
        this.buShou = buShou;
        this.description = description;
        this.chengYuArr = chengYuArr;
        this.jieGou = jieGou;
    }

    public int getBiHua() {
        return biHua;
    }

    public String getBuShou() {
        return buShou;
    }

    public String getChengYuArr() {
        return chengYuArr;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getJieGou() {
        return jieGou;
    }

    public String getName() {
        return name;
    }

    public String getPinYin() {
        return pinYin;
    }

    public int getShengDiao() {
        return shengDiao;
    }

    public String getWuXing() {
        return wuXing;
    }

    public void setBiHua(int biHua) {
        this.biHua = biHua;
    }

    public void setBuShou(String buShou) {
        this.buShou = buShou;
    }

    public void setChengYuArr(String chengYuArr) {
        this.chengYuArr = chengYuArr;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJieGou(String jieGou) {
        this.jieGou = jieGou;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public void setShengDiao(int shengDiao) {
        this.shengDiao = shengDiao;
    }

    public void setWuXing(String wuXing) {
        this.wuXing = wuXing;
    }
}
