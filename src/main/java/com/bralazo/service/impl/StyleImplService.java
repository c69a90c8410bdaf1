/*
 * Forwards both StyleService lookups unchanged to the injected StyleDao.
 */
package com.bralazo.service.impl;

import com.bralazo.dao.StyleDao;
import com.bralazo.model.style;
import com.bralazo.service.StyleService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("StyleService")
public class StyleImplService implements StyleService {
    @Resource
    public StyleDao styleDao;

    public style findByid(Integer id) {
        return styleDao.findByid(id);
    }

    public style findStyleByName(String name) {
        return styleDao.findStyleByName(name);
    }
}
