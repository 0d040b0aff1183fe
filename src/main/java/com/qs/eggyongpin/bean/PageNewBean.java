/*
 * Carries just the rows of a paged list, typed by T. It has no field for the total.
 */
package com.qs.eggyongpin.bean;

import java.util.List;

/**
 * 分页列表：{"total": n, "rows": [...]}
 */
public class PageNewBean<T> {
    private List<T> rows;

    public List<T> getRows() {
        return rows;
    }
}
