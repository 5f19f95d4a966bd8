package com.hk.norrerix.lxtj.network

import com.google.gson.annotations.SerializedName

/**
 * 通用 API 响应泛型类
 * @param T 数据类型
 */
data class ApiResponse<T>(
    // 业务状态码，0 或 200 表示成功
    @SerializedName("code") val code: Int = -1,
    // 提示信息
    @SerializedName("message") val message: String = "",
    // 实际数据，泛型
    @SerializedName("data") val data: T? = null
) {
    // 是否成功：code 为 0 或 200
    val isSuccess: Boolean get() = code == 0 || code == 200
}
