/*
 * Supplies a default factory returning a BaseUpFetchModule wrapping the given adapter.
 */
package com.chad.library.adapter.base.module

import com.chad.library.adapter.base.BaseQuickAdapter

interface UpFetchModule {
    fun addUpFetchModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseUpFetchModule {
        return BaseUpFetchModule(baseQuickAdapter)
    }
}
