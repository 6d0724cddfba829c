// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): listener for the SDK's own ads (the stand-in shows none).
package com.bytedance.sdk.djx.interfaces.listener;

public interface IDJXAdListener {
}
