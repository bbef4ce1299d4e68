/*
 * Serializable holder for one name record and the data computed for it. The constructor fills id,
 * name, sex, count and wuxing. sorce, fname and zis keep their defaults until their setters run,
 * while sc and wg start as zeroed arrays of length 3 and 5. The getters return the stored arrays
 * and list themselves, so a caller that writes into them changes this object.
 */
package com.lb.naming.bean;

import java.io.Serializable;
import java.util.List;

public class MingZi implements Serializable {

    public int id;
    public String name;
    public int sex;
    public int count;
    public int sorce;
    public String fname;
    public List<Zi> zis = null;//总字辈
    public int[] sc = new int[3];//三才
    public int[] wg = new int[5];//五格
    public int[] wuxing;

    /**
     * Stores the wuxing reference as passed, without copying it or checking its length, and
     * accepts null.
     */
    public MingZi(int id,String name,int sex,int count,int[] wuxing){
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.count = count;
        this.wuxing = wuxing;
    }

    public int getCount() {
        return count;
    }

    public String getFname() {
        return fname;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int[] getSc() {
        return sc;
    }

    public int getSex() {
        return sex;
    }

    public int getSorce() {
        return sorce;
    }

    public int[] getWg() {
        return wg;
    }

    public int[] getWuxing() {
        return wuxing;
    }

    public List<Zi> getZis() {
        return zis;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }


    public void setId(int id) {
        this.id = id;
    }


    public void setName(String name) {
        this.name = name;
    }

    /**
     * setSc and setWg replace the preset arrays, so the lengths 3 and 5 hold only if callers pass
     * arrays of those sizes.
     */
    public void setSc(int[] sc) {
        this.sc = sc;
    }


    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSorce(int sorce) {
        this.sorce = sorce;
    }

    public void setWg(int[] wg) {
        this.wg = wg;
    }

    public void setWuxing(int[] wuxing) {
        this.wuxing = wuxing;
    }

    public void setZis(List<Zi> zis) {
        this.zis = zis;
    }
}
