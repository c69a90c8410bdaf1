/*
 * Forwards each UserService call unchanged to the injected UserDao, so lookups, inserts and openid
 * updates behave exactly as the DAO's SQL does.
 */
package com.bralazo.service.impl;

import com.bralazo.Model.weixin.Users;
import com.bralazo.dao.UserDao;
import com.bralazo.service.UserService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("UserService")
public class UserImplService implements UserService {
    @Resource
    public UserDao userDao;

    public Users queryByNum(String card_number) {
        return userDao.queryByNum(card_number);
    }

    public int insert(Users users) {
        return userDao.insert(users);
    }

    public int updateOpenid(String openid, String card_number) {
        return userDao.updateOpenid(openid, card_number);
    }
}
