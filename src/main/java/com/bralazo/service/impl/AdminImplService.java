/*
 * Spring service bean registered as "AdminService" that hands each admin operation straight to the
 * injected AdminDao and returns its result unchanged, with no checks of its own.
 */
package com.bralazo.service.impl;

import com.bralazo.Model.Admin;
import com.bralazo.Model.Admin_power;
import com.bralazo.dao.AdminDao;
import com.bralazo.service.AdminService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("AdminService")
public class AdminImplService implements AdminService {
    @Resource
    public AdminDao adminDao;

    public int insertAdmin(Admin admin) {
        return adminDao.insertAdmin(admin);
    }

    /**
     * Returns a list rather than one Admin, so the caller decides what an empty or multi-row
     * result means.
     */
    public List<Admin> login(String admin_name, String password) {
        return adminDao.login(admin_name,password);
    }

    public Admin queryByName(String admin_name){
        return adminDao.queryByName(admin_name);
    }
    public int updateAdmin(Admin admin) {
        return adminDao.updateAdmin(admin);
    }

    public int delAdmin(int id) {
        return adminDao.delAdmin(id);
    }

    /**
     * The sqlx, page and rows values reach the DAO untouched, so any paging arithmetic happens
     * there.
     */
    public List<Admin> queryAdminPage(String sqlx, int page, int rows) {
        return adminDao.queryAdminPage(sqlx,page,rows);
    }

    public int queryAdminTotal(String sqlx) {
        return adminDao.queryAdminTotal(sqlx);
    }

    public Admin queryAdminByID(int id) {
        return adminDao.queryAdminByID(id);
    }

    public List<Admin_power> queryTree(String sqlx) {
        return adminDao.queryTree(sqlx);
    }
}
