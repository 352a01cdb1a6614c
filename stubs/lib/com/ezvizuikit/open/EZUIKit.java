// Stand-in for the Ezviz UIKit's EZUIKit: keeps the access token that the players use (no video cloud is reached).
package com.ezvizuikit.open;

public class EZUIKit {

    private static String accessToken = "";

    private EZUIKit() {
    }

    public static void setAccessToken(String token) {
        accessToken = token == null ? "" : token;
    }

    static String accessToken() {
        return accessToken;
    }
}
