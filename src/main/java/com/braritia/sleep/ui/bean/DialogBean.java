package com.braritia.sleep.ui.bean;

/**
 * Content of the consent dialog (AmDialog keeps one as a field).
 */
public class DialogBean {
}
