package com.hk.norrerix.lxtj.mine.api

/**
 * debugUrl is never chosen by getHost.
 */
const val debugUrl : String = "https://app-api.service.example/"
const val newUrl : String = "https://app-api.service.example/"
const val NEW_URL = 1
const val BaseJiSuUrl : String = "https://api.jisuapi.com/"
const val JISU_URL = 2
const val IS_DEBUG = true

/**
 * Only NEW_URL and JISU_URL are valid; any other host type throws at call time.
 */
fun getHost(hostType : Int) : String {
    return when(hostType){
        NEW_URL -> newUrl
        JISU_URL -> BaseJiSuUrl
        else -> throw UninitializedPropertyAccessException("lateinit property host has not been initialized")
    }
}

const val APP_THEME = "ntyy888"
