/*
 * Keeps users rows keyed by card_number: a lookup by card number, a full insert built from a Users
 * object, and an update that sets only openid for a card number, all through helpers inherited
 * from BaseImplDao.
 */
package com.bralazo.dao.impl;

import com.bralazo.Model.weixin.Users;
import com.bralazo.dao.UserDao;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository("UserDao")
public class UserImplDao extends BaseImplDao implements UserDao {

	@Override
	public Users queryByNum(String card_number) {
		String sql="select * from `users` where card_number=:card_number ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("card_number", card_number);
		return first(sql, sps, Users.class);
	}

	@Override
	public int insert(Users users) {
		// The id column is not listed, and each field is bound from its getter, so any field left
		// null is inserted as null.
		String sql="insert into `users`(card_number,user_name,user_phone,user_zz,create_time,identity_type,openid,remark) values(:card_number,:user_name,:user_phone,:user_zz,:create_time,:identity_type,:openid,:remark) ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("card_number", users.getCard_number());
		sps.addValue("user_name", users.getUser_name());
		sps.addValue("user_phone", users.getUser_phone());
		sps.addValue("user_zz", users.getUser_zz());
		sps.addValue("create_time", users.getCreate_time());
		sps.addValue("identity_type", users.getIdentity_type());
		sps.addValue("openid", users.getOpenid());
		sps.addValue("remark", users.getRemark());
		return update(sql, sps);
	}

	@Override
	public int updateOpenid(String openid, String card_number) {
		// Every row with that card_number gets the new openid; the returned value comes from the
		// inherited update.
		String sql="update `users` set openid=:openid where card_number=:card_number ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("openid", openid);
		sps.addValue("card_number", card_number);
		return update(sql, sps);
	}
}
