/*
 * Interface for room types: insert, update, delete, lookups by id or h_type, sqlx-filtered paging
 * with total, and a full list.
 */
package com.bralazo.dao;

import com.bralazo.Model.House;

import java.util.List;

public interface HouseDao {

    int insert(House house);

    int update(House house);

    House queryByType(String h_type);

    House queryById(int id);

    int del(int id);

    List<House> queryHousePage(String sqlx, int page, int rows);

    int queryHouseTotal(String sqlx);

    List<House> queryHouses();
}
