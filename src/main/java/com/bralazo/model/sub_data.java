/*
 * Holds one row of the sub_data table as a plain bean with no logic.
 */
package com.bralazo.model;

/**
 * table sub_data: a user's progress on a plot
 */
public class sub_data {
    private Integer id;
    /**
     * The plot is named by a String; PlaceService.getUserSpleed returns these rows for one such
     * place value.
     */
    private String place;
    private String user_name;
    private String speed;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }
}
