/*
 * Passes every Size_cService call unchanged to the injected Size_cDao and adds no checks of its
 * own, so paging and id-string handling are whatever the DAO does.
 */
package com.bralazo.service.impl;

import com.bralazo.dao.Size_cDao;
import com.bralazo.model.size_color;
import com.bralazo.service.Size_cService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("Size_cService")
public class Size_cImplService implements Size_cService {
    @Resource
    public Size_cDao size_cDao;

    public int findAllSizeOrColorCount(int type) {
        return size_cDao.findAllSizeOrColorCount(type);
    }

    public List<size_color> findAllSizeOrColorPage(int type, int page, int rows) {
        return size_cDao.findAllSizeOrColorPage(type, page, rows);
    }

    public int addSizeOrColor(int type, String detail) {
        return size_cDao.addSizeOrColor(type, detail);
    }

    public int updateSizeOrColor(size_color size_color) {
        return size_cDao.updateSizeOrColor(size_color);
    }

    public int deleteById(String ids) {
        return size_cDao.deleteById(ids);
    }

    public List<size_color> findListByIds(String ids) {
        return size_cDao.findListByIds(ids);
    }
}
