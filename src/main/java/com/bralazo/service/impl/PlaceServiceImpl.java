/*
 * Spring service bean "placeService" for place records that delegates every call to PlaceDao and
 * returns its result unchanged. Most reads come in pairs: one overload returns every match and one
 * takes page and rows, while separate count methods give totals for paging. Some methods pass
 * condition strings such as sqlx or sql to the DAO as given. A few forward to DAO methods with
 * different names.
 */
package com.bralazo.service.impl;

import com.bralazo.dao.PlaceDao;
import com.bralazo.model.place;
import com.bralazo.model.process_dimensio;
import com.bralazo.model.sub_data;
import com.bralazo.service.PlaceService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 品种种植业务类
 */
@Service("placeService")
public class PlaceServiceImpl implements PlaceService{
	@Resource
	private PlaceDao placeDao;
	public PlaceDao getPlaceDao() {
		return placeDao;
	}
	public void setPlaceDao(PlaceDao placeDao) {
		this.placeDao = placeDao;
	}
	/**分页*/
	@Override
	public List<place> getPlace(int page, int rows) {
		return placeDao.getPlace(page,rows);
	}
	/**显示所有*/
	@Override
	public List<place> getPlace() {
		return placeDao.getPlace();
	}
	/**添加品种种植*/
	@Override
	public int add(place p) {
		return placeDao.add(p);
	}
	@Override
	public List<place> findByCustomer(String st) {
		return placeDao.findByCustomer(st);
	}
	/**按ID查找*/
	@Override
	public List<place> findById(int id) {
		return placeDao.findById(id);
	}
	/**修改*/
	@Override
	public int updateInfo(place p) {
		return placeDao.updateInfo(p);
	}
	/**删除*/
	@Override
	public int delete(int id) {
		return placeDao.delete(id);
	}
	/**按计划编号查找*/
	@Override
	public place findByNumber(String planNum) {
		return placeDao.findByNumber(planNum);
	}
	@Override
	public List<place> findDai() {
		return placeDao.findDai();
	}
	@Override
	public List<place> findDai(int page,int rows) {
		return placeDao.findDai(page,rows);
	}
	@Override
	public int count() {
		return placeDao.count();
	}
	@Override
	public int updatePlace_Speed(String plan_num, String place_speed) {
		return placeDao.updatePlace_Speed(plan_num, place_speed);
	}
	@Override
	public int updateResidue(String plan_num, int residue,int lossnum) {
		return placeDao.updateResidue(plan_num, residue,lossnum);
	}
	/**
	 * Forwards to PlaceDao.batchDelete, passing the sql argument as given.
	 */
	@Override
	public int deleteBatch(String sql) {
		return placeDao.batchDelete(sql);
	}
	@Override
	public List<place> combGetPlaceList(String sqlx) {
		return placeDao.combGetPlaceList(sqlx);
	}
	@Override
	public List<place> combGetPlaceList(String sqlx, int page, int rows) {
		return placeDao.combGetPlaceList(sqlx, page, rows);
	}
	@Override
	public List<place> getAllpnum() {
		return placeDao.getAllpnum();
	}
	@Override
	public int findPageTotal() {
		return placeDao.findPageTotal();
	}
	@Override
	public int findComdPageTotal(String sql) {
		return placeDao.findComdPageTotal(sql);
	}
	@Override
	public List<process_dimensio> findSubProcessD(String place, int page, int row) {
		return placeDao.findSubProcessD(place, page, row);
	}
	/**
	 * Forwards to PlaceDao.findProcessByTime, with time placed after the paging arguments.
	 */
	@Override
	public List<process_dimensio> findByTime(String place, int page, int row,String time) {
		return placeDao.findProcessByTime(place, page, row, time);
	}
	@Override
	public List<place> findByPlaceLike(String q) {
		return placeDao.findByPlaceLike(q);
	}
	@Override
	public int updateState(String sql) {
		return placeDao.updateState(sql);
	}
	@Override
	public List<place> getPlaceByGroup(String group) {
		return placeDao.getPlaceByGroup(group);
	}
	/**
	 * Returns sub_data rows for the given place, not place objects.
	 */
	@Override
	public List<sub_data> getUserSpleed(String place) {
		return placeDao.getUserSpleed(place);
	}

}
