/*
 * Declares an empty public class with no fields or methods.
 */
package cn.obdalin.easy.http;

public class PackageInfo {
}
