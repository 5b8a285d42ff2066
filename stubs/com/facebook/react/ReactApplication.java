// Stand-in for React Native (see README): only what this app calls.
package com.facebook.react;

public interface ReactApplication {

    ReactNativeHost getReactNativeHost();
}
