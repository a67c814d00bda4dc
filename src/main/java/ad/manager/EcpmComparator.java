/*
 * Orders EcpmValue objects by eCPM from highest to lowest, for use in sorting.
 */
package ad.manager;

import com.minovik.sdk.server.EcpmValue;

import java.util.Comparator;

public class EcpmComparator implements Comparator {

    @Override
    public int compare(Object object1, Object object2) {
        EcpmValue ecpmValue1 = (EcpmValue) object1;
        EcpmValue ecpmValue2 = (EcpmValue) object2;
        // The result is -1 when the first value is higher, which sorts it first. For example, 3.0
        // against 1.5 gives -1. Equal values, or any NaN, give 0.
        return ecpmValue1.getEcpm() > ecpmValue2.getEcpm() ? -1 : (ecpmValue1.getEcpm() < ecpmValue2.getEcpm() ? 1 : 0);
    }
}
