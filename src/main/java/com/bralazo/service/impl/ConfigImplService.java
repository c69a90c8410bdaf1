/*
 * Spring service bean "ConfigService" that reads and updates the Config record through ConfigDao,
 * returning the DAO results as they are.
 */
package com.bralazo.service.impl;

import com.bralazo.Model.Config;
import com.bralazo.dao.ConfigDao;
import com.bralazo.service.ConfigService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("ConfigService")
public class ConfigImplService implements ConfigService {
    @Resource
    public ConfigDao configDao;

    public int update(Config config) {
        return configDao.update(config);
    }

    public Config queryConfig() {
        return configDao.queryConfig();
    }
}
