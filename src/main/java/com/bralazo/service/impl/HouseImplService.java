/*
 * Spring service bean "HouseService" that forwards house create, read, update, delete and paging
 * calls to HouseDao and returns their results unchanged.
 */
package com.bralazo.service.impl;

import com.bralazo.Model.House;
import com.bralazo.dao.HouseDao;
import com.bralazo.service.HouseService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("HouseService")
public class HouseImplService implements HouseService {
    @Resource
    public HouseDao houseDao;

    public int insert(House house) {
        return houseDao.insert(house);
    }

    public int update(House house) {
        return houseDao.update(house);
    }

    /**
     * Looks up by house type rather than by id. BookImplService calls the same DAO method and
     * treats a null result as an unknown type.
     */
    public House queryByType(String h_type) {
        return houseDao.queryByType(h_type);
    }

    public House queryById(int id) {
        return houseDao.queryById(id);
    }

    public int del(int id) {
        return houseDao.del(id);
    }

    /**
     * The sqlx, page and rows values reach the DAO untouched, so paging arithmetic is left to
     * HouseDao.
     */
    public List<House> queryHousePage(String sqlx, int page, int rows) {
        return houseDao.queryHousePage(sqlx,page,rows);
    }

    public int queryHouseTotal(String sqlx) {
        return houseDao.queryHouseTotal(sqlx);
    }

    public List<House> queryHouses() {
        return houseDao.queryHouses();
    }
}
