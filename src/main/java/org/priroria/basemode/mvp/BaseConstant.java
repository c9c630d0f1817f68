/*
 * Holds the project name as a package-private static string.
 */
package org.priroria.basemode.mvp;

public class BaseConstant {
    static String PROJECTNAME = "lumenapp";
}
