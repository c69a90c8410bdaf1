/*
 * Handles the app's sign-in, account binding and room-booking payment over HTTP redirects and JSON
 * replies. openid exchanges a card-platform authorization code for user info, creates the user
 * record if it is missing and stores the card number in the session. code then sends the browser
 * to the WeChat OAuth page, and its callback index checks that session value before saving the
 * returned openid. order_pay needs that saved openid: it checks availability and the booking
 * deadline, places a unified order, stores a pending booking and returns signed client payment
 * parameters, and payResulet later verifies the payment notice and marks the booking paid. Every
 * endpoint writes its own response and returns null, so no Struts view is rendered.
 */
package com.bralazo.action;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bralazo.Model.Booking;
import com.bralazo.Model.Config;
import com.bralazo.Model.House;
import com.bralazo.Model.weixin.Ordering;
import com.bralazo.Model.weixin.PayResult;
import com.bralazo.Model.weixin.Users;
import com.bralazo.Model.weixin.WechatResult;
import com.bralazo.Model.weixin.WechatUnifiedOrder;
import com.bralazo.Model.weixin.WeiXinUtil;
import com.bralazo.Model.weixin.Wx_user;
import com.bralazo.Until.GetHttpParam;
import com.bralazo.Until.ResUtil;
import com.bralazo.Until.TimeExchange;
import com.bralazo.Until.weixin.EndPay;
import com.bralazo.Until.weixin.JaxbUtil;
import com.bralazo.Until.weixin.PayWxUtil;
import com.bralazo.Until.weixin.TongYiReturn;
import com.bralazo.common.http.HttpsClient;
import com.bralazo.common.wx.WxUtil;
import com.bralazo.service.BookService;
import com.bralazo.service.ConfigService;
import com.bralazo.service.HouseService;
import com.bralazo.service.UserService;
import com.opensymphony.xwork2.ActionSupport;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import net.sf.json.JSONObject;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.interceptor.ServletRequestAware;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * app相关接口
 */
public class appAction extends ActionSupport implements ServletRequestAware{
	/**
	 * Injected through setServletRequest and used by every endpoint for parameters, the body and
	 * the session.
	 */
	private HttpServletRequest request;
	public HttpServletResponse response;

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
	@Resource
	public UserService userService;
	@Resource
	public BookService bookService;
	@Resource
	public HouseService houseService;
	@Resource
	public ConfigService configService;

	/**
	 * Struts fills these public fields from request parameters of the same name. openid reads
	 * wxcode and state, and code() reads card_number, while index() reads its values directly from
	 * the request.
	 */
	public String wxcode;
	public String state;
	public String code;
	public String order_num;
	public String card_number;
	
	

	
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getWxcode() {
		return wxcode;
	}

	public void setWxcode(String wxcode) {
		this.wxcode = wxcode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	
	
	public String getOrder_num() {
		return order_num;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	public String getCard_number() {
		return card_number;
	}

	public void setCard_number(String card_number) {
		this.card_number = card_number;
	}

	/**
	 * 用户获取 
	 * @throws Exception 
	 */
	public String openid() throws Exception{
		
		// Step one of binding: the card platform's code is exchanged for an access token, and the
		// token is then exchanged for the user profile.
		System.out.println("开始绑定");		 
		Gson gson = new Gson();
		String tokenUrl = "https://open.wecard.qq.com/connect/oauth2/token";
		Map<String, String> tokenParams = new HashMap<>();
		tokenParams.put("wxcode", wxcode);
		tokenParams.put("app_key", WeiXinUtil.appid);
		tokenParams.put("app_secret", WeiXinUtil.secret);
		tokenParams.put("grant_type", "authorization_code");
		// The incoming state parameter is forwarded unchanged as redirect_uri in the token
		// request.
		tokenParams.put("redirect_uri", state);
		System.out.println("wxcode: "+wxcode);
		System.out.println("state: "+state);
		String respon = HttpsClient.post(tokenUrl, tokenParams);
		System.out.println(respon);
		
		// Only access_token is taken from the token reply, and it is the sole parameter of the
		// user-info request.
		HashMap<String, Object> tokenMap = gson.fromJson(respon,new TypeToken<HashMap<String, Object>>() {}.getType());
		String accessToken = (String) tokenMap.get("access_token");
		
		String userInfoUrl = "https://open.wecard.qq.com/connect/oauth/get-user-info";
		Map<String, String> userInfoParam = new HashMap<>();
		userInfoParam.put("access_token", accessToken);
		String userinfo = HttpsClient.post(userInfoUrl, userInfoParam);
		String card_number="";
		String user_name="";
		String phone="";
		int identity_type=0;
		Wx_user userinfos = gson.fromJson(userinfo,new TypeToken<Wx_user>() {}.getType());
		System.out.println(userinfo);
		System.out.println(userinfos.getIdentity_type());
		// If reading the parsed profile fields throws, the browser is redirected to the error page
		// with a failure message, so no exception reaches Struts.
		try {
			card_number=userinfos.getCard_number();
			user_name=userinfos.getName();
			phone=userinfos.getTelephone();
			identity_type=userinfos.getIdentity_type();
		} catch (Exception e) {
			ServletActionContext.getResponse().sendRedirect(WeiXinUtil.ip_q+"/#/pages/p404/p404/?message="+URLEncoder.encode("获取用户信息失败", "UTF-8"));
			return null;
		}
		System.out.println("微校授权绑定："+card_number);
		// An empty or missing card number counts as a failed lookup and takes the else branch to
		// the error page.
		if(card_number!=null&&!card_number.equals("")) {
			request.getSession().setAttribute("card_number", card_number);//本会话已认证的微卡号，绑定时核对
			System.out.println("identity_type: "+identity_type);
			//先查询用户是否存在
			Users us=userService.queryByNum(card_number);
			// An existing user is not updated from the fresh profile; the browser just goes to the
			// index page with the card number.
			if(us!=null) {
				ServletActionContext.getResponse().sendRedirect(WeiXinUtil.ip_q+"/#/pages/index/index/?card_number="+card_number);
				return null;
			}else {
				// New users start with an empty openid, so order_pay refuses them until index()
				// has bound one.
				Users uu=new Users();
				uu.setCard_number(card_number);
				uu.setUser_name(user_name);
				uu.setUser_phone(phone);
				uu.setUser_zz("");
				uu.setCreate_time(TimeExchange.getTime());
				uu.setIdentity_type(identity_type);
				uu.setOpenid("");
				uu.setRemark("");
				int num=userService.insert(uu);
				// insert returns the affected row count, so zero is reported as an unknown error.
				if(num>0) {
					ServletActionContext.getResponse().sendRedirect(WeiXinUtil.ip_q+"/#/pages/index/index/?card_number="+card_number);
					return null;
				}else {
					ServletActionContext.getResponse().sendRedirect(WeiXinUtil.ip_q+"/#/pages/p404/p404/?message="+URLEncoder.encode("未知异常", "UTF-8"));
					return null;
				}
				
			}
			
		}else {
			ServletActionContext.getResponse().sendRedirect(WeiXinUtil.ip_q+"/#/pages/p404/p404/?message="+URLEncoder.encode("获取用户信息失败", "UTF-8"));
			return null;
		}
		
	}
	
	/**
	 * 公众号绑定
	 * @return
	 * @throws IOException
	 */
	public String code() throws IOException{	
		// Step two of binding: the browser is redirected to the WeChat authorize page with
		// snsapi_base scope, which yields only a code for index() to exchange.
		System.out.println("code方法："+card_number);
		String url;
        String redirect_uri;
        try {
            // The whole callback is URL-encoded so that its own & stays inside the single
            // redirect_uri value. For card 123 it encodes
            // ".../appindex.action?codeID=1&card_number=123".
            redirect_uri =  URLEncoder.encode(WeiXinUtil.ip_h + "/appindex.action?codeID"+"="+1+"&card_number="+card_number,"utf-8");//回调地址
            url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid="
            		+ WeiXinUtil.appid_c + "&redirect_uri=" + redirect_uri
                    + "&response_type=code&scope=snsapi_base&state=STATE#wechat_redirect";
            ServletActionContext.getResponse().sendRedirect(url);
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure only the stack trace is printed, and the method returns null
            // without redirecting.
            e.printStackTrace();
        }
        return null;
	}
	
	
	/**
	 * 公众号绑定
	 * @return
	 * @throws Exception 
	 */
	public String index() throws Exception{
		
		// OAuth callback from code(): the code is exchanged for an openid, which is saved on the
		// user named by card_number.
		System.out.println("index回调");
		String OPEN_ID="";
		String code=request.getParameter("code");
		String card_number=request.getParameter("card_number");
		System.out.println("index方法："+card_number);
		// The URL is built even when code is absent, but it is only sent inside the code != null
		// branch.
		String requestUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WeiXinUtil.appid_c + "&secret="
				+ WeiXinUtil.secret_c + "&code=" + code + "&grant_type=authorization_code";
		if(code!=null) {
            String json = HttpsClient.sendPost(requestUrl,"");
            WechatResult result = new Gson().fromJson(json, WechatResult.class);
            // Only the openid is used from the exchange reply.
            OPEN_ID = result.getOpenid();
            Users users = userService.queryByNum(card_number);
            if (users==null) {
            	ServletActionContext.getResponse()
				.sendRedirect(WeiXinUtil.ip_q+"/#/pages/p404/p404/?message="+URLEncoder.encode("微卡号不存在", "UTF-8"));
            	return null;
            }
            // The session attribute comes from openid(), so binding works only in a session where
            // that step ran for the same card number. This blocks binding an openid to another
            // person's card.
            if (!card_number.equals(request.getSession().getAttribute("card_number"))) {
            	ServletActionContext.getResponse()
				.sendRedirect(WeiXinUtil.ip_q+"/#/pages/p404/p404/?message="+URLEncoder.encode("非本人微卡号，不可绑定", "UTF-8"));
            	return null;
            }
            // updateOpenid returns the affected row count, and zero is reported as a binding
            // error.
            int m=userService.updateOpenid(OPEN_ID, card_number);
            if(m>0) {
            	ServletActionContext.getResponse()
				.sendRedirect(WeiXinUtil.ip_q+"/#/pages/index/index/?card_number="+card_number);
            	return null;
            }else {
            	ServletActionContext.getResponse()
				.sendRedirect(WeiXinUtil.ip_q+"/#/pages/p404/p404/?message="+URLEncoder.encode("绑定异常", "UTF-8"));
            	return null;
            }
		}else {
			ServletActionContext.getResponse().sendRedirect(WeiXinUtil.ip_q+"/#/pages/p404/p404/?message="+URLEncoder.encode("code获取失败", "UTF-8"));
			return null;
		}
		
		
	}
	
	
	
	/**
	 * 购买房型支付
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public String order_pay(){
		// The request body is parsed as JSON, and null means no usable parameters were sent.
		com.alibaba.fastjson.JSONObject json = GetHttpParam.getHttpParam(request);
		JSONObject resultjson = new JSONObject();
		Gson gson = new Gson();
		System.out.println(json);
		if(json==null) {
			resultjson.put("message", "请传入参数");
			ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
			return null;
		}
		Ordering ordering=null;
		try {
			// Gson maps JSON fields onto Ordering by name; unknown fields are ignored.
			ordering=gson.fromJson(json.toString(), new TypeToken<Ordering>() {
			}.getType());
			if(ordering==null) {
				resultjson.put("message", "数据为空");		            	
				resultjson.put("code", 500);
				ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
				return null;
			}
			// The card number, both dates and the room type are required before any lookup.
			if(ordering.getCard_number()==null||ordering.getLive_time()==null||ordering.getEnd_time()==null||
					ordering.getH_type()==null) {
				resultjson.put("message", "各参数不能为空");		            	
				resultjson.put("code", 500);
				ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
				return null;
			}
				
			//验证用户信息，是否存在
			Users users = userService.queryByNum(ordering.getCard_number());
			if(users==null) {
            	resultjson.put("message", "获取用户信息失败");		            	
				resultjson.put("code", 500);
				ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
				return null;
            }
			// An openid bound through index() is required, because the unified order is placed for
			// that openid.
			if(users.getOpenid()==null||users.getOpenid().equals("")) {
            	resultjson.put("message", "未授权，不可下单");		            	
				resultjson.put("code", 500);
				ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
				return null;
            }
			//判断所选日期是否有空房
			List<String> times=TimeExchange.getDays(ordering.getLive_time(), ordering.getEnd_time());
			boolean flag=bookService.querySpare(ordering.getH_type(),times);
			if(!flag) {
				resultjson.put("message", "房间数不够,请重新选择日期");
				resultjson.put("code", 500);
				ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
				return null;
			}
			//获取房型信息
			House house=houseService.queryByType(ordering.getH_type());
			if(house==null) {
				resultjson.put("message", "获取房型信息失败");		            	
				resultjson.put("code", 500);
				ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
				return null;
            }
			Config config=configService.queryConfig();
			//判断预定是否已截止
			String stop_book=config.getStop_book();
			// A false result from CompareDate(today, stop_book) is treated as the deadline having
			// passed and returns code 503.
			if(!TimeExchange.CompareDate(TimeExchange.getDate(), stop_book)) {
				resultjson.put("message", "预定时间已截止");
				resultjson.put("code", 503);
				ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
				return null; 
			}
			
			String open_id=users.getOpenid();
			String ip="203.0.113.11";
			// The price is multiplied by the day count and converted to whole cents with rounding.
			// For example, 199.5 × 3 = 598.5 gives 59850. Rounding avoids losing a cent to
			// floating-point error: 0.29 × 100 is 28.999…, which a plain cast would truncate to
			// 28.
			double money=house.getPrice()*times.size();
			int totalCents = (int) Math.round(money * 100);
			WechatUnifiedOrder w = new WechatUnifiedOrder();
			w.setAppid(WeiXinUtil.appid_c);
			w.setAttach("hotelbooking");
			w.setBody("hotelbooking");
			w.setMch_id(WeiXinUtil.account);
			w.setNonce_str(PayWxUtil.getNonceStr());			
			w.setNotify_url(WeiXinUtil.ip_h+"/apppayResulet.action");
			w.setOpenid(open_id);
			// The same order number becomes out_trade_no and the booking's order_num, which is how
			// payResulet finds the booking.
			String orderNo = WxUtil.mchOrderNo();
			w.setOut_trade_no(orderNo);
			w.setSpbill_create_ip(ip);
			w.setTotal_fee(totalCents);
			w.setTrade_type("JSAPI");
			// The signature is computed over every field except sign, and sign is added to the map
			// only afterwards.
			Map<String, String> params = new HashMap<String, String>();
			params.put("attach", w.getAttach());
			params.put("appid", w.getAppid());
			params.put("mch_id", w.getMch_id());
			params.put("nonce_str", w.getNonce_str());
			params.put("body", w.getBody());
			params.put("out_trade_no", w.getOut_trade_no());
			params.put("total_fee", w.getTotal_fee() + "");
			params.put("spbill_create_ip", w.getSpbill_create_ip());
			params.put("notify_url", w.getNotify_url());
			params.put("trade_type", w.getTrade_type());
			params.put("openid", w.getOpenid());
			w.setSign(PayWxUtil.getSign(params, WeiXinUtil.APIid));
			params.put("sign", w.getSign());		
			// The signed map is serialized to the XML body expected by the unified-order endpoint.
			String retXml = JaxbUtil.getRequestXml(params);	
			String msg = HttpsClient.sendPost("https://api.mch.weixin.qq.com/pay/unifiedorder", retXml); 
			System.out.println(msg);
			// Any "FAIL" anywhere in the raw reply is treated as failure before the reply is
			// parsed.
			if(msg.indexOf("FAIL")>-1){
				resultjson.put("code", "205");
				resultjson.put("message", "支付异常205");
				ResUtil.write(resultjson, ServletActionContext.getResponse());
				return null;
			}
			JaxbUtil requestBinder = new JaxbUtil(TongYiReturn.class, JaxbUtil.CollectionWrapper.class);
			TongYiReturn to = requestBinder.fromXml(msg);	
			// Both return_code and result_code must be SUCCESS. Otherwise control falls through to
			// the 207 reply after the try block.
			if(to.getReturn_code().equals("SUCCESS")&&to.getResult_code().equals("SUCCESS")){
				// These are the parameters the client-side JSAPI payment call needs. The timestamp
				// is in seconds, and paySign covers appId, timeStamp, nonceStr, package and
				// signType.
				EndPay pay=new EndPay();
				pay.setAppId(WeiXinUtil.appid_c);
				pay.setSignType("MD5");
				pay.setTimeStamp(System.currentTimeMillis()/1000+"");	
				pay.setPrepay_id(to.getPrepay_id());
				pay.setNonceStr(PayWxUtil.getNonceStr());
				Map<String, String> requestMap = new HashMap<String, String>();
				requestMap.put("appId", pay.getAppId());
				requestMap.put("timeStamp", pay.getTimeStamp());
				requestMap.put("nonceStr", pay.getNonceStr());
				requestMap.put("package","prepay_id=" + pay.getPrepay_id());
				requestMap.put("signType", "MD5");
				pay.setPaySign(PayWxUtil.getSign(requestMap, WeiXinUtil.APIid));
				resultjson.put("code", 200);
				resultjson.put("message", "返回成功");
				
				// The booking is stored with status "1" before payment completes, and payResulet
				// later changes it to "2". The paid amount is converted back from cents to yuan.
				Booking pay1=new Booking();
				System.out.println("金额："+(totalCents/100.0));
				pay1.setOrder_num(orderNo);
				pay1.setStatus("1");
				pay1.setCard_number(users.getCard_number());
				pay1.setUser_name(users.getUser_name());
				pay1.setPhone(users.getUser_phone());
				pay1.setH_type(house.getH_type());
				pay1.setPrice(house.getPrice());
				pay1.setCreate_time(TimeExchange.getTime());
				pay1.setLive_time(ordering.getLive_time());
				pay1.setEnd_time(ordering.getEnd_time());
				pay1.setPay_account(totalCents/100.0);
				bookService.insert(pay1);
				resultjson.put("data", pay);
				ResUtil.write(resultjson, ServletActionContext.getResponse());
				return null;
			}		
		} catch (Exception e) {
			// Any exception, including a parse failure of the reply, is reported as code 206.
			resultjson.put("message", "支付异常206");
			resultjson.put("code", 206);
			ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
			return null;
		}
		// Reached only when the reply parsed but was not a double SUCCESS.
		resultjson.put("message", "支付异常207");
		resultjson.put("code", 207);
		ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
		return null;
	}
	
	
	/**
	 * 支付回调
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public String payResulet(){
		// Handles the payment notification posted to notify_url, which order_pay set.
		JSONObject resultjson = new JSONObject();
		try {
			// The raw XML is read once and used twice: JAXB supplies the typed fields, and
			// xmlToMap supplies the flat map for signature checking.
			String notifyXml = GetHttpParam.getBody(request);
			JaxbUtil requestBinder = new JaxbUtil(PayResult.class, PayResult.class);	
			PayResult result = requestBinder.fromXml(notifyXml);
			String order_num=result.getOut_trade_no();
			System.out.println("支付成功回调，订单号："+order_num);
			Map<String, String> notifyParams = xmlToMap(notifyXml);
			// The sign field is removed so the signature can be recomputed over the remaining
			// fields. The comparison ignores case.
			String notifySign = notifyParams.remove("sign");
			boolean signValid = notifySign != null
					&& notifySign.equalsIgnoreCase(PayWxUtil.getSign(notifyParams, WeiXinUtil.APIid));
			// The booking is marked "2" only when the signature matches and result_code is
			// SUCCESS. Any other outcome gets the JSON 205 reply instead of the SUCCESS
			// acknowledgement.
			if(signValid && result.getResult_code().equals("SUCCESS")) {
				bookService.update_pay("2", order_num);
				ServletActionContext.getResponse().setContentType("text/xml;charset=UTF-8");
				// This XML acknowledgement tells the payment service that the notice was handled.
				ServletActionContext.getResponse().getWriter().write("<xml><return_code><![CDATA[SUCCESS]]></return_code><return_msg><![CDATA[OK]]></return_msg></xml>");
				return null;
			}
		} catch (Exception e) {
			resultjson.put("message", "支付失败");
			resultjson.put("code", 205);
			ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
			return null;
		}
		resultjson.put("message", "支付失败");
		resultjson.put("code", 205);
		ResUtil.writeJson(ServletActionContext.getResponse(), resultjson.toString());
		return null;
	}
	
	/**
	 * Flattens the root element's direct child elements into a name-to-trimmed-text map. Empty or
	 * whitespace-only values are left out, so they are also left out of the signature. With
	 * repeated names, the last one wins.
	 */
	private static Map<String, String> xmlToMap(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// External entities, external DTD loading and XInclude are disabled, so parsing the
		// request body never fetches outside resources or expands entities.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setXIncludeAware(false);
		factory.setExpandEntityReferences(false);
		Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		Map<String, String> map = new HashMap<String, String>();
		NodeList nodes = doc.getDocumentElement().getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				String value = node.getTextContent();
				if (value != null && !value.trim().isEmpty()) {
					map.put(node.getNodeName(), value.trim());
				}
			}
		}
		return map;
	}
	
}
