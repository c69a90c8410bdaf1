/*
 * Interface for booking storage: insert, status-and-dom change by id, status change by order_num,
 * delete, lookups by id, order_num or card and status, paging and listing by sqlx, and
 * per-room-type or per-date queries.
 */
package com.bralazo.dao;

import com.bralazo.Model.Booking;

import java.util.List;

public interface BookDao {

    int insert(Booking booking);

    int update(String status, String dom, int id);

    int update_pay(String status, String order_num);

    int del(int id);

    Booking queryBookById(int id);

    List<Booking> queryBookPage(String sqlx, int page, int rows);

    int queryBookTotal(String sqlx);

    List<Booking> queryBooks(String sqlx);

    List<Booking> queryOrdering(String h_type, String use_time);

    List<Booking> queryOrderByType(String h_type);

    List<Booking> querySpare(String h_type, String use_time);

    Booking queryByOrder(String order_num);

    List<Booking> queryEnd(String date);

    List<Booking> queryByCard(String card_number, String status);
}
