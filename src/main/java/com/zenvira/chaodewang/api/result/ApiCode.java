/*
 * String constants for the return codes that API responses carry.
 */
package com.zenvira.chaodewang.api.result;

public interface ApiCode {
    String SUCCESS_CODE = "ok";
    String TOKEN_ERROR_CODE = "tokenError";
    String HINT_ERROR_CODE = "strongHintError";
}
