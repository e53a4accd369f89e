/*
 * Marks a class as an RN package with an initialization priority; CLASS retention keeps the
 * annotation in class files but hides it from runtime reflection.
 */
package com.torderix.metro.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记RN中的一个包
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface BwtRNPackage {

    static final int MIN_PRIORITY = 1;
    static final int MAX_PRIORITY = 10;
    static final int DEFAULT_PRIORITY = 5;

    /**
     * @return 优先级。范围在1～10之间。
     */
    int initPriority() default DEFAULT_PRIORITY;
}
