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

    /**
     * Keeps entry index among the user's favourites and answers the name it is kept under.
     * Providers whose entries are not kept as favourites keep nothing and answer null.
     */
    public default String saveFavorite(int index) {
        return null;
    }
}
