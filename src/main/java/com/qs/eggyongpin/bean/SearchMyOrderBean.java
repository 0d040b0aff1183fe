package com.qs.eggyongpin.bean;

import java.io.Serializable;

/**
 * Holds only a private id with no accessors, so nothing outside this class reads or writes it
 * directly.
 */
public class SearchMyOrderBean implements Serializable {

    private String id;
}
