/*
 * Declares an empty class with no fields or methods.
 */
package com.syratec.profitbandit.sellonamazon.util.instances;

public class SignatureInstanceUtil {
}
