/*
 * Declares an annotation kept at run time and placed on types or methods, carrying URL parts and
 * an HTTP method; every attribute has a default.
 */
package cn.obdalin.easy.http.annotations;

import cn.obdalin.easy.http.constant.HttpMethod;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
@Documented
public @interface HttpRequest {

    String baseUrl() default "";

    String pathUrl() default "";

    String requestUrl() default "";

    // Requests use POST unless this is set.
    HttpMethod httpMethod() default HttpMethod.POST;

}
