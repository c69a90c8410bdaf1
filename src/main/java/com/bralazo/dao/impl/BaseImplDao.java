/*
 * Base class for the JDBC DAOs. It holds the injected NamedParameterJdbcTemplate and wraps its
 * query and update calls, so subclasses bind named parameters and map rows with
 * BeanPropertyRowMapper, which matches columns to bean properties by name.
 */
package com.bralazo.dao.impl;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * 用户、颜色尺码、款号、种植计划DAO共用：查询无结果时为null，更新失败时为0，ids逗号分隔
 */
abstract class BaseImplDao {

	@Autowired
	protected NamedParameterJdbcTemplate  namedParameterJdbcTemplate;

	protected <T> List<T> query(String sql, MapSqlParameterSource sps, Class<T> type) {
		List<T> list=namedParameterJdbcTemplate.query(sql, sps, new BeanPropertyRowMapper<T>(type));
		// An empty result becomes null, so each caller must test for null rather than for isEmpty.
		if (list!=null&&list.size()>0) {
			return list;
		}
		return null;
	}

	protected <T> T first(String sql, MapSqlParameterSource sps, Class<T> type) {
		List<T> list=query(sql, sps, type);
		// Returns the first row in the order the SQL gives; any other rows are ignored.
		return list==null ? null : list.get(0);
	}

	//逗号分隔的id绑定为列表
	protected static MapSqlParameterSource idList(String ids) {
		// Spaces around commas are dropped, so "1, 2 ,3" binds the strings 1, 2 and 3, and Spring
		// expands the list into one placeholder per item; an empty string binds one empty item.
		return new MapSqlParameterSource("ids", Arrays.asList(ids.split("\\s*,\\s*")));
	}

	protected int update(String sql, MapSqlParameterSource sps) {
		int num = 0;
		try{
			// Every exception is caught, so a constraint violation returns 0, just like an update
			// that matched no row.
			num=namedParameterJdbcTemplate.update(sql, sps);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return num;
	}
}
