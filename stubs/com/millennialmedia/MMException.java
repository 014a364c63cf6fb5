// Stand-in for the Millennial Media SDK's MMException (com.millennialmedia, not served by any
// registry): declared by InlineAd.createInstance.
package com.millennialmedia;

public class MMException extends Exception {
    public MMException(String message) {
        super(message);
    }
}
