/*
 * Interface for admin-account storage: insert, update and delete, lookups by name or id, login by
 * name and password (a list), paging filtered by a sqlx fragment with its total, and a menu query
 * returning Admin_power rows.
 */
package com.bralazo.dao;

import com.bralazo.Model.Admin;
import com.bralazo.Model.Admin_power;

import java.util.List;

public interface AdminDao {

    int insertAdmin(Admin admin);

    List<Admin> login(String admin_name, String password);

    Admin queryByName(String admin_name);

    int updateAdmin(Admin admin);

    int delAdmin(int id);

    List<Admin> queryAdminPage(String sqlx, int page, int rows);

    int queryAdminTotal(String sqlx);

    Admin queryAdminByID(int id);

    List<Admin_power> queryTree(String sqlx);
}
