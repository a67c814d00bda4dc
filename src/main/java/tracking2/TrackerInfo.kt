/*
 * Mutable holder of nullable tracker strings, each null until it is set. Its toString prints every
 * field as a key:value pair, joined by commas and with no braces.
 */
package tracking2

class TrackerInfo {

    var trackerToken: String? = null
    var trackerName: String? = null
    var network: String? = null
    var campaign: String? = null
    var adgroup: String? = null
    var creative: String? = null
    var clickLabel: String? = null
    var adid: String? = null

    override fun toString(): String {
        val builder = StringBuilder()
        // Fields print in declaration order, and unset ones show as null, as in
        // trackerToken:null,trackerName:null,…,adid:null, with no trailing comma.
        builder.append("trackerToken:").append(trackerToken).append(",")
                .append("trackerName:").append(trackerName).append(",")
                .append("network:").append(network).append(",")
                .append("campaign:").append(campaign).append(",")
                .append("adgroup:").append(adgroup).append(",")
                .append("creative:").append(creative).append(",")
                .append("clickLabel:").append(clickLabel).append(",")
                .append("adid:").append(adid)
        return builder.toString()
    }
}
