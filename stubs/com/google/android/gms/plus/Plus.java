// Stand-in for Google Play services' Plus entry point (outside code, not rebuilt here): only the
// API and scope names the bundled code adds to its client (c = the API, d = the login scope).
package com.google.android.gms.plus;

public final class Plus {
    public static final String c = "Plus.API";
    public static final String d = "Plus.SCOPE_PLUS_LOGIN";
}
