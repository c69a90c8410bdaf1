/*
 * Holds one row of the style table as a plain bean, as returned by StyleImplDao's lookups.
 */
package com.bralazo.model;

/**
 * table style; color_id and size_id hold comma-separated size_color ids
 */
public class style {
    private Integer id;
    private String name;
    /**
     * Each id list is held as one String, so splitting it is left to the caller;
     * Size_cService.findListByIds also takes ids as a single String.
     */
    private String color_id;
    private String size_id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor_id() {
        return color_id;
    }

    public void setColor_id(String color_id) {
        this.color_id = color_id;
    }

    public String getSize_id() {
        return size_id;
    }

    public void setSize_id(String size_id) {
        this.size_id = size_id;
    }
}
