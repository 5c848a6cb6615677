/*
 * Two ways to deliver a result: several strings at once or a single string.
 */
package app.sign;

public interface SignCallback {
    void onValues(String[] values);
    void onValue(String value);
}
