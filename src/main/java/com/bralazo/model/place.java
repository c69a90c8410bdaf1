/*
 * Holds one row of the place table as a plain bean with getters and setters and no logic;
 * PlaceService passes it in and out of its add, update and query methods.
 */
package com.bralazo.model;

/**
 * table place: a planting plan; state '0' pending
 */
public class place {
    /**
     * An Integer, so it can stay null on an object not yet stored.
     */
    private Integer id;
    /**
     * PlaceService.findByNumber and its speed and residue updates key on a plan number String
     * rather than on id.
     */
    private String plan_num;
    private String place;
    private String customer;
    private String place_group;
    private String state;
    private String place_speed;
    /**
     * residue and lossnum are primitive ints, so an unset value reads 0;
     * PlaceService.updateResidue sets the two together for one plan_num.
     */
    private int residue;
    private int lossnum;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPlan_num() {
        return plan_num;
    }

    public void setPlan_num(String plan_num) {
        this.plan_num = plan_num;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getPlace_group() {
        return place_group;
    }

    public void setPlace_group(String place_group) {
        this.place_group = place_group;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPlace_speed() {
        return place_speed;
    }

    public void setPlace_speed(String place_speed) {
        this.place_speed = place_speed;
    }

    public int getResidue() {
        return residue;
    }

    public void setResidue(int residue) {
        this.residue = residue;
    }

    public int getLossnum() {
        return lossnum;
    }

    public void setLossnum(int lossnum) {
        this.lossnum = lossnum;
    }
}
