// Stand-in for the EMVCo 3-D Secure SDK spec class com.emvco3ds.sdk.spec.SDKRuntimeException
// (no public artifact on Maven Central): unchecked, thrown for internal SDK failures.
package com.emvco3ds.sdk.spec;

public class SDKRuntimeException extends RuntimeException {
    public SDKRuntimeException(String message) {
        super(message);
    }

    public SDKRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
