/*
 * Declares one class with a single method, A, whose body is empty.
 */
package com.fenlelio.gamesdk.testch;

public class T {

    public void A(){}
}
