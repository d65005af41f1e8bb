/*
 * A mutable page of a listing, with a getter and a setter per field. Nothing checks that page,
 * pageSize, maxPage and totalCount agree; each holds whatever was set.
 */
package com.norletia.cloud.asr.model;

import java.util.List;

/**
 * One page of a list: its items, the page asked for and the totals.
 */
public class PageResult<T> {

    /**
     * Null until setResult runs, while the int counters start at 0, so an unfilled page reads as
     * page 0 of 0.
     */
    private List<T> result;

    private int page;

    private int pageSize;

    private int maxPage;

    private int totalCount;

    public List<T> getResult() {
        return result;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
