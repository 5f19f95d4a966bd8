package app.utils

/** The status-bar helpers under the name BaseFragment uses. */
typealias StatusBarUtils = com.hk.norrerix.lxtj.util.StatusBarUtils
