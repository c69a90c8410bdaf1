/*
 * Implements PlaceDao over JDBC with named parameters, mostly against the place table, plus
 * read-only queries on process_dimensio and sub_data. Listing, paging and counting all go through
 * combGetPlaceList and findComdPageTotal, which append a caller's sqlx fragment after where 1=1.
 * The pending views pass state='0', and updateState sets state='1' to take rows out of them. The
 * inherited helpers make list queries return null instead of an empty list, and make writes return
 * 0 on any error.
 */
package com.bralazo.dao.impl;

import com.bralazo.dao.PlaceDao;
import com.bralazo.model.place;
import com.bralazo.model.process_dimensio;
import com.bralazo.model.sub_data;

import java.util.List;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Repository;

/**
 * 品种种植计划 place，加工记录 process_dimensio，用户进度 sub_data
 */
@Repository("PlaceDao")
public class PlaceImplDao extends BaseImplDao implements PlaceDao {

	/**
	 * The unfiltered page, newest id first.
	 */
	@Override
	public List<place> getPlace(int page, int rows) {
		return combGetPlaceList("", page, rows);
	}

	@Override
	public List<place> getPlace() {
		return combGetPlaceList("");
	}

	@Override
	public int add(place p) {
		// Writes eight columns and leaves id to the database.
		String sql="insert into `place`(plan_num,place,customer,place_group,state,place_speed,residue,lossnum) values(:plan_num,:place,:customer,:place_group,:state,:place_speed,:residue,:lossnum) ";
		// placeParams turns a null state into "0", so a new plan starts in the pending views.
		return update(sql, placeParams(p));
	}

	@Override
	public List<place> findByCustomer(String st) {
		// Exact match on customer, newest first.
		return query("select * from `place` where customer=:customer order by id desc ", new MapSqlParameterSource("customer", st), place.class);
	}

	@Override
	public List<place> findById(int id) {
		return query("select * from `place` where id=:id ", new MapSqlParameterSource("id", id), place.class);
	}

	@Override
	public int updateInfo(place p) {
		String sql="update `place` set plan_num=:plan_num,place=:place,customer=:customer,place_group=:place_group,state=:state,place_speed=:place_speed,residue=:residue,lossnum=:lossnum where id=:id ";
		// Binds the same eight values as add, plus id for the where clause; a null state in the
		// bean resets the row to pending.
		return update(sql, placeParams(p).addValue("id", p.getId()));
	}

	@Override
	public int delete(int id) {
		return update("delete from `place` where id=:id ", new MapSqlParameterSource("id", id));
	}

	@Override
	public place findByNumber(String planNum) {
		// Has no order by, so when plan_num repeats, which row comes back is up to the database.
		return first("select * from `place` where plan_num=:plan_num ", new MapSqlParameterSource("plan_num", planNum), place.class);
	}

	//待处理(state='0')
	@Override
	public List<place> findDai() {
		return combGetPlaceList(" and state='0' ");
	}

	@Override
	public List<place> findDai(int page, int rows) {
		// Same filter as findDai, split into pages.
		return combGetPlaceList(" and state='0' ", page, rows);
	}

	@Override
	public int count() {
		// Counts only pending rows, unlike findPageTotal, which counts all of them.
		return findComdPageTotal(" and state='0' ");
	}

	@Override
	public int updatePlace_Speed(String plan_num, String place_speed) {
		MapSqlParameterSource sps=new MapSqlParameterSource("plan_num", plan_num);
		sps.addValue("place_speed", place_speed);
		// Returns the count of changed rows: 0 when plan_num matches nothing or when the update
		// fails.
		return update("update `place` set place_speed=:place_speed where plan_num=:plan_num ", sps);
	}

	@Override
	public int updateResidue(String plan_num, int residue, int lossnum) {
		MapSqlParameterSource sps=new MapSqlParameterSource("plan_num", plan_num);
		sps.addValue("residue", residue);
		sps.addValue("lossnum", lossnum);
		// Both values are written together, so a caller changing one must pass the current value
		// of the other.
		return update("update `place` set residue=:residue,lossnum=:lossnum where plan_num=:plan_num ", sps);
	}

	@Override
	public int batchDelete(String ids) {
		// "3,5" deletes ids 3 and 5; an id that matches no row is skipped without error.
		return update("delete from `place` where id in (:ids) ", idList(ids));
	}

	@Override
	public List<place> combGetPlaceList(String sqlx) {
		// The fragment follows where 1=1, so it must be empty or start with and; it is joined in
		// as SQL text, not bound as a value.
		return query("select * from `place` where 1=1 "+sqlx+" order by id desc ", new MapSqlParameterSource(), place.class);
	}

	@Override
	public List<place> combGetPlaceList(String sqlx, int page, int rows) {
		// The page is 1-based: page 3 with 10 rows gives an offset of 20, which means rows 21 to
		// 30; a page below 1 gives a negative offset.
		MapSqlParameterSource sps=new MapSqlParameterSource("start", (page-1)*rows);
		sps.addValue("rows", rows);
		// The LIMIT offset,count form and the backtick quoting are MySQL syntax.
		return query("select * from `place` where 1=1 "+sqlx+" order by id desc limit :start,:rows ", sps, place.class);
	}

	@Override
	public List<place> getAllpnum() {
		// Selects only plan_num, so every other property of the returned beans stays unset.
		return query("select plan_num from `place` order by id desc ", new MapSqlParameterSource(), place.class);
	}

	@Override
	public int findPageTotal() {
		return findComdPageTotal("");
	}

	@Override
	public int findComdPageTotal(String sqlx) {
		// Uses the same where 1=1 plus sqlx as the listing, so a total matches its filtered list;
		// unlike the list queries, it returns 0, not null, when nothing matches.
		return namedParameterJdbcTemplate.queryForInt("select count(*) from `place` where 1=1 "+sqlx, new MapSqlParameterSource());
	}

	@Override
	public List<process_dimensio> findSubProcessD(String place, int page, int row) {
		// No date filter; the null time is bound but no fragment uses it.
		return findProcess(place, page, row, "", null);
	}

	//某天的加工记录
	@Override
	public List<process_dimensio> findProcessByTime(String place, int page, int row, String time) {
		// date(time) drops the time of day, so time should be a yyyy-MM-dd day, and every record
		// on that day matches.
		return findProcess(place, page, row, " and date(time)=:time ", time);
	}

	private List<process_dimensio> findProcess(String place, int page, int row, String sqlx, String time) {
		MapSqlParameterSource sps=new MapSqlParameterSource("place", place);
		// time is bound even when the fragment does not use it; named parameters that the SQL does
		// not mention are ignored.
		sps.addValue("time", time);
		// Uses the same 1-based offset as combGetPlaceList.
		sps.addValue("start", (page-1)*row);
		sps.addValue("rows", row);
		// id desc breaks ties between records with the same time, so the pages stay stable.
		String sql="select * from `process_dimensio` where place=:place "+sqlx+" order by time desc,id desc limit :start,:rows ";
		return query(sql, sps, process_dimensio.class);
	}

	@Override
	public List<place> findByPlaceLike(String q) {
		// q is wrapped in % for a contains match, so a % or _ inside q also acts as a wildcard.
		return query("select * from `place` where place like :q order by id desc ", new MapSqlParameterSource("q", "%"+q+"%"), place.class);
	}

	//移出待处理
	@Override
	public int updateState(String ids) {
		// Accepts the same comma-separated ids as batchDelete.
		return update("update `place` set state='1' where id in (:ids) ", idList(ids));
	}

	@Override
	public List<place> getPlaceByGroup(String group) {
		return query("select * from `place` where place_group=:place_group order by id desc ", new MapSqlParameterSource("place_group", group), place.class);
	}

	@Override
	public List<sub_data> getUserSpleed(String place) {
		// Ascending by id, unlike the place queries, which list newest first.
		return query("select * from `sub_data` where place=:place order by id ", new MapSqlParameterSource("place", place), sub_data.class);
	}

	/**
	 * Shared by add and updateInfo, so both always write the same eight columns.
	 */
	private static MapSqlParameterSource placeParams(place p) {
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("plan_num", p.getPlan_num());
		sps.addValue("place", p.getPlace());
		sps.addValue("customer", p.getCustomer());
		sps.addValue("place_group", p.getPlace_group());
		// A null state becomes "0", pending; any other value is written unchanged.
		sps.addValue("state", p.getState()==null ? "0" : p.getState());
		sps.addValue("place_speed", p.getPlace_speed());
		sps.addValue("residue", p.getResidue());
		sps.addValue("lossnum", p.getLossnum());
		return sps;
	}
}
