/*
 * Groups log entries under one date. The outer object holds a date string and a list of
 * OperateLogDtoListBean, and each entry carries its own date, time, operateType and telephone
 * strings. Every accessor stores or returns its field unchanged.
 */
package com.zenvira.chaodewang.api.result.entity;

import java.util.List;

/**
 * 操作日志
 */
public class OperateLogInfo {

    public String date;

    /**
     * Stays null until set, so callers must handle a missing list as well as an empty one.
     */
    public List<OperateLogDtoListBean> operateLogDtoList;

    public String getDate() {
        return date;
    }

    public List<OperateLogDtoListBean> getOperateLogDtoList() {
        return operateLogDtoList;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setOperateLogDtoList(List<OperateLogDtoListBean> operateLogDtoList) {
        this.operateLogDtoList = operateLogDtoList;
    }

    public static class OperateLogDtoListBean {
        /**
         * Each entry has its own date beside the group's date; nothing here checks that the two
         * agree.
         */
        public String date;
        public String operateType;
        public String telephone;
        public String time;

        public String getDate() {
            return date;
        }

        public String getOperateType() {
            return operateType;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getTime() {
            return time;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setOperateType(String operateType) {
            this.operateType = operateType;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
