// Stand-in for the Baidu map SDK 2.x Overlay: common type of the layers held in MapView.getOverlays().
package com.baidu.mapapi.map;

public abstract class Overlay {
}
