/*
 * Holds integer identifiers for the app's color resources as public static fields. The private
 * constructor blocks instantiation from outside the class.
 */
package com.valbelor.basemusic;

public final class R$color {
    public static int black = 0x7f060052;
    public static int purple_200 = 0x7f0603d4;
    public static int purple_500 = 0x7f0603d5;
    public static int purple_700 = 0x7f0603d6;
    public static int teal_200 = 0x7f0603e3;
    public static int teal_700 = 0x7f0603e4;
    public static int white = 0x7f06040f;
    private R$color() {}
}
