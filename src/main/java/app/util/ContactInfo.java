package app.util;

public class ContactInfo {
    public static String getEmail() {
        String email = "feedback@contact.example";
        return email;
    }
}
