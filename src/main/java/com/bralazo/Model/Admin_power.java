/*
 * A plain bean for one menu row with getters and setters only; pid is a boxed Integer and may be
 * null.
 */
package com.bralazo.Model;

/**
 * table admin_power: the back-office menu
 */
public class Admin_power {
    private Integer id;
    private String name;
    /**
     * Nothing here checks that pid names the id of another row.
     */
    private Integer pid;
    private String url;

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

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
