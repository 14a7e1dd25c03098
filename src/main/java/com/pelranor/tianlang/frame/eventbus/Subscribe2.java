/*
 * Marks a method for EventBus delivery; kept at runtime so reflection finds it.
 */
package com.pelranor.tianlang.frame.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe2 {

    ThreadMode threadMode() default ThreadMode.PostThread;
}
