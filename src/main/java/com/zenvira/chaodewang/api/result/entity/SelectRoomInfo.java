/*
 * Plain bean for one room that can be picked for a repair, identified by id and shown by house and
 * room number.
 */
package com.zenvira.chaodewang.api.result.entity;

/**
 * 可报修的房间
 */
public class SelectRoomInfo {

    /**
     * The identifier to send back; houseName and roomNumber are for display.
     */
    public int id;
    public String houseName;
    public String roomNumber;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }
}
