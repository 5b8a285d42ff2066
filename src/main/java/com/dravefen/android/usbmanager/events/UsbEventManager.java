/*
 * Enum singleton with one constant and no fields or methods.
 */
package com.dravefen.android.usbmanager.events;

public enum UsbEventManager {

    INSTANCE;
}
