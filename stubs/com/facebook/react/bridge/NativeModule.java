// Stand-in for React Native (see README): only what this app calls.
package com.facebook.react.bridge;

public interface NativeModule {

    String getName();
}
