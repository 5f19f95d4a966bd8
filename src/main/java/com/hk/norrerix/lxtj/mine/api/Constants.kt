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

/** System property that points the app's API host elsewhere (runs and tests: the local stand-in server). */
const val API_HOST_PROPERTY = "api.host"

/**
 * Only NEW_URL and JISU_URL are valid; any other host type throws at call time.
 * NEW_URL reads [API_HOST_PROPERTY], defaulting to [newUrl].
 */
fun getHost(hostType : Int) : String {
    return when(hostType){
        NEW_URL -> System.getProperty(API_HOST_PROPERTY, newUrl)
        JISU_URL -> BaseJiSuUrl
        else -> throw UninitializedPropertyAccessException("lateinit property host has not been initialized")
    }
}

const val APP_THEME = "ntyy888"
