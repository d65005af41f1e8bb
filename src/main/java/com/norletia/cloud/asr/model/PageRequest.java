package com.norletia.cloud.asr.model;

/**
 * Page number (from 1) and page size of a list request.
 */
public class PageRequest {

    private Integer page;

    private Integer pageSize;

    public PageRequest(Integer page, Integer pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getPageSize() {
        return pageSize;
    }
}
