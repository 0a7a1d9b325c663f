/*
 * Intent extra key carrying the page address into BookWebviewActivity.
 */
@file:JvmName("BookWebviewActivityKt")

package com.youdao.robolibrary.activity

const val INTENT_URL = "intent_url"
