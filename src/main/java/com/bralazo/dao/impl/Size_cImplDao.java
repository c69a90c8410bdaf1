/*
 * Reads and writes rows of the size_color table through named-parameter SQL, using the
 * namedParameterJdbcTemplate, query, update and idList members inherited from BaseImplDao. The
 * count and page methods apply the same type filter, so a caller can size a paged list with one
 * and fetch its pages with the other. Delete and list-by-ids both take all their ids in one
 * string.
 */
package com.bralazo.dao.impl;

import com.bralazo.dao.Size_cDao;
import com.bralazo.model.size_color;

import java.util.List;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository("Size_cDao")
public class Size_cImplDao extends BaseImplDao implements Size_cDao {

	@Override
	public int findAllSizeOrColorCount(int type) {
		String sql="select count(*) from `size_color` where type=:type ";
		return namedParameterJdbcTemplate.queryForInt(sql, new MapSqlParameterSource("type", type));
	}

	@Override
	public List<size_color> findAllSizeOrColorPage(int type, int page, int rows) {
		String sql="select * from `size_color` where type=:type order by id limit :start,:rows ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("type", type);
		// page counts from 1: page 1 with rows 10 gives offset 0, and page 3 gives offset 20, so
		// rows 21 to 30 in id order.
		sps.addValue("start", (page-1)*rows);
		sps.addValue("rows", rows);
		return query(sql, sps, size_color.class);
	}

	@Override
	public int addSizeOrColor(int type, String detail) {
		String sql="insert into `size_color`(detail,type) values(:detail,:type) ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("detail", detail);
		sps.addValue("type", type);
		return update(sql, sps);
	}

	@Override
	public int updateSizeOrColor(size_color size_color) {
		// Each of the three fields is bound from the object, so a null detail is written as null
		// rather than left as it was.
		String sql="update `size_color` set detail=:detail,type=:type where id=:id ";
		MapSqlParameterSource sps=new MapSqlParameterSource();
		sps.addValue("detail", size_color.getDetail());
		sps.addValue("type", size_color.getType());
		sps.addValue("id", size_color.getId());
		return update(sql, sps);
	}

	@Override
	public int deleteById(String ids) {
		String sql="delete from `size_color` where id in (:ids) ";
		return update(sql, idList(ids));
	}

	@Override
	public List<size_color> findListByIds(String ids) {
		String sql="select * from `size_color` where id in (:ids) order by id ";
		return query(sql, idList(ids), size_color.class);
	}
}
