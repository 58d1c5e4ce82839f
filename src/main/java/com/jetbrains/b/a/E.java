/*
 * Declares a package-private interface overloading one method name three ways, by (String, int),
 * by int, and by String.
 */
package com.jetbrains.b.a;

interface E {
    public void a(String str, int num);

    String a(int index);

    int a(String str);
}
