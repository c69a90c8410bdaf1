/*
 * Reads and updates the settings row in the config table, mapping it onto a Config bean by column
 * name. queryConfig always reads the row with id 1, while update writes free_cancel and stop_book
 * to whatever id the passed Config carries.
 */
package com.bralazo.dao.impl;

import com.bralazo.Model.Config;
import com.bralazo.dao.ConfigDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository("ConfigDao")
public class ConfigImplDao implements ConfigDao {
	
	@Autowired
	private NamedParameterJdbcTemplate  namedParameterJdbcTemplate;

	public NamedParameterJdbcTemplate getNamedParameterJdbcTemplate() {
		return namedParameterJdbcTemplate;
	}

	public void setNamedParameterJdbcTemplate(
			NamedParameterJdbcTemplate namedParameterJdbcTemplate) {
		this.namedParameterJdbcTemplate = namedParameterJdbcTemplate;
	}

	@Override
	public int update(Config config) {
		String sql="update `config` set free_cancel=:free_cancel,stop_book=:stop_book where id=:id ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("free_cancel", config.getFree_cancel());
		sps.addValue("stop_book", config.getStop_book());
		sps.addValue("id", config.getId());
		// 0 means either no row had that id or the update threw, since the exception is only
		// printed.
		int num = 0;
		try{  
			num=namedParameterJdbcTemplate.update(sql, sps);      
	    }catch (Exception e) {  
	          e.printStackTrace();  
	    }
		return num;
	}

	@Override
	public Config queryConfig() {
		// Fixed to id 1 with no parameters; a missing row gives null.
		String sql="select * from `config` where id=1 ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		List<Config> list=namedParameterJdbcTemplate.query(sql, sps, new BeanPropertyRowMapper(Config.class));
		if (list!=null&&list.size()>0) {
			return list.get(0);
		}
		return null;
	}

	
}
