package com.evravik.autotraffic.common.helpers;

/**
 * Supplies a title and summary, both overall and for each indexed entry.
 */
public interface TextResolver {
    public int getCount();

    public String getTitle();

    public String getSummary();
    
    public String getTitle(int index);

    public String getSummary(int index);
}
