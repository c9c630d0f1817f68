/*
 * Declares the class DataToByte, which has no members.
 */
package org.priroria.basemode.tools;

public class DataToByte {
}
