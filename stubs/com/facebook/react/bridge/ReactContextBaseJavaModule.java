// Stand-in for React Native (see README): only what this app calls.
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    }
}
