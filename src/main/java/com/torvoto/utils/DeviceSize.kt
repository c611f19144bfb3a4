/*
 * Screen class that Activity.getDeviceSize picks from width and size bucket.
 */
package com.torvoto.utils

enum class DeviceSize {
    PHONE,
    TABLET
}
