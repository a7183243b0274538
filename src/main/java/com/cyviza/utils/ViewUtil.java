package com.cyviza.utils;

/**
 * View工具类
 *
 */
public class ViewUtil {

}
