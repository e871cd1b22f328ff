package com.velrodex.easy.wahu.entities;

/**
 * 服务器返回的数据 (Gson 解析)
 */
public class PayTransferEntivity {
}
