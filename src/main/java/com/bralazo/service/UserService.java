/*
 * Declares finding a user by card number, inserting one, and setting a card's openid.
 */
package com.bralazo.service;

import com.bralazo.Model.weixin.Users;

public interface UserService {

    Users queryByNum(String card_number);

    int insert(Users users);

    int updateOpenid(String openid, String card_number);
}
