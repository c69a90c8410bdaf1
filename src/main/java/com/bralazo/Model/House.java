/*
 * A bean for one room type with a name, a Double price and an Integer count; nothing here keeps
 * number at or above zero. Bookings carry their own h_type and price copies.
 */
package com.bralazo.Model;

/**
 * table house: a room type
 */
public class House {
    private Integer id;
    private String h_type;
    private Double price;
    private Integer number;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getH_type() {
        return h_type;
    }

    public void setH_type(String h_type) {
        this.h_type = h_type;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }
}
