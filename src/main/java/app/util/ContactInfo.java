/*
 * Returns a fixed feedback email address as a constant string; no configuration is read.
 */
package app.util;

public class ContactInfo {
    public static String getEmail() {
        return "feedback@contact.example";
    }
}
