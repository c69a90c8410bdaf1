/*
 * A mutable bean for one admin account: private fields with one getter and one setter each, and no
 * logic, validation or defaults, so every field starts null until it is set.
 */
package com.bralazo.Model;

/**
 * table admin; admin_power holds comma-separated admin_power ids
 */
public class Admin {
    /**
     * Boxed Integer, so the id can be null, unlike a primitive int.
     */
    private Integer id;
    private String admin_name;
    private String user_name;
    private String phone;
    /**
     * Held exactly as given; PwdDefind.verify is a separate check that nothing in this class
     * calls.
     */
    private String password;
    /**
     * A free String; this class does not restrict its values.
     */
    private String level;
    private String admin_power;
    private String remark;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAdmin_name() {
        return admin_name;
    }

    public void setAdmin_name(String admin_name) {
        this.admin_name = admin_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getAdmin_power() {
        return admin_power;
    }

    public void setAdmin_power(String admin_power) {
        this.admin_power = admin_power;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
