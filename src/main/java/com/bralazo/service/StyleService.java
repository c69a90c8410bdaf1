/*
 * Declares lookup of one style by id or by name.
 */
package com.bralazo.service;

import com.bralazo.model.style;

public interface StyleService {

    style findByid(Integer id);

    style findStyleByName(String name);
}
