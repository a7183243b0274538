package com.cyviza.modle.group;

/**
 * 群主信息（owener_info）
 */
public class OwenerInfo {
}
