// Stand-in for the @NotNull annotation of common.annotations.nullness (not served), written from its
// caller (JListView): marks a parameter, field, method result or local that must not be null.
package common.annotations.nullness;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface NotNull {
}
