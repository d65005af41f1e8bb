/*
 * Runtime-retained field annotation carrying a string value and an ignore flag, both optional
 * because each has a default.
 */
package com.norletia.cloud.asr.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段别名
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NorleTiaField {
    String value() default "";

    boolean ignore() default false;
}
