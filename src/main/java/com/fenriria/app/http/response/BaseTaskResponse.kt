/*
 * Serializable, open data holder for one task entry, whose integer type field is compared against
 * the companion codes and starts at the unknown code 0. Text fields start empty, counters and the
 * interval start at zero, and only groupId starts as null. Because the class is open, subclasses
 * can add fields while keeping these defaults.
 */
package com.fenriria.app.http.response

import java.io.Serializable

/**
 * 任务列表
 */
open class BaseTaskResponse : Serializable {
    /**
     * The type codes run from 0 to 13 with no gaps. Nothing in this class checks that type holds
     * one of them, so any other integer is kept as given.
     */
    companion object {
        /**
         * 任务类型-未知
         */
        const val TASK_TYPE_UNKNOWN = 0

        /**
         * 任务类型-激励广告
         */
        const val TASK_REWARD_AD = 1

        /**
         * 任务类型-激励视频
         */
        const val TASK_SHORT_VIDEO = 2

        /**
         * 任务类型-砸金蛋激励视频
         */
        const val TASK_SHORT_VIDEO_BOK = 3

        /**
         * 任务类型-短剧限时免费
         */
        const val TASK_SHORT_MOVIE_UN_LOCK = 4

        /**
         * 任务类型-短剧砸金蛋
         */
        const val TASK_SHORT_MOVIE_BOK = 5

        /**
         * 任务类型-打开链接
         */
        const val TASK_OPEN_LINK = 6

        /**
         * 任务类型-打开app
         */
        const val TASK_OPEN_APP = 7

        /**
         * 任务类型-打开小程序
         */
        const val TASK_OPEN_MINI_PROGRAM = 8

        /**
         * 任务类型-购买商品
         */
        const val TASK_BUY_GOODS = 9

        /**
         * 任务类型-分红
         */
        const val TASK_WITHDRAW = 10

        /**
         * 任务类型-分享
         */
        const val TASK_SHARE = 11

        /**
         * 任务类型-玩游戏
         */
        const val TASK_PLAY_GAME = 12

        /**
         * 任务类型-做任务
         */
        const val TASK_REWARD_TASK = 13
    }

    /**
     * 任务类型
     */
    var type: Int = TASK_TYPE_UNKNOWN

    /**
     * 编号
     */
    var id: String = ""

    /**
     * 任务名称
     */
    var title: String = ""

    /**
     * groupId is the only nullable field in this class, so readers must handle the null case
     * before using it.
     */
    var groupId: Long? = null

    /**
     * 任务描述
     */
    var remark: String = ""

    /**
     * 任务icon
     */
    var icon: String = ""

    /**
     * 每张图片最大曝光次数
     */
    var maxCount: Int = 0

    /**
     * 已经曝光次数
     */
    var currentCount: Int = 0

    /**
     * 倒计时
     */
    var countdownTime: Int = 0

    /**
     * 任务奖励名称
     */
    var rewardRemark: String = ""

    /**
     * 多久可以在点击
     */
    var unLockInterval: Long = 0
}
