/*
 * Generic response envelope in which one type parameter T types both data and returnMap. Next to
 * them sit a return code, a message and a total count. Every value is a public field with a
 * matching getter and setter, so callers can write either way.
 */
package com.zenvira.chaodewang.api.result;

public class ApiMapResult<T> {

    public T data;
    public String returnCode;
    public T returnMap;
    public String returnMessage;
    /**
     * Primitive int, so an instance that never has it set holds 0 rather than null.
     */
    public int totalCount;

    public T getData() {
        return this.data;
    }

    public String getReturnCode() {
        return this.returnCode;
    }

    public T getReturnMap() {
        return this.returnMap;
    }

    public String getReturnMessage() {
        return this.returnMessage;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMap(T returnMap) {
        this.returnMap = returnMap;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
