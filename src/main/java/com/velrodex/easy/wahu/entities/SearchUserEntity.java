/*
 * Gson fills this with the found users, reusing ImFriendEntivity for each match.
 */
package com.velrodex.easy.wahu.entities;

import java.util.List;

/**
 * 服务器返回的数据 (Gson 解析)
 */
public class SearchUserEntity {
    private List<ImFriendEntivity> info;

    public List<ImFriendEntivity> getInfo() {
        return info;
    }
}
