/*
 * Marks a method as a post-initialization step with a priority defaulting to 5; because it is
 * CLASS-retained, it must be read from class files, not through runtime reflection.
 */
package com.torderix.metro.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记初始化后置方法
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface RearInitMethod {

    static final int MIN_PRIORITY = 1;
    static final int MAX_PRIORITY = 10;
    static final int DEFAULT_PRIORITY = 5;

    /**
     * 代表了该初始方法执行的时机。
     *
     * @return 优先级，范围在1～10之间。
     */
    int initPriority() default DEFAULT_PRIORITY;
}
