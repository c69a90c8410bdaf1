/*
 * Wraps one JAXBContext, built from the given classes, to turn WeChat Pay XML into objects, and
 * separately builds request XML from a map. fromXml can only produce types passed to the
 * constructor, such as PayResult or TongYiReturn with their <xml> roots. getRequestXml writes keys
 * and values as raw text, with no escaping or CDATA, in the map's iteration order.
 */
package com.bralazo.Until.weixin;

import java.io.StringReader;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * JAXB reader of the WeChat Pay XML messages
 */
public class JaxbUtil {
    private final JAXBContext context;

    public JaxbUtil(Class<?>... types) {
        try {
            context = JAXBContext.newInstance(types);
        } catch (JAXBException e) {
            // Rethrown unchecked, so constructing a JaxbUtil needs no try block; a class JAXB
            // cannot bind fails here, at once.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The cast is unchecked, so a mismatched target type shows up as a ClassCastException at the
     * caller, not here.
     */
    @SuppressWarnings("unchecked")
    public <T> T fromXml(String xml) throws JAXBException {
        // A new Unmarshaller per call: a JAXBContext may be shared across threads, but an
        // Unmarshaller may not.
        return (T) context.createUnmarshaller().unmarshal(new StringReader(xml));
    }

    //参数写成 <xml><k>v</k>...</xml>
    public static String getRequestXml(Map<String, String> params) {
        StringBuilder sb = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append("<").append(e.getKey()).append(">").append(e.getValue())
                    .append("</").append(e.getKey()).append(">");
        }
        return sb.append("</xml>").toString();
    }

    /** a holder type that callers may add to the context */
    public static class CollectionWrapper {
    }
}
