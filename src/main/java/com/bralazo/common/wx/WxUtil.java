/*
 * Builds merchant order numbers from the current time to the millisecond and a shared
 * AtomicInteger counter.
 */
package com.bralazo.common.wx;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * WeChat Pay order helpers
 */
public class WxUtil {
    private static final AtomicInteger SEQ = new AtomicInteger();

    //商户订单号：时间 + 序号，唯一
    public static String mchOrderNo() {
        // 17 time digits plus 4 counter digits make 21 characters; the counter wraps, so the
        // 10000th call gives 0000.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())
                + String.format("%04d", SEQ.incrementAndGet() % 10000);
    }
}
