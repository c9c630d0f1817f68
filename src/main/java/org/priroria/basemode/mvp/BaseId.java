package org.priroria.basemode.mvp;

/**
 * Shared integer result codes and the string keys for the user code, password and remember flag.
 */
public class BaseId {
    public static final int SUCCESS = 1;
    public static final int ERROR = 2;
    public static final String USERCODE = "userCode";
    public static final String PASSWORD_KEY = "password";
    public static final String REMEMBER_KEY = "rpassword";
}
