/*
 * Marks a BaseWebAction subclass for registration; runtime retention lets JSActionMap read
 * actionName through reflection.
 */
package com.tellarel.lib.webview.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用来做H5与Native交互接口命名
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface WebAction {
    String actionName();
    String[] jsInterfaceName() default {};
}
