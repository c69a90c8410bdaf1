/*
 * A bean for the config row, with two String settings; nothing here parses or checks free_cancel
 * or stop_book, so their format rests with the code that reads them.
 */
package com.bralazo.Model;

/**
 * table config, row id 1
 */
public class Config {
    private Integer id;
    private String free_cancel;
    private String stop_book;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFree_cancel() {
        return free_cancel;
    }

    public void setFree_cancel(String free_cancel) {
        this.free_cancel = free_cancel;
    }

    public String getStop_book() {
        return stop_book;
    }

    public void setStop_book(String stop_book) {
        this.stop_book = stop_book;
    }
}
