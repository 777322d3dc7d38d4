package com.zenvira.chaodewang.api.result.entity;

/**
 * 空对象解析用
 */
public class EmptyData {

}
