/*
 * Holds INVALID_NATIVE_ID, the default nativeId; Java callers reach it through the class
 * IEditParamKt.
 */
@file:JvmName("IEditParamKt")

package com.cydelor.component.videoeditor.param

const val INVALID_NATIVE_ID = -1
