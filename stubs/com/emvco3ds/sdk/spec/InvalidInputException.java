// Stand-in for the EMVCo 3-D Secure SDK spec class com.emvco3ds.sdk.spec.InvalidInputException
// (no public artifact on Maven Central): unchecked, thrown for invalid input.
package com.emvco3ds.sdk.spec;

public class InvalidInputException extends RuntimeException {
    public InvalidInputException(String message) {
        super(message);
    }

    public InvalidInputException(String message, Throwable cause) {
        super(message, cause);
    }
}
