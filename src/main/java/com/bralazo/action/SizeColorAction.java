/*
 * Serves JSON endpoints for keeping size and colour entries, which are told apart by an integer
 * type, and for linking them to a style. Struts fills the private fields from request parameters
 * through the setters before an action method runs. Each method then calls Size_cService or
 * StyleService and writes its JSON straight to the servlet response through ResUtil. Every method
 * returns null, so Struts renders no result view after the body is written.
 */
package com.bralazo.action;

import com.bralazo.model.size_color;
import com.bralazo.model.style;
import com.bralazo.service.Size_cService;
import com.bralazo.service.StyleService;
import com.bralazo.Until.ResUtil;

import java.util.List;

import javax.annotation.Resource;

import net.sf.json.JSONObject;

import org.apache.struts2.ServletActionContext;
import org.springframework.stereotype.Controller;

@Controller
public class SizeColorAction {

    @Resource
    private Size_cService size_cService;
    @Resource
    private StyleService styleService;

    /**
     * Page number and page size for getlist; page goes to the service unchanged and also drives
     * the paging flags in the reply.
     */
    private int rows;
    private int page;
    private Integer id;
    private String ids;
    private String detail;
    /**
     * Selects which kind of entry an action works on; findStyleSizeColor ignores it and asks for
     * types 1 and 2 itself.
     */
    private int type;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Returns one page of entries of the current type with paging metadata. The count is fetched
     * first, so a type with no entries or a non-positive rows value skips both the page query and
     * the division below, and the reply is only rows "" and total 0.
     */
    public String getlist(){
        JSONObject resultJson = new JSONObject();
        int total = size_cService.findAllSizeOrColorCount(type);
        if (total>0 && rows>0){
            List<size_color> size_colors = size_cService.findAllSizeOrColorPage(type, page, rows);
            resultJson.put("rows", size_colors);
            resultJson.put("total", total);
            // Ceiling division: total 23 with rows 10 gives 2 full pages plus a remainder, so
            // totalPage is 3.
            int totalPage = total % rows == 0 ? total / rows : (total / rows) + 1;
            resultJson.put("totalPage", totalPage);
            resultJson.put("currentPage", page);
            resultJson.put("numPerPage", rows);
            // nextPage stays on page when page equals totalPage; on page 3 of 3 this gives
            // nextPage 3, previousPage 2, hasNextPage false and lastPage true.
            resultJson.put("nextPage", (totalPage - page) == 0 ? page : page+1);
            resultJson.put("previousPage", page == 1 ? page : page-1);
            resultJson.put("hasPreviousPage", page > 1);
            resultJson.put("hasNextPage", page < totalPage);
            resultJson.put("firstPage", page == 1);
            resultJson.put("lastPage", page == totalPage);
        }else {
            resultJson.put("rows", "");
            resultJson.put("total", 0);
        }

        ResUtil.writeJson(ServletActionContext.getResponse(), resultJson.toString());
        return null;
    }

    //添加颜色/尺码
    public String addSizeOrColor(){
        // Inserts a new entry of the given type with detail as its text. The affected-row count
        // from the service picks statusCode 200 or 500, and both carry the same prompt title with
        // a success or failure message.
        JSONObject resultJson = new JSONObject();
        int affected = size_cService.addSizeOrColor(type, detail);
        if (affected>0){
            resultJson.put("statusCode", "200");
            resultJson.put("title", "操作提示");
            resultJson.put("message", "操作成功！");
        }else {
            resultJson.put("statusCode", "500");
            resultJson.put("title", "操作提示");
            resultJson.put("message", "操作失败！");
        }
        ResUtil.writeJson(ServletActionContext.getResponse(), resultJson.toString());
        return null;
    }

    //根据主键更新
    public String updateSizeOrColor(){
        // Builds a size_color from id, type and detail and updates it by primary key. Replies the
        // same way as addSizeOrColor, with 500 whenever no row was affected, such as for an
        // unknown id.
        JSONObject resultJson = new JSONObject();
        size_color sizeColor = new size_color();
        sizeColor.setDetail(detail);
        sizeColor.setId(id);
        sizeColor.setType(type);
        int affected = size_cService.updateSizeOrColor(sizeColor);
        if (affected>0){
            resultJson.put("statusCode", "200");
            resultJson.put("title", "操作提示");
            resultJson.put("message", "操作成功！");
        }else {
            resultJson.put("statusCode", "500");
            resultJson.put("title", "操作提示");
            resultJson.put("message", "操作失败！");
        }
        ResUtil.writeJson(ServletActionContext.getResponse(), resultJson.toString());
        return null;
    }

    //用传入的参数回显 颜色/尺码
    public String getSizeOrColor(){
        // Serializes the submitted id, type and detail back as a size_color for redisplay, without
        // reading or writing the database.
        size_color sizeColor = new size_color();
        sizeColor.setDetail(detail);
        sizeColor.setId(id);
        sizeColor.setType(type);
        JSONObject resultJson = JSONObject.fromObject(sizeColor);
        ResUtil.writeJson(ServletActionContext.getResponse(), resultJson.toString());
        return null;
    }

    //根据id删除
    public String delSizeOrColor(){
        // Deletes the entries named in ids, a string passed whole to deleteById. Single quotes are
        // stripped first, so '3','5' reaches the service as 3,5. ids must be non-null, or
        // replaceAll throws before any reply is written.
        JSONObject resultJson = new JSONObject();
        ids =  ids.replaceAll("'","");
        int affected = size_cService.deleteById(ids);
        if (affected>0){
            resultJson.put("statusCode", "200");
            resultJson.put("title", "操作提示");
            resultJson.put("message", "操作成功！");
        }else {
            resultJson.put("statusCode", "500");
            resultJson.put("title", "操作提示");
            resultJson.put("message", "操作失败！");
        }
        ResUtil.writeJson(ServletActionContext.getResponse(), resultJson.toString());
        return null;
    }

    //查询款号及全部颜色/尺码
    public String findStyleSizeColor(){
        // Returns the style with the given id together with every type 1 entry as colors and every
        // type 2 entry as sizes. Each list is read as page 1 with a page size of 100000, so one
        // call covers each list up to that many entries.
        JSONObject resultJson = new JSONObject();
        style style = styleService.findByid(id);
        List<size_color> colors = size_cService.findAllSizeOrColorPage(1, 1, 100000);
        List<size_color> sizes = size_cService.findAllSizeOrColorPage(2, 1, 100000);
        resultJson.put("style", style);
        resultJson.put("colors", colors);
        resultJson.put("sizes", sizes);
        ResUtil.writeJson(ServletActionContext.getResponse(), resultJson.toString());
        return null;
    }

    //根据款号查询 颜色/尺码信息
    public String findListByStyle(){
        // Finds a style by name and resolves its color_id and size_id strings into entries with
        // findListByIds. A key is added only when its id string is non-empty, so a style with no
        // sizes yields JSON without a sizes key. An unknown name puts null for both keys.
        JSONObject resultJson = new JSONObject();
        style styleByName = styleService.findStyleByName(name);
        if (styleByName != null) {
            List<size_color> colors = null;
            List<size_color> sizes = null;
            if (styleByName.getColor_id() != null && !styleByName.getColor_id().equals("")) {
                colors = size_cService.findListByIds(styleByName.getColor_id());
                resultJson.put("colors", colors);
            }
            if (styleByName.getSize_id() != null && !styleByName.getSize_id().equals("")) {
                sizes = size_cService.findListByIds(styleByName.getSize_id());
                resultJson.put("sizes", sizes);
            }
        }else {
            resultJson.put("colors", null);
            resultJson.put("sizes", null);
        }
        ResUtil.writeJson(ServletActionContext.getResponse(), resultJson.toString());
        return null;
    }
}
