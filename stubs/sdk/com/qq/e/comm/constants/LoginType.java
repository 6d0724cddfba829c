// Stand-in for the Tencent GDT (YLH) ad SDK com.qq.e (not served): the login type of a load request.
package com.qq.e.comm.constants;

public enum LoginType {
    Unknow
}
