package com.dalredex.ftt.google;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Package-scoped permission GCM requires so only this app receives its messages.
         */
        public static final String C2D_MESSAGE = "com.dalredex.ftt.google.permission.C2D_MESSAGE";
    }
}
