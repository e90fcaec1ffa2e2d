package com.mobile.auth.gatewayauth.model;

/**
 * Stand-in for Alibaba phone-number auth's monitoring record; it holds nothing here.
 */
public class MonitorStruct {
}
