// Stand-in for React Native (see README): only what this app calls.
package com.facebook.react.bridge;

public interface Callback {

    void invoke(Object... args);
}
