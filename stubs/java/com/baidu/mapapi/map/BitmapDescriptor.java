// Stand-in for the map SDK's BitmapDescriptor: the app only declares a field of this type.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
}
