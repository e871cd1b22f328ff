// Stands in for the in-house base library com.yuyh.library (nets.entities.ResultEntity), which can't be had.
package com.yuyh.library.nets.entities;

/**
 * 服务器返回的信封 {"code":…,"data":…}.
 */
public class ResultEntity {
    private int code;
    private Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
