/*
 * Holds one winner's name, phone and point total, all as strings, for the rows of the winners'
 * list.
 */
package com.quadania.WhatsStatusVideo.Item;

/** One of yesterday's winners. */
public class LuckyList {

    private String name, phone, total_point;

    public LuckyList(String id, String name, String phone, String total_point) {
        this.name = name;
        this.phone = phone;
        this.total_point = total_point;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getTotal_point() {
        return total_point;
    }
}
