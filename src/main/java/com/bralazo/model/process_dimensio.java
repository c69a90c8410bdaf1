/*
 * Carries one row of the process_dimensio table as a bean with no logic of its own.
 */
package com.bralazo.model;

/**
 * table process_dimensio: a processing record of a plot
 */
public class process_dimensio {
    private Integer id;
    /**
     * Refers to its plot by a String, the same kind of value that PlaceService.findSubProcessD and
     * findByTime filter on.
     */
    private String place;
    private String time;
    private String detail;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
