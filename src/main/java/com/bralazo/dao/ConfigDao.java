/*
 * Reads and updates the single config row.
 */
package com.bralazo.dao;

import com.bralazo.Model.Config;

public interface ConfigDao {

    int update(Config config);

    Config queryConfig();
}
