/*
 * Row model: icon resource, label and the payload reported on tap.
 */
package com.evravik.autotraffic.taxi.auto;

public class ChoiceItem {
    public int iconRes;
    public String text;
    public Object data;
}
