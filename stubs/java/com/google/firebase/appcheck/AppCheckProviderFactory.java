// Stand-in for Firebase App Check's AppCheckProviderFactory (not served here).
package com.google.firebase.appcheck;

public interface AppCheckProviderFactory {
}
