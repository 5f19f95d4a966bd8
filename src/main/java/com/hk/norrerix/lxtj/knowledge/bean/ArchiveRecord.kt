/*
 * Holds one archive entry: an id, plus the date and file name shown as text.
 */
package com.hk.norrerix.lxtj.knowledge.bean

data class ArchiveRecord(
    var id: Int,
    var date: String,
    var fileName: String
)
