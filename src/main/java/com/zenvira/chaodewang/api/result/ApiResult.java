package com.zenvira.chaodewang.api.result;

/**
 * Reply envelope whose data is one entity: {returnCode, returnMessage, data, totalCount}.
 */
public class ApiResult<T> extends ApiMapResult<T> {
}
