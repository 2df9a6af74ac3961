/*
 * Declares an empty interface that has no members.
 */
package com.milerio.pisti.siniflar;

public interface TMasaI {

}
