// Stand-in for the Facebook SDK 4.38.1 (facebook-core, not rebuilt): FacebookException, a failed sign-in.
package com.facebook;

public class FacebookException extends RuntimeException {
}
