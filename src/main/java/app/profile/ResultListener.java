/*
 * Declares a single callback that receives two string values.
 */
package app.profile;

public interface ResultListener {
    void onResult(String str, String str2);
}
