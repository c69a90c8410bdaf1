/*
 * Maintains the house table of room types, each row holding h_type, price and number, through
 * NamedParameterJdbcTemplate with named parameters and bean mapping by column name. Writes print
 * any exception and return 0 in place of the affected count. Single lookups return the first match
 * or null, and list lookups return null when nothing matches. The paged query and its count both
 * append a caller-built fragment after "where 1=1".
 */
package com.bralazo.dao.impl;

import com.bralazo.Model.House;
import com.bralazo.dao.HouseDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository("HouseDao")
public class HouseImplDao implements HouseDao {
	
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
	public int insert(House house) {
		String sql="insert into `house`(h_type,price,number) values(:h_type,:price,:number) ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("h_type", house.getH_type());
		sps.addValue("price", house.getPrice());
		sps.addValue("number", house.getNumber());
		int num = 0;
		try{  
			num=namedParameterJdbcTemplate.update(sql, sps);      
	    }catch (Exception e) {  
	          e.printStackTrace();  
	    }
		return num;
	}

	@Override
	public int update(House house) {
		// Rewrites all three data columns of the row chosen by house.getId(), so fields left unset
		// in house overwrite the stored values.
		String sql="update `house` set h_type=:h_type,price=:price,number=:number where id=:id ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("h_type", house.getH_type());
		sps.addValue("price", house.getPrice());
		sps.addValue("number", house.getNumber());
		sps.addValue("id", house.getId());
		int num = 0;
		try{  
			num=namedParameterJdbcTemplate.update(sql, sps);      
	    }catch (Exception e) {  
	          e.printStackTrace();  
	    }
		return num;
	}

	@Override
	public House queryByType(String h_type) {
		// h_type must match exactly; if several rows share a type, only the first returned is
		// used, since there is no order by.
		String sql="select * from `house` where h_type=:h_type ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("h_type", h_type);
		List<House> list=namedParameterJdbcTemplate.query(sql, sps, new BeanPropertyRowMapper(House.class));
		if (list!=null&&list.size()>0) {
			return list.get(0);
		}
		return null;
	}

	@Override
	public House queryById(int id) {
		String sql="select * from `house` where id=:id ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("id", id);
		List<House> list=namedParameterJdbcTemplate.query(sql, sps, new BeanPropertyRowMapper(House.class));
		if (list!=null&&list.size()>0) {
			return list.get(0);
		}
		return null;
	}

	@Override
	public int del(int id) {
		// Deletes by id only; booking rows carrying the same h_type are not touched here.
		String sql="delete from `house` where id=:id ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("id", id);
		int num = 0;
		try{  
			num=namedParameterJdbcTemplate.update(sql, sps);      
	    }catch (Exception e) {  
	          e.printStackTrace();  
	    }
		return num;
	}

	@Override
	public List<House> queryHousePage(String sqlx, int page, int rows) {
		// Page 1 with rows 10 gives start 0 and "limit 0,10", the ten highest ids; page must be at
		// least 1 to keep start non-negative.
		int start=(page-1)*rows;
		String sql="select * from `house` where 1=1 "+sqlx+" order by id desc limit :start,:rows ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("start", start);
		sps.addValue("rows", rows);
		List<House> list=namedParameterJdbcTemplate.query(sql, sps, new BeanPropertyRowMapper(House.class));
		if (list!=null&&list.size()>0) {
			return list;
		}
		return null;
	}

	@Override
	public int queryHouseTotal(String sqlx) {
		// The total matches the pages only when this gets the same sqlx as queryHousePage.
		String sql="select count(*) from `house` where 1=1 "+sqlx;
		MapSqlParameterSource sps=new MapSqlParameterSource();
		return namedParameterJdbcTemplate.queryForInt(sql, sps);
	}

	@Override
	public List<House> queryHouses() {
		// Every room type, newest id first, with no filter or paging.
		String sql="select * from `house` order by id desc ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		List<House> list=namedParameterJdbcTemplate.query(sql, sps, new BeanPropertyRowMapper(House.class));
		if (list!=null&&list.size()>0) {
			return list;
		}
		return null;
	}

	
}
