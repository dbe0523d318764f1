/*
 * Three callbacks: a result string, a progress notice, and a cancel with an access-denied flag.
 */
package com.quarinix.android.interfaces;

public interface LogInCallback {
    public void onResult(String result);
    public void onProgress();
    public void onCancel(Boolean accessDenied);
}
