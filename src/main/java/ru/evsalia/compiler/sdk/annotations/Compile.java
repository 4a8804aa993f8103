package ru.evsalia.compiler.sdk.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * CLASS retention keeps it in the class file but hides it from runtime reflection.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target( { ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR }) // можно добавлять и другие, нужно учитывать свою задачу
public @interface Compile {
}
