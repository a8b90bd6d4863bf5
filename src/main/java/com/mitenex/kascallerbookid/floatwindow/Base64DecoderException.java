/*
 * A checked exception that carries no message and no cause; its only constructor takes no
 * arguments.
 */
package com.mitenex.kascallerbookid.floatwindow;

public class Base64DecoderException
  extends Exception
{
  public Base64DecoderException() {}
}
