package com.evravik.autotraffic.common.helpers;

import com.evravik.core.utils.DataUtils;

import java.util.Map;

/**
 * One entry of a favourites or suggestion menu: a name, with its detail text
 * ("name\naddress\nx\ny" for places) and extra data, kept under a category and sub-category.
 */
public class SuggestionItem {
    public static final String TABLE_NAME = "favorite_item";
    public String category;
    public String subCategory;
    public String name;
    public String detail;
    public String extra;

    public SuggestionItem() {
    }

    public SuggestionItem(String category, String subCategory, String name, String detail, String extra) {
        this.category = category;
        this.subCategory = subCategory;
        this.name = name;
        this.detail = detail;
        this.extra = extra;
    }

    /**
     * "favorite_item?category=...&subCategory=...&mobile=...": the favourites one user keeps
     * under a category.
     */
    public static String buildQueryCmd(String category, String subCategory, String mobile) {
        return TABLE_NAME + "?category=" + (category == null ? "" : category)
                + "&subCategory=" + (subCategory == null ? "" : subCategory)
                + "&mobile=" + (mobile == null ? "" : mobile);
    }

    public void load(Map map) {
        category = DataUtils.toStringValue(map.get("category"));
        subCategory = DataUtils.toStringValue(map.get("subCategory"));
        name = DataUtils.toStringValue(map.get("name"));
        detail = DataUtils.toStringValue(map.get("detail"));
        extra = DataUtils.toStringValue(map.get("extra"));
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public String toString() {
        return name == null ? "" : name;
    }
}
