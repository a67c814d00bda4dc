/*
 * Holds an anchor point that defaults to (1.0, 0.5). toString joins labelled entries in which only
 * the anchor's x and y change; strength, point size, divide count and alpha are printed as
 * constants, and the four pictures are printed as null.
 */
package effect.param;

import android.graphics.PointF;

public class ParamSpirit extends Param {
    public PointF anchor = new PointF(1.0f, 0.5f);

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("strength: " + 0.5f);

        stringBuilder.append("#pointSize: " + 3.0f);

        stringBuilder.append("#spiritDivide: " + 1);

        stringBuilder.append("#anchor.x: " + anchor.x);
        stringBuilder.append("#anchor.y: " + anchor.y);

        stringBuilder.append("alpha: " + 1.0f);


        stringBuilder.append("origianlPic: " + null);
        stringBuilder.append("maskPic: " + null);
        stringBuilder.append("spiritPic: " + null);
        stringBuilder.append("backgroundPic: " + null);
        return stringBuilder.toString();
    }
}
