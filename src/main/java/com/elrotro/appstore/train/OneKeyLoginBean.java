/*
 * Holds a one-key login token and its check type.
 */
package com.elrotro.appstore.train;

public class OneKeyLoginBean {

    public String token;
    public String checkType;
}
