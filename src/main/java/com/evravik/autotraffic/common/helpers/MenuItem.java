package com.evravik.autotraffic.common.helpers;

/**
 * A null payload marks the "choose from favourites" entry. iconRes 0 means no icon was chosen.
 */
final class MenuItem
{
    public Object payload;
    public int iconRes;
    public String label;
}
