/*
 * Stand-in for the AMap location SDK's AMapLocation (not served by any registry here): the
 * project only names the type, in its location callback.
 */
package com.amap.api.location;

public class AMapLocation {
}
