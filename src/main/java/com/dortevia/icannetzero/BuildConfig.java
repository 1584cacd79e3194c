package com.dortevia.icannetzero;

/** Build constants of the app, as its Android build defines them. */
public final class BuildConfig {
    /** The About screen's values: main location, phone, email, web resources (example values). */
    public static final String[] aboutinfo = {
        "100 Example Street, Springfield",
        "5550100123",
        "support@example.com",
        "https://www.example.com"
    };
}
