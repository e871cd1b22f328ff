// Stands in for the WeChat OpenSDK's BaseReq (billing): the base of the requests sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
