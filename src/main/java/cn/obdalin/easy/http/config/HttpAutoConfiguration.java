/*
 * Binds connect, read and write timeouts from properties under the easy-http prefix, each
 * defaulting to 10, and exposes an OkHttp client built from them as a Spring bean. The properties
 * are bound through the Lombok setters when this component is created, before its bean method
 * runs. Unknown keys under the prefix are ignored.
 */
package cn.obdalin.easy.http.config;

import java.util.concurrent.TimeUnit;

import lombok.Data;
import okhttp3.OkHttpClient;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Role;
import org.springframework.stereotype.Component;

@Component
@Data
@Role(value = BeanDefinition.ROLE_INFRASTRUCTURE)
@ConfigurationProperties(prefix = "easy-http", ignoreUnknownFields = true)
public class HttpAutoConfiguration {

    /**
     * 连接超时
     */
    private Integer connectTimeout = 10;

    /**
     * 读超时
     */
    private Integer readTimeout = 10;

    /**
     * 写超时
     */
    private Integer writeTimeout = 10;

    /**
     * 默认 http客户端client
     *
     * @return okHttpClient
     */
    @Bean
    public OkHttpClient easyHttpOkHttpClient() {
        // Each Integer is read as seconds, so the default 10 gives the client a ten-second
        // connect, write and read limit.
        return new OkHttpClient().newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .build();
    }
}
