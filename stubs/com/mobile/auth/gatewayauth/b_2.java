package com.mobile.auth.gatewayauth;

/**
 * Stand-in for a data type of Alibaba phone-number auth that its logger takes; it holds nothing here.
 */
public class b_2 {
}
