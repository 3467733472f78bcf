package com.tellarel.lib.zxing;

/**
 * Receives what the scanner decoded.
 */
public interface OnCaptureCallback {

    /**
     * @return true when the result was handled here; false lets {@link CaptureHelper} return it to
     * the caller as the extra {@link CaptureHelper#SCAN_RESULT} and finish the scanner.
     */
    boolean onResultCallback(String result);
}
