package app.theme

/**
 * Declaration order fixes each ordinal, so Free is 0 and VIP is 1.
 */
enum class AccessLevel {
    //免费
    Free,
    //会员
    VIP,
}
