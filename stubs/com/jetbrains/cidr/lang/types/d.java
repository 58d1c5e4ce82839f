// Stand-in for the outside runtime that holds the code's hidden constants. It decodes nothing:
// a(long, long, Object) gives an instance whose a(long) answers its argument unchanged.
package com.jetbrains.cidr.lang.types;

public class d {

    public static d a(long first, long second, Object context) {
        return new d();
    }

    public long a(long value) {
        return value;
    }
}
