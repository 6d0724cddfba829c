// Stand-in for the Tencent GDT (YLH) ad SDK com.qq.e (not served): the download confirmation policy.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    NOConfirm
}
