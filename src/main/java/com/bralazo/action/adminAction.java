/*
 * Handles admin accounts: create, update, delete, login, paged search and loading an admin's
 * permission tree. Create and update read a JSON body through GetHttpParam from the request Struts
 * injects, map it to Admin with Gson, and run the same validation chain before calling
 * AdminService. The other actions use request parameters bound to the public fields. list and
 * index pass hand-built SQL condition fragments to the service, after escaping the search keyword
 * or reducing permission ids to numbers. Every action writes its JSON reply through ResUtil and
 * returns null.
 */
package com.bralazo.action;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bralazo.Model.Admin;
import com.bralazo.Model.Admin_power;
import com.bralazo.Until.GetHttpParam;
import com.bralazo.Until.PwdDefind;
import com.bralazo.Until.ResUtil;
import com.bralazo.service.AdminService;
import com.opensymphony.xwork2.ActionSupport;

import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.interceptor.ServletRequestAware;

public class adminAction extends ActionSupport implements ServletRequestAware {

    /**
     * Set by Struts through setServletRequest before the action method runs, because the class
     * implements ServletRequestAware; insert and update read their body from it.
     */
    private HttpServletRequest request;
    public HttpServletResponse response;

    @Resource
    public AdminService adminService;
    /**
     * Bound from request parameters: admin_name and password serve login and index, id serves del,
     * and page, rows and phone_name serve list.
     */
    public  String admin_name;
    public  String password;
    public  Integer id;
    public  int page;
    public  int rows;
    public String phone_name;

    public HttpServletRequest getRequest() {
        return request;
    }

    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }

    public void setServletRequest(HttpServletRequest request) {
        this.request=request;
    }

    public HttpServletResponse getResponse() {
        return response;
    }

    public void setResponse(HttpServletResponse response) {
        this.response = response;
    }

    public String getAdmin_name() {
        return admin_name;
    }

    public void setAdmin_name(String admin_name) {
        this.admin_name = admin_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) { this.password = password; }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }


    public String getPhone_name() {
        return phone_name;
    }

    public void setPhone_name(String phone_name) {
        this.phone_name = phone_name;
    }

    /**
     * Creates an admin from the JSON body. Checks run in order and stop at the first failure: a
     * missing body (message only, no code), a null Gson result, a required field that is null or
     * an empty admin_power, a password rejected by PwdDefind.verify, then an existing admin with
     * the same admin_name. Each of these after the missing body gives code 500.
     */
    public String insert() {
        JSONObject resultjson = new JSONObject();
        Gson gson=new Gson();
        com.alibaba.fastjson.JSONObject json = GetHttpParam.getHttpParam(request);
        System.out.println(json);
        if (json==null){
            resultjson.put("message","请传入参数");
            ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
            return null;
        }
        Admin admin = null;
        try {
            // Turns the fastjson object back into a string so that Gson can bind it by field name
            // onto Admin.
            admin = gson.fromJson(json.toString(), new TypeToken<Admin>() {}.getType());
            if (admin==null){
                resultjson.put("message", "数据为空");
                resultjson.put("code", 500);
                ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
                return null;
            }
            //判断参数是否为空
            if (admin.getAdmin_name()==null || admin.getUser_name()==null ||
                    admin.getLevel()==null || admin.getAdmin_power()==null ||
                    admin.getAdmin_power().equals("") || admin.getPhone()==null){
                resultjson.put("message", "各参数不能为空");
                resultjson.put("code", 500);
                ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
                return null;
            }
            //验证密码规则
            if (!PwdDefind.verify(admin.getPassword())){
                resultjson.put("message", "密码至少包含：大小写英文字母、数字、特殊符号,密码长度大于8位,小于20位");
                resultjson.put("code", 500);
                ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
                return null;
            }
            //验证账户是否已存在
            Admin listc = adminService.queryByName(admin.getAdmin_name());
            if (listc!=null){
                resultjson.put("message", "该用户已存在");
                resultjson.put("code", 500);
                ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
                return null;
            }
            // Reached only when every check has passed; zero affected rows gives 502, and any
            // exception thrown in the block is caught and reported as 205.
            int m = adminService.insertAdmin(admin);
            if (m > 0) {
                resultjson.put("message", "添加成功");
                resultjson.put("code", 200);
                ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
                return null;
            } else {
                resultjson.put("message", "添加失败");
                resultjson.put("code", 502);
                ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
                return null;
            }

        }catch (Exception e) {
            e.printStackTrace();
            resultjson.put("message", "未知异常");
            resultjson.put("code", 205);
            ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
            return null;
        }
    }


    /**
     * Succeeds whenever the service returns a non-null list, which is sent back as data; a null
     * result gives code 205 with a wrong-credentials message.
     */
    public String login(){
        JSONObject resultjson = new JSONObject();
        List<Admin> login = adminService.login(admin_name, password);
        if (login!=null){
            resultjson.put("message", "登录成功");
            resultjson.put("code", 200);
            resultjson.put("data", login);
            ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
            return null;
        }else {
            resultjson.put("message", "用户名或密码错误");
            resultjson.put("code", 205);
            ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
            return null;
        }
    }

    /**
     * Updates an admin from the JSON body with the same checks and codes as insert, including the
     * password rule, so every update must carry a password that PwdDefind.verify accepts.
     */
    public String update() {
        JSONObject resultjson = new JSONObject();
        Gson gson=new Gson();
        com.alibaba.fastjson.JSONObject json = GetHttpParam.getHttpParam(request);
        System.out.println(json);
        if (json==null){
            resultjson.put("message","请传入参数");
            ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
            return null;
        }
        Admin admin = null;
        try {
            admin = gson.fromJson(json.toString(), new TypeToken<Admin>() {}.getType());
            if (admin==null){
                resultjson.put("message", "数据为空");
                resultjson.put("code", 500);
                ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
                return null;
            }
            //判断参数是否为空
            if (admin.getAdmin_name()==null || admin.getUser_name()==null ||
                    admin.getLevel()==null || admin.getAdmin_power()==null ||
                    admin.getAdmin_power().equals("") || admin.getPhone()==null){
                resultjson.put("message", "各参数不能为空");
                resultjson.put("code", 500);
                ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
                return null;
            }
            //验证密码规则
            if (!PwdDefind.verify(admin.getPassword())){
                resultjson.put("message", "密码至少包含：大小写英文字母、数字、特殊符号,密码长度大于8位,小于20位");
                resultjson.put("code", 500);
                ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
                return null;
            }
            //验证账户是否已存在
            Admin listc = adminService.queryByName(admin.getAdmin_name());
            // A name match is a conflict only when it belongs to another admin; Objects.equals
            // compares the ids with equals and tolerates nulls. Admin 5 keeping its own name
            // passes, while renaming admin 5 to a name held by admin 7 is rejected.
            if (listc!=null && !Objects.equals(listc.getId(), admin.getId())){
                resultjson.put("message", "账户已存在");
                resultjson.put("code", 500);
                ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
                return null;
            }
            int m = adminService.updateAdmin(admin);
            if (m > 0) {
                resultjson.put("message", "修改成功");
                resultjson.put("code", 200);
                ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
                return null;
            } else {
                resultjson.put("message", "修改失败");
                resultjson.put("code", 502);
                ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
                return null;
            }

        }catch (Exception e) {
            e.printStackTrace();
            resultjson.put("message", "未知异常");
            resultjson.put("code", 205);
            ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
            return null;
        }
    }


    /**
     * Deletes by the id parameter. A missing id gives 500 before the service is called, and zero
     * affected rows, such as for an unknown id, gives 205.
     */
    public String del() {
        JSONObject resultjson = new JSONObject();

        if (id==null){
            resultjson.put("message","请传入id");
            resultjson.put("code",500);
            ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
            return null;
        }
        int m = adminService.delAdmin(id);
        if (m > 0) {
            resultjson.put("message", "删除成功");
            resultjson.put("code", 200);
            ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
            return null;
        } else {
            resultjson.put("message", "未知异常");
            resultjson.put("code", 205);
            ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
            return null;
        }
    }

    /**
     * Searches admins by a keyword matched against admin_name or phone, then returns one page with
     * paging metadata. The same condition fragment goes to both the count and the page query, so
     * total counts only the filtered rows.
     */
    public String list(){
        JSONObject resultJson = new JSONObject();
        StringBuilder s1=new StringBuilder("");
        if (phone_name != null) {
            //转义反斜杠和单引号，防止拼接条件时注入
            String keyword = phone_name.replace("\\", "\\\\").replace("'", "''");
            s1.append(" and ( admin_name like '%").append(keyword).append("%' or phone like '%")
                    .append(keyword).append("%' )");
        }
        int total = adminService.queryAdminTotal(s1.toString());
        List<Admin> listPage = adminService.queryAdminPage(s1.toString(), page, rows);
        // A null page gives the empty shape without a code; otherwise code is 200. rows is the
        // divisor below, so the paging fields need a positive rows value.
        if (listPage==null){
            resultJson.put("rows", "");
            resultJson.put("total", 0);
        }else {
            resultJson.put("code", 200);
            resultJson.put("rows", listPage);
            resultJson.put("total", total);
            // Ceiling division: total 45 with rows 20 gives totalPage 3, and on page 3 nextPage
            // stays 3, hasNextPage is false and lastPage is true.
            int totalPage = total % rows == 0 ? total / rows : (total / rows) + 1;
            resultJson.put("totalPage", totalPage);
            resultJson.put("currentPage", page);
            resultJson.put("numPerPage", rows);
            resultJson.put("nextPage", (totalPage - page) == 0 ? page : page+1);
            resultJson.put("previousPage", page == 1 ? page : page-1);
            resultJson.put("hasPreviousPage", page > 1);
            resultJson.put("hasNextPage", page < totalPage);
            resultJson.put("firstPage", page == 1);
            resultJson.put("lastPage", page == totalPage);
        }
        ResUtil.writeJson(ServletActionContext.getResponse(), resultJson.toString());
        return null;
    }

    /**
     * Returns the permission records an admin may use. The admin is looked up by name, toIdList
     * reduces its comma-separated admin_power string to numeric ids, and those ids form an "id in
     * (...)" condition for queryTree.
     */
    public String index() {
        JSONObject resultjson = new JSONObject();
        StringBuilder s1=new StringBuilder("");
        if (admin_name == null){
            resultjson.put("message","请传入参数");
            resultjson.put("code",500);
            ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
            return null;
        }
        Admin list = adminService.queryByName(admin_name);
        if (list==null){
            resultjson.put("message","未查到用户信息");
            resultjson.put("code", 500);
            ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
            return null;
        }
        String ids = toIdList(list.getAdmin_power());
        // An empty id list returns 205 here, because otherwise the condition would read "id in
        // ()".
        if (ids.isEmpty()) {
            resultjson.put("message", "数据为空");
            resultjson.put("code", 205);
            ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
            return null;
        }
        s1.append(" and id in (").append(ids).append(") ");
        List<Admin_power> lpower=adminService.queryTree(s1.toString());
        // Only a null result counts as no data; an empty list is still returned with code 200.
        if (lpower!=null){
            resultjson.put("message", "返回成功");
            resultjson.put("code", 200);
            resultjson.put("data", lpower);
            ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
            return null;
        }else {
            resultjson.put("message", "数据为空");
            resultjson.put("code", 205);
            ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
            return null;
        }
    }

    //将逗号分隔的权限id整理为数字列表
    private static String toIdList(String ids) {
        // Splits on commas, trims each part, skips empty parts and keeps only the parts
        // Long.parseLong accepts, then joins them with commas. For example " 3, x,,012 " gives
        // "3,12". Values outside the long range fail to parse and are dropped, null input gives an
        // empty string, and only numbers reach the SQL fragment.
        StringBuilder sb = new StringBuilder();
        if (ids == null) {
            return "";
        }
        for (String part : ids.split(",")) {
            String p = part.trim();
            if (p.isEmpty()) {
                continue;
            }
            try {
                long v = Long.parseLong(p);
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(v);
            } catch (NumberFormatException e) {
                // 忽略非数字项
            }
        }
        return sb.toString();
    }

}
