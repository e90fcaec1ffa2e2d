package com.mobile.auth.gatewayauth.model;

/**
 * Stand-in for Alibaba phone-number auth's token answer, read and written as JSON.
 */
public class TokenRet {
    private String code;
    private String token;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
