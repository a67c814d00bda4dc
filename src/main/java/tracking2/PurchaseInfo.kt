/*
 * Mutable holder for one purchase's order, product, price, quantity, time and token fields, along
 * with af- and adjust-prefixed strings. Its toString prints all of them, plus two fixed null
 * entries, as a brace-wrapped list of key:value pairs.
 */
package tracking2

class PurchaseInfo {

    var orderId: String? = null
    var productId: String? = null


    /**
     * The price is kept as text, not as a number.
     */
    var price: String? = null
    var productNum: Int = 0
    var eventCurrency: String? = null
    var ifBuyOut: Boolean = false
    var purchaseTime: Long = 0
    var purchaseToken: String? = null

    var token: String? = null

    var afContentId: String? = null
    var afContentType: String? = null
    var afRevenue: String? = null
    var afQuantity: String? = null
    var adjustEventToken: String? = null

    override fun toString(): String {
        // Values are unquoted, so a price of 9.99 prints as price:9.99, and an unset string prints
        // as null. appsflyerId and idfa have no fields and always print as null.
        return "{" +
            "adjustEventToken:" + adjustEventToken +
            ",appsflyerId:" + null +
            ",orderId:" + orderId +
            ",productId:" + productId +
            ",price:" + price +
            ",productNum:" + productNum +
            ",eventCurrency:" + eventCurrency +
            ",ifBuyOut:" + ifBuyOut +
            ",purchaseTime:" + purchaseTime +
            ",purchaseToken:" + purchaseToken +
            ",token:" + token +
            ",afContentId:" + afContentId +
            ",afContentType:" + afContentType +
            ",afRevenue:" + afRevenue +
            ",afQuantity:" + afQuantity +
            ",idfa:" + null +
            "}"
    }
}
