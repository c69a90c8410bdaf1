/*
 * A mutable bean for one users row, with a getter and setter per field and no checks. UserDao
 * finds rows by card_number and rebinds openid by card_number, and Wx_user carries matching values
 * under the names name, telephone and identity_type.
 */
package com.bralazo.Model.weixin;

/**
 * table users
 */
public class Users {
    private Integer id;
    /**
     * The lookup key used by UserDao.queryByNum and updateOpenid.
     */
    private String card_number;
    private String user_name;
    private String user_phone;
    private String user_zz;
    private String create_time;
    /**
     * A primitive int, so it reads 0 when never set, never null, unlike the boxed id.
     */
    private int identity_type;
    /**
     * Changed later through UserDao.updateOpenid, which matches the row by card_number.
     */
    private String openid;
    private String remark;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_zz() {
        return user_zz;
    }

    public void setUser_zz(String user_zz) {
        this.user_zz = user_zz;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getIdentity_type() {
        return identity_type;
    }

    public void setIdentity_type(int identity_type) {
        this.identity_type = identity_type;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
