/*
 * Finds one style row either by id or by exact name, each through the inherited first helper,
 * which maps the row onto the style model.
 */
package com.bralazo.dao.impl;

import com.bralazo.dao.StyleDao;
import com.bralazo.model.style;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository("StyleDao")
public class StyleImplDao extends BaseImplDao implements StyleDao {

	@Override
	public style findByid(Integer id) {
		return first("select * from `style` where id=:id ", new MapSqlParameterSource("id", id), style.class);
	}

	@Override
	public style findStyleByName(String name) {
		// Exact equality, not a pattern match.
		return first("select * from `style` where name=:name ", new MapSqlParameterSource("name", name), style.class);
	}
}
