/*
 * JAXB target for the unified-order answer: FIELD access fills return_code, result_code and
 * prepay_id from same-named elements under <xml>, and unknown elements are ignored. In WeChat Pay
 * v2, return_code reports the call and result_code the business outcome, so prepay_id is
 * meaningful only when both are SUCCESS.
 */
package com.bralazo.Until.weixin;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * the answer of the WeChat Pay unified order (XML root xml)
 */
@XmlRootElement(name = "xml")
@XmlAccessorType(XmlAccessType.FIELD)
public class TongYiReturn {
    private String return_code;
    private String result_code;
    private String prepay_id;

    public String getReturn_code() {
        return return_code;
    }

    public String getResult_code() {
        return result_code;
    }

    public String getPrepay_id() {
        return prepay_id;
    }
}
