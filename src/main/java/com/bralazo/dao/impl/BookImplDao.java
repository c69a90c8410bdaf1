/*
 * Stores and looks up room bookings with NamedParameterJdbcTemplate, binding named parameters and
 * mapping rows onto Booking beans by column name. Status is a string code, and the occupancy
 * queries only count codes '2' and '3'. queryBooks turns those codes into Chinese labels for
 * display. insert and update_pay print and rethrow any exception, while update and del print it
 * and return 0. Filtered queries append a caller-built fragment after "where 1=1", and every list
 * query returns null instead of an empty list.
 */
package com.bralazo.dao.impl;

import com.bralazo.Model.Booking;
import com.bralazo.dao.BookDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository("BookDao")
public class BookImplDao implements BookDao {
	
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
	public int insert(Booking booking) {
		// Twelve columns, each bound from the Booking getter of the same name; id is not in the
		// column list.
		String sql="insert into `booking`(order_num,status,dom,card_number,user_name,phone,h_type,price,create_time,live_time,pay_account,end_time) values(:order_num,:status,:dom,:card_number,:user_name,:phone,:h_type,:price,:create_time,:live_time,:pay_account,:end_time) ";
		MapSqlParameterSource sps= new MapSqlParameterSource();
		sps.addValue("order_num", booking.getOrder_num());
		sps.addValue("status", booking.getStatus());
		sps.addValue("dom", booking.getDom());
		sps.addValue("card_number", booking.getCard_number());
		sps.addValue("user_name", booking.getUser_name());
		sps.addValue("phone", booking.getPhone());
		sps.addValue("h_type", booking.getH_type());
		sps.addValue("price", booking.getPrice());
		sps.addValue("create_time", booking.getCreate_time());
		sps.addValue("live_time", booking.getLive_time());
		sps.addValue("pay_account", booking.getPay_account());
		sps.addValue("end_time", booking.getEnd_time());
		int num = 0;
		try{  
			num=namedParameterJdbcTemplate.update(sql, sps);      
	    }catch (Exception e) {  
	          e.printStackTrace();  
	          // Rethrown after printing, so on failure the caller gets the exception rather than a
	          // 0 count.
	          throw e;
	    }
		return num;
	}

	@Override
	public int update(String status, String dom,int id) {
		// Only status and dom of the row with this id change; all other columns keep their values.
		String sql="update `booking` set status=:status,dom=:dom where id=:id ";
		MapSqlParameterSource sps= new MapSqlParameterSource();
		sps.addValue("status", status);
		sps.addValue("dom", dom);
		sps.addValue("id", id);
		int num = 0;
		try{  
			num=namedParameterJdbcTemplate.update(sql, sps);      
	    }catch (Exception e) {  
	          // Unlike insert, a failure here is only printed and reported as 0.
	          e.printStackTrace();  
	    }
		return num;
	}

	@Override
	public int update_pay(String status, String order_num) {
		// Matched by order_num instead of id, so every row carrying that order number gets the new
		// status.
		String sql="update `booking` set status=:status where order_num=:order_num ";
		MapSqlParameterSource sps= new MapSqlParameterSource();
		sps.addValue("status", status);
		sps.addValue("order_num", order_num);
		int num = 0;
		try{  
			num=namedParameterJdbcTemplate.update(sql, sps);      
	    }catch (Exception e) {  
	          e.printStackTrace();  
	          throw e;
	    }
		return num;
	}

	@Override
	public int del(int id) {
		String sql="delete from `booking` where id=:id ";
		MapSqlParameterSource sps= new MapSqlParameterSource();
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
	public Booking queryBookById(int id) {
		String sql="select * from `booking` where id=:id ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("id", id);
		List<Booking> list=namedParameterJdbcTemplate.query(sql, sps, new BeanPropertyRowMapper(Booking.class));
		if (list!=null&&list.size()>0) {
			return list.get(0);
		}
		return null;
	}

	@Override
	public List<Booking> queryBookPage(String sqlx, int page, int rows) {
		// Page 2 with rows 15 gives start 15, so "limit 15,15" returns the 16th to 30th rows by
		// descending id; page below 1 would make start negative.
		int start=(page-1)*rows;
		String sql="select * from `booking` where 1=1 "+sqlx+" order by id desc limit :start,:rows ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("start", start);
		sps.addValue("rows", rows);
		List<Booking> list=namedParameterJdbcTemplate.query(sql, sps, new BeanPropertyRowMapper(Booking.class));
		if (list!=null&&list.size()>0) {
			return list;
		}
		return null;
	}

	@Override
	public int queryBookTotal(String sqlx) {
		// Takes the same sqlx as queryBookPage so the total counts the rows being paged.
		String sql="select count(*) from `booking` where 1=1 "+sqlx;
		MapSqlParameterSource sps=new MapSqlParameterSource();
		return namedParameterJdbcTemplate.queryForInt(sql, sps);
	}

	@Override
	public List<Booking> queryBooks(String sqlx) {
		// Codes '1' to '6' become the labels awaiting payment, paid, checked in, cancelled,
		// refunded and checked out; any other code has no else branch and yields a null status.
		// Only the listed columns are selected, so the mapper leaves id, card_number, live_time
		// and end_time unset in the returned beans.
		String sql="select order_num,"
				+ "case `status` when '1' then '待支付' when '2' then '已支付'"
				+ " when '3' then '已入住'"
				+ " when '4' then '已取消'"
				+ " when '5' then '已退款' when '6' then '已退房' end status,"
				+ "dom,user_name,phone,h_type,price,create_time,pay_account from `booking` where 1=1 "+sqlx+" order by id desc ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		List<Booking> list=namedParameterJdbcTemplate.query(sql, sps, new BeanPropertyRowMapper(Booking.class));
		if (list!=null&&list.size()>0) {
			return list;
		}
		return null;
	}

	
	//查询已占用房间id
	@Override
	public List<Booking> queryOrdering(String h_type,String use_time) {
		// A booking covers use_time when live_time <= use_time < end_time. With live_time on day 1
		// and end_time on day 3, a use_time on day 2 matches but one on day 3 does not.
		String sql="select * from `booking` where status in ('2','3') and h_type=:h_type "
				+ "and live_time<=:use_time and end_time>:use_time  "; //status 已支付，已入住
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("h_type", h_type);
		sps.addValue("use_time", use_time);
		List<Booking> list=namedParameterJdbcTemplate.query(sql, sps, new BeanPropertyRowMapper(Booking.class));
		if (list!=null&&list.size()>0) {
			return list;
		}
		return null;
	}

	//根据类型查询订单
	@Override
	public List<Booking> queryOrderByType(String h_type) {
		// No time condition, so all paid or checked-in bookings of the type come back whatever
		// their dates.
		String sql="select * from `booking` where status in ('2','3') and h_type=:h_type  " ; //status 已支付，已入住
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("h_type", h_type);
		List<Booking> list=namedParameterJdbcTemplate.query(sql, sps, new BeanPropertyRowMapper(Booking.class));
		if (list!=null&&list.size()>0) {
			return list;
		}
		return null;
	}

	//查询空闲房间id
	@Override
	public List<Booking> querySpare(String h_type, String use_time) {
		// Same query and parameters as queryOrdering, so it returns the bookings that occupy the
		// type at use_time.
		String sql="select * from `booking` where status in ('2','3') and h_type=:h_type "
				+ "and live_time<=:use_time and end_time>:use_time  "; //status 已支付，已入住
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("h_type", h_type);
		sps.addValue("use_time", use_time);
		List<Booking> list=namedParameterJdbcTemplate.query(sql, sps, new BeanPropertyRowMapper(Booking.class));
		if (list!=null&&list.size()>0) {
			return list;
		}
		return null;
	}

	@Override
	public Booking queryByOrder(String order_num) {
		// order_num must match exactly; if several rows share it, the first one returned is used.
		String sql="select * from `booking` where order_num=:order_num ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("order_num", order_num);
		List<Booking> list=namedParameterJdbcTemplate.query(sql, sps, new BeanPropertyRowMapper(Booking.class));
		if (list!=null&&list.size()>0) {
			return list.get(0);
		}
		return null;
		
	}

	@Override
	public List<Booking> queryEnd(String date) {
		// Only checked-in ('3') bookings whose end_time equals date exactly, so date must use the
		// stored format.
		String sql="select * from `booking` where end_time=:date and status='3'  ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("date", date);
		List<Booking> list=namedParameterJdbcTemplate.query(sql, sps, new BeanPropertyRowMapper(Booking.class));
		if (list!=null&&list.size()>0) {
			return list;
		}
		return null;
	}

	@Override
	public List<Booking> queryByCard(String card_number, String status) {
		// Both card_number and status must match; newest bookings, by descending id, come first.
		String sql="select * from `booking` where card_number=:card_number and status=:status order by id desc ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("card_number", card_number);
		sps.addValue("status", status);
		List<Booking> list=namedParameterJdbcTemplate.query(sql, sps, new BeanPropertyRowMapper(Booking.class));
		if (list!=null&&list.size()>0) {
			return list;
		}
		return null;
	}
	
	
}
