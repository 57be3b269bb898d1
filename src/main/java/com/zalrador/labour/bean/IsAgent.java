/*
 * Wraps one public int flag, which reads 0 when unset.
 */
package com.zalrador.labour.bean;

public class IsAgent {
    public int isAgent;
}
