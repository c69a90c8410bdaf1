/*
 * JAXB maps the notification's <xml> root to this class, and FIELD access fills both private
 * fields from child elements of the same name; with no setters, values arrive only through
 * unmarshalling, such as JaxbUtil.fromXml.
 */
package com.bralazo.Model.weixin;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * the WeChat Pay notification (XML root xml)
 */
@XmlRootElement(name = "xml")
@XmlAccessorType(XmlAccessType.FIELD)
public class PayResult {
    private String out_trade_no;
    private String result_code;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getResult_code() {
        return result_code;
    }
}
