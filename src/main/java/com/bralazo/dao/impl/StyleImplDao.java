package com.bralazo.dao.impl;

import com.bralazo.dao.StyleDao;
import com.bralazo.model.style;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository("StyleDao")
public class StyleImplDao implements StyleDao {

	@Autowired
	private NamedParameterJdbcTemplate  namedParameterJdbcTemplate;

	@Override
	public style findByid(Integer id) {
		return first("select * from `style` where id=:value ", id);
	}

	@Override
	public style findStyleByName(String name) {
		return first("select * from `style` where name=:value ", name);
	}

	private style first(String sql, Object value) {
		List<style> list=namedParameterJdbcTemplate.query(sql, new MapSqlParameterSource("value", value), new BeanPropertyRowMapper<style>(style.class));
		if (list!=null&&list.size()>0) {
			return list.get(0);
		}
		return null;
	}
}
