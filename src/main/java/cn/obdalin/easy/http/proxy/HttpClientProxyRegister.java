/*
 * Turns interfaces marked with HttpRequest into Spring beans that send HTTP calls. At registration
 * it scans for those interfaces and registers one bean per interface. Each bean is a JDK dynamic
 * proxy. A proxied call builds a URL from the annotations, sends the first argument as the body
 * and returns the response body as a String. The OkHttpClient bean is fetched only when a proxy
 * bean is created, so one must exist by then.
 */
package cn.obdalin.easy.http.proxy;

import cn.obdalin.easy.http.annotations.HttpRequest;

import java.lang.reflect.Proxy;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.util.ClassUtils;

public class HttpClientProxyRegister implements ImportBeanDefinitionRegistrar {

    @Override
    public void registerBeanDefinitions(AnnotationMetadata metadata, BeanDefinitionRegistry registry) {
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false) {
            @Override
            protected boolean isCandidateComponent(AnnotatedBeanDefinition definition) {
                // Accepts interfaces only, so classes carrying HttpRequest are skipped.
                return definition.getMetadata().isInterface();
            }
        };
        scanner.addIncludeFilter(new AnnotationTypeFilter(HttpRequest.class));
        // Scans the package of the class whose metadata is passed in, together with its
        // subpackages.
        scanner.findCandidateComponents(ClassUtils.getPackageName(metadata.getClassName())).forEach(candidate -> {
            Class<?> type = ClassUtils.resolveClassName(candidate.getBeanClassName(), null);
            RootBeanDefinition definition = new RootBeanDefinition(type);
            // The registry must also be a BeanFactory. The lookup runs inside the supplier because
            // beans do not exist yet while definitions are being registered.
            definition.setInstanceSupplier(() -> proxy(type, ((BeanFactory) registry).getBean(OkHttpClient.class)));
            // The bean name is the interface's binary name, for example
            // cn.obdalin.easy.http.proxy.EasyHttpTest$EchoClient.
            registry.registerBeanDefinition(type.getName(), definition);
        });
    }

    private static Object proxy(Class<?> type, OkHttpClient client) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Every invoked method, toString included, needs its own HttpRequest, because the
            // result is used without a null check.
            HttpRequest request = method.getAnnotation(HttpRequest.class);
            String url = request.requestUrl().isEmpty()
                    ? type.getAnnotation(HttpRequest.class).baseUrl() + request.pathUrl() : request.requestUrl();
            String httpMethod = request.httpMethod().name();
            // GET gets a null body because OkHttp rejects a body on GET. Other verbs send
            // String.valueOf of the first argument, or "" when there are no arguments, with no
            // media type.
            RequestBody body = "GET".equals(httpMethod) ? null
                    : RequestBody.create(args == null ? "" : String.valueOf(args[0]), null);
            // Blocks until the response arrives and returns its body whatever the status code.
            return client.newCall(new Request.Builder().url(url).method(httpMethod, body).build()).execute().body().string();
        });
    }
}
