package com.tellarel.lib.webview.base;

/**
 * Returns the result of an asynchronous native call to the page.
 */
public interface CompletionHandler<T> {
    void complete(T retValue);
}
