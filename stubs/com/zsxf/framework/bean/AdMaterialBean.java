/*
 * Stand-in for the maker's client library (com.zsxf.framework), which no registry serves:
 * one banner advertisement (the app only keeps a list of them).
 */
package com.zsxf.framework.bean;

public class AdMaterialBean {
}
