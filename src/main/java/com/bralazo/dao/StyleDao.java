/*
 * Looks up one style by id or by name.
 */
package com.bralazo.dao;

import com.bralazo.model.style;

public interface StyleDao {

    style findByid(Integer id);

    style findStyleByName(String name);
}
