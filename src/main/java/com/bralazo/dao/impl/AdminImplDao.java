/*
 * Reads and writes admin accounts and admin_power rows through one NamedParameterJdbcTemplate,
 * binding values as named parameters and mapping rows onto beans by column name. Writes return the
 * affected row count, printing any exception and returning 0 instead. Reads return the first
 * match, a non-empty list, or null, never an empty list. The paged, count and tree queries append
 * a caller-built fragment after "where 1=1", so queryAdminPage and queryAdminTotal need the same
 * fragment for the page and total to agree.
 */
package com.bralazo.dao.impl;

import com.bralazo.Model.Admin;
import com.bralazo.Model.Admin_power;
import com.bralazo.dao.AdminDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository("AdminDao")
public class AdminImplDao implements AdminDao {
	
	/**
	 * Injected by Spring; the setter below can replace it, and every query in the class goes
	 * through this one instance.
	 */
	@Autowired
	private NamedParameterJdbcTemplate  namedParameterJdbcTemplate;

	public NamedParameterJdbcTemplate getNamedParameterJdbcTemplate() {
		return namedParameterJdbcTemplate;
	}

	public void setNamedParameterJdbcTemplate(
			NamedParameterJdbcTemplate namedParameterJdbcTemplate) {
		this.namedParameterJdbcTemplate = namedParameterJdbcTemplate;
	}

	//插入admin
	@Override
	public int insertAdmin(Admin admin) {
		String sql="insert into admin(admin_name,user_name,phone,password,level,admin_power,remark) values(:admin_name,:user_name,:phone,:password,:level,:admin_power,:remark) ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("admin_name", admin.getAdmin_name());
		sps.addValue("user_name", admin.getUser_name());
		sps.addValue("phone", admin.getPhone()); 
		sps.addValue("password", admin.getPassword());
		sps.addValue("level", admin.getLevel());
		sps.addValue("admin_power", admin.getAdmin_power());
		sps.addValue("remark", admin.getRemark());
		// Stays 0 when update throws, so a 0 return covers both an exception and no inserted row.
		int num = 0;
		try{  
			num=namedParameterJdbcTemplate.update(sql, sps);      
	    }catch (Exception e) {  
	          e.printStackTrace();  
	    }
		return num;
	}

	//登录
	@Override
	public List<Admin> login(String admin_name, String password) {
		String sql="select * from `admin` where admin_name=:admin_name and password=:password ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("admin_name", admin_name);
		sps.addValue("password", password);
		// BeanPropertyRowMapper fills Admin properties from columns of the same name; a row
		// matches only when both admin_name and password equal the stored values.
		List<Admin> list=namedParameterJdbcTemplate.query(sql, sps, new BeanPropertyRowMapper(Admin.class));
		// No matching account gives null rather than an empty list, so callers must null-check.
		if (list!=null&&list.size()>0) {
			return list;
		}
		return null;
	}

	//查询单个
	@Override
	public Admin queryByName(String admin_name) {
		String sql="select * from `admin` where admin_name=:admin_name ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("admin_name", admin_name);
		List<Admin> list=namedParameterJdbcTemplate.query(sql, sps, new BeanPropertyRowMapper(Admin.class));
		if (list!=null&&list.size()>0) {
			// With several rows of the same name, only the first one the database returns is used,
			// since there is no order by.
			return list.get(0);
		}
		return null;
	}
	
	//更新admin
	@Override
	public int updateAdmin(Admin admin) {
		// admin_name is not in the set list, so it cannot be changed here; the row is picked by
		// admin.getId().
		String sql="update `admin` set user_name=:user_name,phone=:phone,password=:password,level=:level,admin_power=:admin_power,remark=:remark where id=:id ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("user_name", admin.getUser_name());
		sps.addValue("phone", admin.getPhone());
		sps.addValue("password", admin.getPassword());
		sps.addValue("level", admin.getLevel());
		sps.addValue("admin_power", admin.getAdmin_power());
		sps.addValue("remark", admin.getRemark());
		sps.addValue("id", admin.getId());
		int num = 0;
		try{  
			num=namedParameterJdbcTemplate.update(sql, sps);      
	    }catch (Exception e) {  
	          e.printStackTrace();  
	    }
		return num;
	}

	@Override
	public int delAdmin(int id) {
		String sql="delete from `admin` where id=:id ";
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
	public List<Admin> queryAdminPage(String sqlx, int page, int rows) {
		// page is 1-based: page 3 with rows 10 gives start 20, so "limit 20,10" returns the 21st
		// to 30th rows by descending id.
		int start=(page-1)*rows;
		// sqlx goes in verbatim after "where 1=1", so it must be empty or begin with a condition
		// such as " and ...", ahead of the order by and limit.
		String sql="select * from `admin` where 1=1 "+sqlx+" order by id desc limit :start,:rows ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("start", start);
		sps.addValue("rows", rows);
		List<Admin> list=namedParameterJdbcTemplate.query(sql, sps, new BeanPropertyRowMapper(Admin.class));
		if (list!=null&&list.size()>0) {
			return list;
		}
		return null;
	}

	@Override
	public int queryAdminTotal(String sqlx) {
		String sql="select count(*) from `admin` where 1=1 "+sqlx;
		MapSqlParameterSource sps=new MapSqlParameterSource();
		// No parameters are bound; the count covers all rows matching sqlx, regardless of paging.
		return namedParameterJdbcTemplate.queryForInt(sql, sps);
	}

	@Override
	public Admin queryAdminByID(int id) {
		String sql="select * from `admin` where id=:id ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("id", id);
		List<Admin> list=namedParameterJdbcTemplate.query(sql, sps, new BeanPropertyRowMapper(Admin.class));
		if (list!=null&&list.size()>0) {
			return list.get(0);
		}
		return null;
	}

	@Override
	public List<Admin_power> queryTree(String sqlx) {
		// Reads admin_power, not admin; an empty sqlx returns every row, in no set order.
		String sql="select * from `admin_power` where 1=1 "+sqlx;        
		MapSqlParameterSource sps=new MapSqlParameterSource();
		List<Admin_power> list=namedParameterJdbcTemplate.query(sql, sps, new BeanPropertyRowMapper(Admin_power.class));
		if (list!=null&&list.size()>0) {
			return list;
		}
		return null;
	}

}
