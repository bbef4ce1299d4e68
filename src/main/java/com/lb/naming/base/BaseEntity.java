/*
 * A generic envelope for server responses that holds a payload of type T with status, message and
 * count fields. Data, data and result are separate payload fields, read through getmData, getData
 * and getResult. A caller must read the one that its parsed response actually filled. code/msg and
 * ResultCode/ResultMessage are likewise separate pairs. The class is Serializable, so T must also
 * be serializable for the whole object to serialize.
 */
package com.lb.naming.base;

import java.io.Serializable;

public class BaseEntity<T> implements Serializable {

    public int total;
    public String code;
    public String msg;
    public String level;
    public String totalmoney;
    public String totalinter;

    public String ResultCode;
    public String ResultMessage;

    /**
     * The capital-D field is read through getmData/setmData, not getData.
     */
    public T Data;

    public T data;

    public T result;

    public T getmData() {
        return Data;
    }

    public void setmData(T mData) {
        this.Data = mData;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public String getTotalinter() {
        return totalinter;
    }

    public void setTotalinter(String totalinter) {
        this.totalinter = totalinter;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    /**
     * The parameter is named money, but it writes totalmoney.
     */
    public void setTotalmoney(String money) {
        this.totalmoney = money;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultMessage(String resultMessage) {
        ResultMessage = resultMessage;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

}
