package com.obmevia.zmtfeeds.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>Mark permission denial callback methods.</p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionNo {

    /**
     * The request code.
     *
     * @return value.
     */
    int value() default 0;

}
