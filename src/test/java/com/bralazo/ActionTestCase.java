package com.bralazo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.opensymphony.xwork2.ActionContext;

import java.time.LocalDate;
import java.util.Map;

import org.apache.struts2.StrutsSpringTestCase;
import org.apache.struts2.dispatcher.Dispatcher;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** Calls actions through struts.xml and applicationContext.xml, on the database that run.sh prepares. */
public abstract class ActionTestCase extends StrutsSpringTestCase {
    protected NamedParameterJdbcTemplate db;
    /** the browser's session: each request of a test carries it, as a browser carries its cookie */
    protected MockHttpSession session = new MockHttpSession();

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        db = applicationContext.getBean(NamedParameterJdbcTemplate.class);
    }

    /** a request with parameters name, value, ... ; answers the response text */
    protected String call(String uri, String... params) throws Exception {
        request = new MockHttpServletRequest();
        response = new MockHttpServletResponse();
        for (int i = 0; i < params.length; i += 2) {
            request.setParameter(params[i], params[i + 1]);
        }
        return execute(uri);
    }

    /** a POST with a body of the given content type */
    protected String post(String uri, String contentType, String body) throws Exception {
        request = new MockHttpServletRequest("POST", uri);
        response = new MockHttpServletResponse();
        request.setContentType(contentType);
        request.setContent(body.getBytes("UTF-8"));
        return execute(uri);
    }

    /** as executeAction, with a fresh action context each call as each request of the server has; redirects allowed */
    private String execute(String uri) throws Exception {
        ActionContext.setContext(null);
        request.setSession(session);
        request.setRequestURI(uri);
        Dispatcher.getInstance().serviceAction(request, response, getActionMapping(request));
        return response.getContentAsString();
    }

    protected JSONObject postJson(String uri, String body) throws Exception {
        return JSON.parseObject(post(uri, "application/json", body));
    }

    protected JSONObject json(String uri, String... params) throws Exception {
        return JSON.parseObject(call(uri, params));
    }

    protected Map<String, Object> row(String sql, String name, Object value) {
        return db.queryForMap(sql, new MapSqlParameterSource(name, value));
    }

    protected int exec(String sql) {
        return db.update(sql, new MapSqlParameterSource());
    }

    protected void booking(String order, String status, String hType, String live, String end) {
        db.update("insert into booking(order_num,status,h_type,live_time,end_time) values(:o,:s,:h,:l,:e)",
                new MapSqlParameterSource("o", order).addValue("s", status).addValue("h", hType)
                        .addValue("l", live).addValue("e", end));
    }

    /** yyyy-MM-dd, days from today */
    protected static String day(int days) {
        return LocalDate.now().plusDays(days).toString();
    }
}
