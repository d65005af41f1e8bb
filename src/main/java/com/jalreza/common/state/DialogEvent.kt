/*
 * Bundles the text, type and dismiss behaviour of one popup dialog into a single value.
 */
package com.jalreza.common.state

/**
 * Only action and cancelable have defaults; leftMsg, rightMsg and linkTitle must be passed, even
 * as null.
 */
data class DialogEvent(
    /**
     * 弹窗样式
     */
    val style: String,
    /**
     * 弹框标题
     */
    val title: String,
    /**
     * 弹框内容
     */
    val content: String,
    /**
     * 弹窗类型
     */
    val type: String,
    /**
     * 筛选选择类型
     */
    val action: String? = null,
    /**
     * 左侧按钮文案
     */
    val leftMsg: String?,
    /**
     * 右侧按钮文案
     */
    var rightMsg: String?,
    /**
     * 是否可以点击空白区域取消
     */
    val cancelable: Boolean = true,
    /**
     *MessageDialog内容即下载协议title
     */
    val linkTitle: String?
)
