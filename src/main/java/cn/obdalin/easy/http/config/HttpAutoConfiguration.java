package cn.obdalin.easy.http.config;

import java.util.concurrent.TimeUnit;

import lombok.Data;
import okhttp3.OkHttpClient;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Role;
import org.springframework.stereotype.Component;

/**
 * Binds easy-http.* properties, ignores unknown keys, and supplies the default OkHttpClient bean.
 */
@Component
@Data
@Role(value = BeanDefinition.ROLE_INFRASTRUCTURE)
@ConfigurationProperties(prefix = "easy-http", ignoreUnknownFields = true)
public class HttpAutoConfiguration {

    /**
     * 连接超时
     */
    private Integer connectTimeout = null;

    /**
     * 读超时
     */
    private Integer readTimeout = null;

    /**
     * 写超时
     */
    private Integer writeTimeout = null;

    /**
     * 默认 http客户端client
     *
     * @return okHttpClient
     */
    @Bean
    public OkHttpClient easyHttpOkHttpClient() {
        // Timeouts are in seconds, so read-timeout 30 gives 30 s. All three must be set, because
        // an unset one stays null and fails unboxing here.
        return new OkHttpClient().newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .build();
    }
}
