// Stand-in for the Facebook SDK 4.38.1 (facebook-login, not rebuilt): LoginResult of a successful sign-in. The app reads
// nothing from it (it takes the token from AccessToken.getCurrentAccessToken()).
package com.facebook.login;

public class LoginResult {
    LoginResult() {
    }
}
