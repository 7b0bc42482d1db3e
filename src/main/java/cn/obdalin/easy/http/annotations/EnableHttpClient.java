package cn.obdalin.easy.http.annotations;

import cn.obdalin.easy.http.proxy.HttpClientProxyRegister;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * @see HttpClientProxyRegister
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Documented
@Import(HttpClientProxyRegister.class)
public @interface EnableHttpClient {
}
