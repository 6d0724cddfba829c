package com.fenriria.app.core

/**
 * 数据状态
 */
enum class DataState {
    /**
     * Lifecycle of a page load; FINISH marks the end regardless of the outcome.
     */
    STATE_LOADING,//页面加载中
    STATE_SUCCESS,//页面加载成功
    STATE_EMPTY,//没有数据
    STATE_FAILED,//加载失败
    STATE_ERROR,//加载失败出现异常
    STATE_FINISH//加载结束
}
