/*
 * Holds a package offer as plain fields: a giveDay count, a roomCount, a roomPrice string and a
 * list of duration options. Each MealDurationListBean adds an isCheck flag beside its own data.
 */
package com.zenvira.chaodewang.api.result.entity;

import java.util.List;

/**
 * 套餐信息
 */
public class MealInfo {

    public int giveDay;
    public int roomCount;
    /**
     * Price is held as text, so no arithmetic or rounding happens here.
     */
    public String roomPrice;
    public List<MealDurationListBean> mealDurationList;

    public int getGiveDay() {
        return giveDay;
    }

    public List<MealDurationListBean> getMealDurationList() {
        return mealDurationList;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public String getRoomPrice() {
        return roomPrice;
    }

    public void setGiveDay(int giveDay) {
        this.giveDay = giveDay;
    }

    public void setMealDurationList(List<MealDurationListBean> mealDurationList) {
        this.mealDurationList = mealDurationList;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public void setRoomPrice(String roomPrice) {
        this.roomPrice = roomPrice;
    }

    public static class MealDurationListBean {
        /**
         * discount is text, while month is an int; id is a primitive and reads 0 until set.
         */
        public String discount;
        public int id;
        public int month;
        public String name;

        /**
         * Starts false and changes only through setCheck or direct assignment; nothing here links
         * options, so keeping a single option checked is up to callers.
         */
        public boolean isCheck;

        public String getDiscount() {
            return discount;
        }

        public int getId() {
            return id;
        }

        public int getMonth() {
            return month;
        }

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
