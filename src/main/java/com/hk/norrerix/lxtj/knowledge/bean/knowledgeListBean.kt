/*
 * Holds knowledge item data; the list row shows name and img.
 */
package com.hk.norrerix.lxtj.knowledge.bean

data class knowledgeListBean(var id: Int, var name: String, var detailImage: Int, var img: Int)
