/*
 * Holds MODE_CODE, a shared integer constant with value 1.
 */
package com.zalraNia.XthermPower.tools;

public class ConstantID {
    public static final int MODE_CODE=1;
}
