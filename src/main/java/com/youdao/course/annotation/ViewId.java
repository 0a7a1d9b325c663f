/*
 * Runtime-retained field annotation holding one int, -1 when omitted, so reflection can read it
 * from fields.
 */
package com.youdao.course.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewId {
    /**
     * 资源id
     */
    int value() default -1;
}
