/*
 * Verbs for proxied calls; the proxy sends each constant's name.
 */
package cn.obdalin.easy.http.constant;

public enum HttpMethod {
    GET, POST, PUT, DELETE
}
