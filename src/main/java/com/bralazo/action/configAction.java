/*
 * Admin endpoints for the booking settings record. update overwrites it from posted JSON, and list
 * returns it as JSON. The stop_book value saved here is the deadline that appAction.order_pay
 * compares with today's date before taking an order.
 */
package com.bralazo.action;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bralazo.Model.Config;
import com.bralazo.Until.GetHttpParam;
import com.bralazo.Until.ResUtil;
import com.bralazo.service.ConfigService;
import com.opensymphony.xwork2.ActionSupport;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.interceptor.ServletRequestAware;

/**
 * 管理员设置接口
 */
public class configAction  extends ActionSupport implements ServletRequestAware{
	/**
	 * Injected by Struts through setServletRequest and read by update for the JSON body.
	 */
	private HttpServletRequest request;
	public HttpServletResponse response;

	@Resource
	public ConfigService configService;
	
	
	
	
	public HttpServletRequest getRequest() {
		return request;
	}
	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}
	@Override
	public void setServletRequest(HttpServletRequest request) {
		this.request=request;

	}
	public HttpServletResponse getResponse() {
		return response;
	}
	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}
	@SuppressWarnings("unchecked")
	public String update() {
		// A missing body gets a message with no code field, unlike the other error replies.
		com.alibaba.fastjson.JSONObject json = GetHttpParam.getHttpParam(request);
		JSONObject resultjson = new JSONObject();
		Gson gson = new Gson();
		System.out.println(json);
		if(json==null) {
			resultjson.put("message", "请传入参数");
			ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
			return null;
		}		
		Config config=null;
		try {
			// Gson maps the body onto Config by field name, and any field not sent stays null.
			config=gson.fromJson(json.toString(), new TypeToken<Config>() {}.getType());
			if(config==null) {
				resultjson.put("message", "数据为空");		            	
				resultjson.put("code", 500);
				ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
				return null;
			}	
			// Only free_cancel and stop_book are required; other fields pass through unchecked.
			if(config.getFree_cancel()==null||config.getStop_book()==null) {
				resultjson.put("message", "各参数不能为空");		            	
				resultjson.put("code", 500);
				ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
				return null;
			}
			// configService.update returns the affected row count, and zero is reported as code
			// 502.
			int m=configService.update(config);
			if(m>0) {
				resultjson.put("message", "修改成功");		            	
				resultjson.put("code", 200);
				ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
				return null;
			}else {
				resultjson.put("message", "修改失败");		            	
				resultjson.put("code", 502);
				ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
				return null;
			}			
		} catch (Exception e) {
			// Any exception, including malformed JSON during mapping, is printed and reported as
			// code 205.
			e.printStackTrace();
			resultjson.put("message", "未知异常");		            	
			resultjson.put("code", 205);
			ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
			return null;
		}
	}
	
	
	/**
	 * Returns the current settings under data, or code 205 when queryConfig returns null.
	 */
	public String list() {
		JSONObject resultjson = new JSONObject();
		Config list =configService.queryConfig();
		if(list!=null) {
			resultjson.put("message", "返回成功");		            	
			resultjson.put("code", 200);
			resultjson.put("data", list);
			ResUtil.writeJson(ServletActionContext.getResponse(),resultjson.toString());
			return null;
		}else {
			resultjson.put("message", "数据为空");		            	
			resultjson.put("code", 205);
			ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
			return null;
		}
	}

}
