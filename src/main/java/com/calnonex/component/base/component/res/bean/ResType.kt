/*
 * Maps each resource type to its numeric server id; only fonts are listed.
 */
package com.calnonex.component.base.component.res.bean

/**
 * 资源类型及其服务端 id
 */
enum class ResType(val id: Int) {
    FONT(1061),
}
