// Stand-in for the Baidu map SDK 2.x MapPoi: a place label tapped on the base map; only named in MKMapViewListener.onClickMapPoi, which no one here reads.
package com.baidu.mapapi.map;

public class MapPoi {
}
