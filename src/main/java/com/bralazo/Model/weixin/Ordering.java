/*
 * Holds the four values of a booking request body: the booker's card_number, the stay dates and
 * the room type. Dates are Strings such as TimeExchange.getDays and CompareDate parse, and nothing
 * here checks that live_time comes before end_time.
 */
package com.bralazo.Model.weixin;

/**
 * the order_pay body
 */
public class Ordering {
    private String card_number;
    private String live_time;
    private String end_time;
    private String h_type;

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getLive_time() {
        return live_time;
    }

    public void setLive_time(String live_time) {
        this.live_time = live_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getH_type() {
        return h_type;
    }

    public void setH_type(String h_type) {
        this.h_type = h_type;
    }
}
