package com.velrodex.easy.wahu.entities;

/**
 * 服务器返回的数据 (Gson 解析)：摇一摇摇到的人，字段同附近的人，没有摇到时 userId 为空
 */
public class YaoyiYao extends NearbyEntivity.ListBean {
}
