/*
 * Field annotation kept at run time, carrying a required name and an optional alternate name.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface FieldNameAlias {
    String name();

    String alternate() default "" ;
}
