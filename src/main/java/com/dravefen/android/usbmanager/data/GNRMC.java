/*
 * Holds one $GNRMC sentence string unparsed; toString gives it back exactly as it was passed in.
 */
package com.dravefen.android.usbmanager.data;

/**
 * <pre>
 *     desc  : GPS接收器经USB发来的一条$GNRMC语句
 * </pre>
 */
public class GNRMC {

    private final String sentence;

    public GNRMC(String sentence){
        this.sentence = sentence;
    }

    @Override
    public String toString() {
        return sentence;
    }
}
