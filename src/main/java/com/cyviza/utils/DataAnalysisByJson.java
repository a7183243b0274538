package com.cyviza.utils;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 通过json 解析数据的工具类
 */

public class DataAnalysisByJson {
    /**
     * 将json 字符串转换成 指定的javabean
     * @param s    json 字符串
     * @param clazz javaBean class
     * @return javaBean, 失败时为 null
     */
    public  static <T>  T getObjectByString(String s,Class<T> clazz){
        T t=null;
        try {
            t= clazz==null?null:JSONObject.parseObject(s,clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 通过json 字符串转换成 指定的 javaBean 集合
     * @param s    json 字符串
     * @param clazz javaBean class
     * @return javaBean 集合, 失败时为 null
     */
    public static  <T> List<T> getObjectsByString(String s,Class<T> clazz){
        List<T> list=null;
        try {
            list=clazz==null?null:JSONObject.parseArray(s,clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 通过javaBean 转换成 json 字符串
     * @param o     javaBean
     * @return json 字符串, 失败时为 null
     */
    public static String getJsonStringByObject( Object o){
        String json=null;
        try {
            json=JSONObject.toJSONString(o,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
