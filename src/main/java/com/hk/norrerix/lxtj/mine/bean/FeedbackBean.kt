package com.hk.norrerix.lxtj.mine.bean

/** 意见反馈参数 */
class FeedbackBean(
    var appVersion: String? = null,
    var content: String? = null,
    var deviceId: String? = null,
    var phone: String? = null,
    var feedbackType: Int = 1,
)
