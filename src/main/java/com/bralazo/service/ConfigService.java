/*
 * Declares reading the Config object and updating it.
 */
package com.bralazo.service;

import com.bralazo.Model.Config;

public interface ConfigService {

    int update(Config config);

    Config queryConfig();
}
