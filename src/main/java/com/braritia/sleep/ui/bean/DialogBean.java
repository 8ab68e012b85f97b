package com.braritia.sleep.ui.bean;

/**
 * Content of the consent dialog (AmDialog keeps one as a field; nothing reads it yet).
 */
public class DialogBean {
}
