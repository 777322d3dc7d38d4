package com.zenvira.chaodewang.api.result;

import java.util.List;

/**
 * Reply envelope whose data is a page of entities; totalCount is the size of the whole list.
 */
public class ApiListResult<T> extends ApiMapResult<List<T>> {
}
