/*
 * Stand-in for Butter Knife's OnItemClick: marks a method that the $$ViewBinder class calls on an
 * item click.
 */
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnItemClick {
    int[] value() default {};
}
