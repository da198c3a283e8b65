/*
 * Marker interface with no methods; implementers only declare the type.
 */
package com.valrera.android.xsbusi.bridge.android;

public interface GDTPopCallback {
}
