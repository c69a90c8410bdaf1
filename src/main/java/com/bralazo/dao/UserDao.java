/*
 * Finds, inserts and rebinds the openid of Users rows, all keyed by card_number.
 */
package com.bralazo.dao;

import com.bralazo.Model.weixin.Users;

public interface UserDao {

    Users queryByNum(String card_number);

    int insert(Users users);

    int updateOpenid(String openid, String card_number);
}
