/*
 * Holds one node's affine transform both as an Android Matrix and as separate translate, scale,
 * flip, rotate and crop parts. The Matrix is transient, so writeObject and readObject carry its
 * nine values after the default fields and rebuild a Matrix on read. The getters return fresh
 * copies, so changing a returned array leaves the stored one untouched, while the setters write
 * into the existing arrays. Nothing in this class keeps the matrix and the separate parts in step.
 */
package effect.param;

import android.graphics.Matrix;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;

public class ParamAffineTransform implements Serializable
{
    //节点矩阵变换
    public transient Matrix matrix = new Matrix();

    //节点矩阵，对矩阵单独分量的存储
    public float[] translate = new float[]{0, 0};
    public float[] scale = new float[]{1, 1};
    /**
     * Each entry is -1 when that axis is flipped and 1 otherwise, as setFlip writes them.
     */
    public float[] flip = new float[]{1, 1};
    public float rotate = 0;
    /**
     * Order is left, top, right, bottom, matching setCrop; the default spans 0 to 1 on both axes.
     */
    public float[] crop = new float[]{0f, 0f, 1f, 1f};

    public ParamAffineTransform()
    {
        matrix.reset();
    }

    private void writeObject(ObjectOutputStream out) throws IOException
    {
        out.defaultWriteObject();
        float[] values = new float[9];
        matrix.getValues(values);
        // Written after the default fields, so readObject must read it back in this same order.
        out.writeObject(values);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        float[] values = (float[]) in.readObject();
        // A new Matrix is needed because field initializers don't run on deserialization here,
        // leaving the transient field null.
        matrix = new Matrix();
        matrix.setValues(values);
    }

    public float[] getCrop()
    {
        return new float[]{crop[0], crop[1], crop[2], crop[3]};
    }

    public float[] getFlip()
    {
        return new float[]{flip[0], flip[1]};
    }

    public float[] getScale()
    {
        return new float[]{scale[0], scale[1]};
    }

    public float[] getTranslate()
    {
        return new float[]{translate[0], translate[1]};
    }

    public void setFlip(boolean flipX, boolean flipY)
    {
        // For example, setFlip(true, false) leaves flip as {-1, 1}.
        flip[0] = flipX ? -1 : 1;
        flip[1] = flipY ? -1 : 1;
    }

    public void setTranslate(float x, float y)
    {
        translate[0] = x;
        translate[1] = y;
    }

    public void setScale(float scaleX, float scaleY)
    {
        scale[0] = scaleX;
        scale[1] = scaleY;
    }

    public void setCrop(float left, float top, float right, float bottom)
    {
        crop[0] = left;
        crop[1] = top;
        crop[2] = right;
        crop[3] = bottom;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("ParamAffineTransform{");
        sb.append("translate=").append(Arrays.toString(translate));
        sb.append(", scale=").append(Arrays.toString(scale));
        sb.append(", flip=").append(Arrays.toString(flip));
        sb.append(", rotate=").append(rotate);
        sb.append(", crop=").append(Arrays.toString(crop));
        sb.append('}');
        return sb.toString();
    }
}
