package com.zenvira.chaodewang.api.result;

/**
 * The device cloud's reply {error, msg, data}; error 0 is success. It reads as the app's own
 * envelope, so the same observers handle it.
 */
public class ApiResultWeLink<T> extends ApiMapResult<T> {

    public int error;
    public String msg;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String getReturnCode() {
        // Only error 0 maps to the success code; any other value becomes its own text, for example
        // 3 gives "3".
        return error == 0 ? ApiCode.SUCCESS_CODE : String.valueOf(error);
    }

    @Override
    public String getReturnMessage() {
        // msg is returned as the message whether the call succeeded or failed.
        return msg;
    }
}
