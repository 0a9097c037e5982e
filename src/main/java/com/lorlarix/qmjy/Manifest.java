/*
 * Declares the custom permission name string as a nested constant.
 */
package com.lorlarix.qmjy;

public final class Manifest {
    
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.midalin.vbn.permission.JPUSH_MESSAGE";
    }
}
