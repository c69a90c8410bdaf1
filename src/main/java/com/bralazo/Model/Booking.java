/*
 * A mutable bean for one booking row with a getter and setter per field and no checks. Money
 * fields are boxed Doubles and times are Strings, so every field, the numbers included, can be
 * null until set.
 */
package com.bralazo.Model;

/**
 * table booking; status '1' unpaid, '2' paid, '3' checked in, '4' cancelled, '5' refunded, '6' checked out
 */
public class Booking {
    private Integer id;
    private String order_num;
    /**
     * Kept as a String code rather than an enum, so any text is accepted; the values listed above
     * are not checked here.
     */
    private String status;
    private String dom;
    /**
     * The same card_number field appears on Users and Ordering; this is the only link to the
     * booker, and it is not enforced here.
     */
    private String card_number;
    private String user_name;
    private String phone;
    /**
     * A copy of the room-type text, not a reference to a House row, so renaming a room type does
     * not change old bookings.
     */
    private String h_type;
    /**
     * A Double, so money carries binary rounding; WechatUnifiedOrder.total_fee is an int and needs
     * a separate conversion.
     */
    private Double price;
    /**
     * Times are plain Strings, so ordering and date arithmetic depend on their text; TimeExchange
     * parses the yyyy-MM-dd form.
     */
    private String create_time;
    private String live_time;
    private String end_time;
    /**
     * Kept apart from price, so the amount paid can differ from the listed price.
     */
    private Double pay_account;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDom() {
        return dom;
    }

    public void setDom(String dom) {
        this.dom = dom;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getH_type() {
        return h_type;
    }

    public void setH_type(String h_type) {
        this.h_type = h_type;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getLive_time() {
        return live_time;
    }

    public void setLive_time(String live_time) {
        this.live_time = live_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public Double getPay_account() {
        return pay_account;
    }

    public void setPay_account(Double pay_account) {
        this.pay_account = pay_account;
    }
}
