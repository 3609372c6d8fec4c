// Stand-in for Google Play services' Plus entry point (outside code, not rebuilt here): only the
// API and the login scope the bundled code adds to its client.
package com.google.android.gms.plus;

public final class Plus {
    public static final String API = "Plus.API";
    public static final String SCOPE_PLUS_LOGIN = "Plus.SCOPE_PLUS_LOGIN";
}
