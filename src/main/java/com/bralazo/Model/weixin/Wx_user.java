/*
 * Holds the four user fields of a campus-card answer; by meaning they line up with Users'
 * card_number, user_name, user_phone and identity_type, and identity_type is a primitive int that
 * reads 0 when absent.
 */
package com.bralazo.Model.weixin;

/**
 * the campus-card user-info answer
 */
public class Wx_user {
    private String card_number;
    private String name;
    private String telephone;
    private int identity_type;

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getIdentity_type() {
        return identity_type;
    }

    public void setIdentity_type(int identity_type) {
        this.identity_type = identity_type;
    }
}
