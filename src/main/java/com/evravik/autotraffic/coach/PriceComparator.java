/*
 * Orders shift maps by their "price" entry for ShiftListPresenter.sortByPrice. Prices are compared
 * as integers after the decimal point is removed; sortOrder 1 puts higher prices first and 2 puts
 * lower prices first.
 */
package com.evravik.autotraffic.coach;

import java.util.Comparator;
import java.util.Map;

class PriceComparator implements Comparator {
    private final int sortOrder;

    PriceComparator(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int comparePrices(Map m1, Map m2) {

        int returnValue = 0;
        if(sortOrder == 1){
            //从大到小
            String m1Price = "";
            String m2Price = "";
            // Removing the dot turns "35.50" into 3550, and "9" stays 9, so they compare as 3550
            // against 9. Each price string must parse as an int once the dot is gone.
            if(m1.get("price").toString().contains(".")){
                m1Price = m1.get("price").toString().replace(".","");
            }else{
                m1Price = m1.get("price").toString();
            }
            if(m2.get("price").toString().contains(".")){
                m2Price = m2.get("price").toString().replace(".","");
            }else{
                m2Price = m2.get("price").toString();
            }
            // In descending order a smaller first price returns 1, so it is placed after the
            // larger one.
            if (Integer.valueOf(m1Price) < Integer.valueOf(m2Price)){
                returnValue = 1;
            } else if (Integer.valueOf(m1Price) > Integer.valueOf(m2Price)){
                returnValue = -1;
            } else {
                returnValue = 0;
            }
        }else if(sortOrder == 2){
            //从小到大
            String m1Price = "";
            String m2Price = "";
            if(m1.get("price").toString().contains(".")){
                m1Price = m1.get("price").toString().replace(".","");
            }else{
                m1Price = m1.get("price").toString();
            }
            if(m2.get("price").toString().contains(".")){
                m2Price = m2.get("price").toString().replace(".","");
            }else{
                m2Price = m2.get("price").toString();
            }
            if (Integer.valueOf(m1Price) > Integer.valueOf(m2Price)){
                returnValue = 1;
            } else if (Integer.valueOf(m1Price) < Integer.valueOf(m2Price)){
                returnValue = -1;
            } else {
                returnValue = 0;
            }
        }else{
            // Any other sortOrder is returned unchanged for every pair, so 0 makes every pair
            // equal and the stable Collections.sort keeps the input order.
            returnValue = sortOrder;
        }

        return returnValue;
    }

    /**
     * Both arguments are cast to Map, so elements of any other type throw ClassCastException.
     */
    @Override
    public int compare(Object lhs, Object rhs) {
        return comparePrices((Map) lhs, (Map) rhs);
    }
}
