/*
 * Holds one page of results: the counters current, pages, size and total, some paging flags, and
 * the rows in records as RecordsBean objects. Every member is a plain getter or setter, so nothing
 * is checked or worked out from another field. The counters agree with each other and with records
 * only if the caller sets them that way.
 */
package com.soltevik.toolify.entity.response;

import java.util.List;

/**
 * @description 数字人素材相关接口bean
 */
public class DigitalMaterialListBean {
    /**
     * countId and maxLimit are typed Object, so any value can be stored. Readers must check and
     * cast the runtime type themselves.
     */
    private Object countId;
    private int current;
    private Object maxLimit;
    private boolean optimizeCountSql;
    /**
     * With a wildcard element type, elements can be read only as Object, and nothing but null can
     * be added through this reference.
     */
    private List<?> orders;
    private int pages;
    private boolean searchCount;
    private int size;
    private int total;
    /**
     * Null until setRecords is called. getRecords returns this same list, not a copy, so changes
     * made through it show up in the bean.
     */
    private List<RecordsBean> records;

    public Object getCountId() {
        return countId;
    }

    public int getCurrent() {
        return current;
    }

    public Object getMaxLimit() {
        return maxLimit;
    }

    public List<?> getOrders() {
        return orders;
    }

    public int getPages() {
        return pages;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public boolean isOptimizeCountSql() {
        return optimizeCountSql;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public void setCountId(Object countId) {
        this.countId = countId;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setMaxLimit(Object maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setOptimizeCountSql(boolean optimizeCountSql) {
        this.optimizeCountSql = optimizeCountSql;
    }

    public void setOrders(List<?> orders) {
        this.orders = orders;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One row of records. The boxed fields createTime, updateTime, id and used can be null and
     * throw NullPointerException if unboxed while unset. The primitive fields start at 0 or false
     * instead.
     */
    public static class RecordsBean {
        private String categroyId;
        private String categroyName;
        private Long createTime;
        private int digitalHumanId;
        private String extData;
        private String sortValue;
        private int top;
        private String type;
        private Long updateTime;
        private boolean showed;
        private long aiVideoId;
        private boolean deleted;
        private Long id = null;
        /**
         * Starts at -1 rather than 0, so a row never given setCustomtxtId reports -1.
         */
        private long customtxtId = -1;
        /**
         * Has three states: null when never set, otherwise true or false. Test it with
         * Boolean.TRUE.equals rather than unboxing it.
         */
        private Boolean used;
        /**
         * The field is named isCustomTxt, but its accessors are isCustomTxt and setCustomTxt, so
         * bean tools that build property names from accessors see a property called customTxt.
         */
        private boolean isCustomTxt = false;

        public boolean isCustomTxt() {
            return isCustomTxt;
        }

        public void setCustomTxt(boolean customTxt) {
            isCustomTxt = customTxt;
        }

        public long getAiVideoId() {
            return aiVideoId;
        }

        public String getCategroyId() {
            return categroyId;
        }

        public String getCategroyName() {
            return categroyName;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public long getCustomtxtId() {
            return customtxtId;
        }

        public int getDigitalHumanId() {
            return digitalHumanId;
        }

        public String getExtData() {
            return extData;
        }

        public Long getId() {
            return id;
        }

        public String getSortValue() {
            return sortValue;
        }

        public int getTop() {
            return top;
        }

        public String getType() {
            return type;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public Boolean getUsed() {
            return used;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public boolean isShowed() {
            return showed;
        }

        public void setAiVideoId(long aiVideoId) {
            this.aiVideoId = aiVideoId;
        }

        public void setCategroyId(String categroyId) {
            this.categroyId = categroyId;
        }

        public void setCategroyName(String categroyName) {
            this.categroyName = categroyName;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public void setCustomtxtId(long customtxtId) {
            this.customtxtId = customtxtId;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public void setDigitalHumanId(int digitalHumanId) {
            this.digitalHumanId = digitalHumanId;
        }

        public void setExtData(String extData) {
            this.extData = extData;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setShowed(boolean showed) {
            this.showed = showed;
        }

        public void setSortValue(String sortValue) {
            this.sortValue = sortValue;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUsed(Boolean used) {
            this.used = used;
        }
    }
}
