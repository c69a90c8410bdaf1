/*
 * Declares operations on place plans and their related records: listings, lookups by customer, id,
 * plan number, group or a like pattern, inserts, updates and deletes, counts for paging, and reads
 * of process_dimensio and sub_data rows for one place.
 */
package com.bralazo.service;

import com.bralazo.model.place;
import com.bralazo.model.process_dimensio;
import com.bralazo.model.sub_data;

import java.util.List;

public interface PlaceService {

    /**
     * getPlace, findDai and combGetPlaceList each come both unpaged and with page and rows
     * arguments.
     */
    List<place> getPlace(int page, int rows);

    List<place> getPlace();

    int add(place p);

    List<place> findByCustomer(String st);

    List<place> findById(int id);

    int updateInfo(place p);

    int delete(int id);

    place findByNumber(String planNum);

    List<place> findDai();

    List<place> findDai(int page, int rows);

    int count();

    int updatePlace_Speed(String plan_num, String place_speed);

    int updateResidue(String plan_num, int residue, int lossnum);

    int deleteBatch(String sql);

    List<place> combGetPlaceList(String sqlx);

    List<place> combGetPlaceList(String sqlx, int page, int rows);

    List<place> getAllpnum();

    int findPageTotal();

    int findComdPageTotal(String sql);

    List<process_dimensio> findSubProcessD(String place, int page, int row);

    List<process_dimensio> findByTime(String place, int page, int row, String time);

    List<place> findByPlaceLike(String q);

    int updateState(String sql);

    List<place> getPlaceByGroup(String group);

    List<sub_data> getUserSpleed(String place);
}
