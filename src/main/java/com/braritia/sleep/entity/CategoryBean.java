/*
 * Plain holder filled by field name from the reply: a list of rows, each with an id, a name, an
 * image and a description.
 */
package com.braritia.sleep.entity;

import java.util.List;

/**
 * Reply of /category: one page of categories.
 */
public class CategoryBean {
    /**
     * This is null when the reply has no rows field, so callers must check it before iterating.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        /**
         * Stays 0 when the reply leaves it unset.
         */
        private int categoryId;
        private String categoryName;
        private String categoryImage;
        private String description;

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCategoryImage() {
            return categoryImage;
        }

        public String getDescription() {
            return description;
        }
    }
}
