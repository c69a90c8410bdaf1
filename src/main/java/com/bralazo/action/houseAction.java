/*
 * Exposes Struts action methods that add, change, delete and page house types. Each method writes
 * a JSON reply straight to the servlet response and returns null, so no view result follows.
 * insert and update read a JSON body through GetHttpParam, map it to House with Gson, check the
 * required fields and that the type name is unique via HouseService, and only then write. update
 * also asks BookService whether the new room count fits existing bookings. del and list use id,
 * page, rows and h_type, which the framework sets on the action from request parameters. Reply
 * codes are 200 for success, 500 for a failed check, 502 for a write that changed no rows, and 205
 * for a caught exception or, in del, a delete that changed no rows.
 */
package com.bralazo.action;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bralazo.Model.Booking;
import com.bralazo.Model.House;
import com.bralazo.Until.GetHttpParam;
import com.bralazo.Until.ResUtil;
import com.bralazo.service.BookService;
import com.bralazo.service.HouseService;
import com.opensymphony.xwork2.ActionSupport;

import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.interceptor.ServletRequestAware;

public class houseAction extends ActionSupport implements ServletRequestAware {

    /**
     * Set by Struts through setServletRequest before the action method runs; insert and update
     * read the JSON body from it.
     */
    private   HttpServletRequest request;      //加入servletRequest处理请求


    public HttpServletResponse response ;    //设置此类可以处理返回值

    @Resource
    public HouseService houseService;

    @Resource
    public BookService bookService;

    /**
     * Request-bound parameters: only del uses id, and only list uses page, rows and h_type.
     */
    public Integer id;

    public int page;

    public int rows;

    public String h_type;

    public HttpServletRequest getRequest() {
        return request;
    }

    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }

    @Override
    public void setServletRequest(HttpServletRequest request) {
        this.request = request;
    }

    public HttpServletResponse getResponse() {
        return response;
    }

    public void setResponse(HttpServletResponse response) {
        this.response = response;
    }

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

    public String getH_type() {
        return h_type;
    }

    public void setH_type(String h_type) {
        this.h_type = h_type;
    }

    /**
     * Writes a new house type only after three checks pass: a body is present, the Gson mapping is
     * non-null with h_type, number and price all set, and no house already has that h_type. The
     * row count from houseService.insert then picks code 200 or 502.
     */
    public String insert(){
        //如果需要返回数据
        JSONObject resultjson = new JSONObject();

        Gson gson = new Gson();

        com.alibaba.fastjson.JSONObject json = GetHttpParam.getHttpParam(request);

        System.out.println(json);

        // This early reply carries only a message and no code field, unlike the other replies in
        // this method.
        if (json==null){
            resultjson.put("message", "请传入参数");
            ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
            return null;
        }
        House house = null;

        try {                    //字符串 gson转换
            // Gson maps the JSON text onto House by field name; a malformed body throws, and the
            // catch answers with code 205.
            house = gson.fromJson(json.toString(), new TypeToken<House>(){}.getType());
            if (house == null){
                resultjson.put("message", "数据为空");
                resultjson.put("code",500);
                ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
                return null;
            }

            if (house.getH_type()==null ||house.getNumber()== null ||  house.getPrice()== null){
                resultjson.put("message", "各参数不能为空");
                resultjson.put("code",500);
                ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
                return null;
            }

            // If queryByType returns any House, the name is already taken, so the method stops
            // before the database write.
            House listc = houseService.queryByType(house.getH_type());//防止户型名称相同

            if (listc !=null){
                resultjson.put("message", "该户型已存在");
                resultjson.put("code",500);
                ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
                return null;
            }

            int m = houseService.insert(house);    //添加户型

            if (m > 0) {
                resultjson.put("message", "添加成功");
                resultjson.put("code",200);
                ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
                return null;
            } else {
                resultjson.put("message", "添加失败");
                resultjson.put("code",502);
                ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
                return null;
            }

        } catch (Exception e ){
            e.printStackTrace();
            resultjson.put("message", "未知异常");
            resultjson.put("code",205);
            ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
            return null;
        }


    }

    /**
     * Uses the same parsing and required-field checks as insert, then passes two more checks
     * before calling houseService.update.
     */
    public String update(){

        JSONObject resultjson = new JSONObject();

        Gson gson = new Gson();

        com.alibaba.fastjson.JSONObject json = GetHttpParam.getHttpParam(request);

        System.out.println(json);

        if (json==null){
            resultjson.put("message", "请传入参数");
            ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
            return null;
        }
        House house = null;

        try {                    //字符串 gson转换
            house = gson.fromJson(json.toString(), new TypeToken<House>(){}.getType());
            if (house == null){
                resultjson.put("message", "数据为空");
                resultjson.put("code",500);
                ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
                return null;
            }

            if (house.getH_type()==null ||house.getNumber()== null ||  house.getPrice()== null){
                resultjson.put("message", "各参数不能为空");
                resultjson.put("code",500);
                ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
                return null;
            }


            House listc = houseService.queryByType(house.getH_type());//防止户型名称相同

            // A found house blocks the update only when its id differs, so a record can be saved
            // under its own current h_type. Objects.equals also treats two null ids as equal.
            if (listc!=null && !Objects.equals(listc.getId(), house.getId())){
                resultjson.put("message", "户型已存在");
                resultjson.put("code",500);
                ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
                return null;
            }

             // Runs after the duplicate test and before the write. A false result stops the update
             // with a message that the new room count is below the booked count.
             boolean booking = bookService.queryOrdering(house.getH_type() , house.getNumber());//判断户型房间数量是否合理

            if (!booking){
                resultjson.put("message", "修改后的房间数量不能少于已预订的房间数量");
                resultjson.put("code",500);
                ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
                return null;
            }

           int m = houseService.update(house);    //修改户型

            if (m > 0) {
                resultjson.put("message", "修改成功");
                resultjson.put("code",200);
                ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
                return null;
            } else {
                resultjson.put("message", "修改失败");
                resultjson.put("code",502);
                ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
                return null;
            }

        }catch (Exception e){
            e.printStackTrace();
            resultjson.put("message", "未知异常");
            resultjson.put("code",205);
            ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
            return null;
        }


    }

    /**
     * Deletes by the request id, but first loads the house to get its h_type and asks BookService
     * for orders of that type. A null id, a missing house or a non-null order list all reply with
     * code 500.
     */
    public String del(){

        JSONObject resultjson = new JSONObject();

        if (id==null){
            resultjson.put("message", "请传入id");
            resultjson.put("code",500);
            ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
            return null;
        }

        House house = houseService.queryById(id);


        if (house==null){
            resultjson.put("message", "该房型已删除");
            resultjson.put("code",500);
            ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
            return null;
        }
        List<Booking> booking = bookService.queryOrderByType(house.getH_type());

        if (booking!=null){
            resultjson.put("message", "该房型有未完成的订单");
            resultjson.put("code",500);
            ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
            return null;
        }
        // A zero row count here replies with code 205, not the 502 that insert and update use.
        int m = houseService.del(id);

        if (m>0){
            resultjson.put("message", "删除成功");
            resultjson.put("code",200);
            ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
            return null;
        }else {
            resultjson.put("message", "未知异常");
            resultjson.put("code",205);
            ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
            return null;
        }


    }

    /**
     * Builds a filter fragment from h_type and passes the same string to both the count query and
     * the page query, so total and rows agree. It then adds paging fields computed from page and
     * rows.
     */
    public String list(){
        JSONObject resultJson = new JSONObject();


        StringBuilder s1 = new StringBuilder(""); //模糊查询条件


        if(h_type != null) {
            // escape backslashes and quotes so the value stays inside the SQL string literal
            String safeType = h_type.replace("\\", "\\\\").replace("'", "''");
            // The fragment starts with " and " so the service can append it after its own
            // condition. When h_type is null the fragment stays empty and every house matches.
            s1.append(" and h_type like '%").append(safeType).append("%' ");
        }


        //拼接查询
        int total = houseService.queryHouseTotal(s1.toString());

        List<House> listPage = houseService.queryHousePage(s1.toString(),page,rows); //获取houselist

        //获取houselist，并加入分页
        if (listPage == null) {
            resultJson.put("rows", "");
            resultJson.put("total", 0);
        } else {
            resultJson.put("code", 200);
            resultJson.put("rows", listPage);
            resultJson.put("total", total);

            // Rounds up: total 23 with rows 10 gives 23 % 10 = 3, so 2 + 1 = 3 pages; total 20
            // gives exactly 2.
            int totalPage = total % rows == 0 ? (total / rows) : (total / rows) + 1;

            resultJson.put("totalPage",  totalPage);
            resultJson.put("currentPage", page);

            resultJson.put("numPerPage", rows);

            // On page 3 of 3, nextPage stays 3; on page 2 it becomes 3. previousPage likewise
            // stays 1 on the first page.
            resultJson.put("nextPage", totalPage - page == 0 ? page : page + 1);
            resultJson.put("previousPage", page == 1 ? page : page - 1);

            resultJson.put("hasPreviousPage", page > 1);
            resultJson.put("hasNextPage", page < totalPage);

            resultJson.put("firstPage", page == 1);
            // With total 0, totalPage is 0, so page 1 gives lastPage false and hasNextPage false.
            resultJson.put("lastPage", page == totalPage);

        }

        ResUtil.writeJson(ServletActionContext.getResponse(), resultJson.toString());
        return null;
    }



}
