/*
 * Holds one row of the size_color table, the shape Size_cImplDao maps its queries onto and reads
 * in updateSizeOrColor.
 */
package com.bralazo.model;

/**
 * table size_color; type 1 colour, 2 size
 */
public class size_color {
    private Integer id;
    private String detail;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int type;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
