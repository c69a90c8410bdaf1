/*
 * Spring service bean "BookService" for bookings. Most methods pass straight through to BookDao.
 * queryOrdering and querySpare instead loop over a list of time values, query the bookings for a
 * house type at each time, and stop at the first time whose count breaks a limit. querySpare also
 * reads the house record through HouseDao to get that limit.
 */
package com.bralazo.service.impl;

import com.bralazo.Model.Booking;
import com.bralazo.Model.House;
import com.bralazo.Until.TimeExchange;
import com.bralazo.dao.BookDao;
import com.bralazo.dao.HouseDao;
import com.bralazo.service.BookService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("BookService")
public class BookImplService implements BookService {
    @Resource
    public BookDao bookDao;
    @Resource
    public HouseDao houseDao;

    public int insert(Booking booking) {
        return bookDao.insert(booking);
    }

    public int update(String status,String dom,int id) {
        return bookDao.update(status,dom,id);
    }

    public int update_pay(String status,String order_num) {
        return bookDao.update_pay(status,order_num);
    }
    public int del(int id) {
        return bookDao.del(id);
    }
    public Booking queryBookById(int id) {
        return bookDao.queryBookById(id);
    }

    public List<Booking> queryBookPage(String sqlx, int page, int rows) {
        return bookDao.queryBookPage(sqlx,page,rows);
    }

    public int queryBookTotal(String sqlx) {
        return bookDao.queryBookTotal(sqlx);
    }

    public List<Booking> queryBooks(String sqlx) {
        return bookDao.queryBooks(sqlx);
    }

    /**
     * Walks the times from TimeExchange.getHighTime and returns false as soon as one time has more
     * than num bookings of h_type. For example, num 3 with four bookings gives false, but three
     * bookings give true. An empty time list returns true.
     */
    public boolean queryOrdering(String h_type,int num) {
        List<String> use_times = TimeExchange.getHighTime();
        for(int i=0;i<use_times.size();i++){
            List<Booking> list = bookDao.queryOrdering(h_type,use_times.get(i));
            System.out.println(list);
            if(list!= null && list.size()>num){
                return false;
            }
        }
        return true;
    }

    public List<Booking> queryOrderByType(String h_type) {
        return bookDao.queryOrderByType(h_type);
    }

    /**
     * The limit is the house's number. With number 5, any time holding 5 or more bookings returns
     * false. An unknown type returns false, and an empty times list with a known house returns
     * true.
     */
    public boolean querySpare(String h_type,List<String> times) {
        House house = houseDao.queryByType(h_type);
        if(house == null){
            return false;
        }
        for(int i=0;i<times.size();i++){
            List<Booking> list = bookDao.querySpare(h_type,times.get(i));
            if(list != null && list.size() >= house.getNumber()){
                return false;
            }
        }
        return true;
    }

    public Booking queryByOrder(String order_num) {
        return bookDao.queryByOrder(order_num);
    }

    public List<Booking> queryEnd(String date) {
        return bookDao.queryEnd(date);
    }

    public List<Booking> queryByCard(String card_number,String status) {
        return bookDao.queryByCard(card_number,status);
    }
}
