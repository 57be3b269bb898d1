// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.InfoWindow (not on Maven Central). The
// app only declares a field of this type.
package com.baidu.mapapi.map;

public class InfoWindow {
}
