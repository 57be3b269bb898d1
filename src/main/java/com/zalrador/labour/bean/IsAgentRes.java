/*
 * Extends BaseBean with one public data field holding an IsAgent.
 */
package com.zalrador.labour.bean;

public class IsAgentRes extends BaseBean {
    public IsAgent data;
}
