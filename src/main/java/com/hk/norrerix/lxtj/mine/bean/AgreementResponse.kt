package com.hk.norrerix.lxtj.mine.bean

/** 协议内容 */
class AgreementResponse(
    var appSource: String? = null,
    var channel: String? = null,
    var protocolType: Int? = null,
    var protocolUrl: String? = null,
)
