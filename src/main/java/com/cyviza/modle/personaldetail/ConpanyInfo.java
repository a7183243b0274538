package com.cyviza.modle.personaldetail;

/**
 * 公司信息列表项（conpany_info）
 */
public class ConpanyInfo {
}
