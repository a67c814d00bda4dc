/*
 * Holds an optional constraint detail for each of the four sides, readable and replaceable through
 * the IStaticConstraint accessors. It travels as a Parcelable by writing the four details in a
 * fixed order and reading them back in that same order.
 */
package com.calnonex.component.base.component

import android.os.Parcel
import android.os.Parcelable

import com.calnonex.component.base.component.static_edit.IStaticConstraint
import com.calnonex.component.base.component.static_edit.IStaticConstraintDetail

class StaticConstraint(
    private var left: IStaticConstraintDetail? = null,
    private var right: IStaticConstraintDetail? = null,
    private var top: IStaticConstraintDetail? = null,
    private var bottom: IStaticConstraintDetail? = null

) : IStaticConstraint, Parcelable {

    override fun getLeft(): IStaticConstraintDetail? {
        return left
    }

    override fun getRight(): IStaticConstraintDetail? {
        return right
    }

    override fun getTop(): IStaticConstraintDetail? {
        return top
    }

    override fun getBottom(): IStaticConstraintDetail? {
        return bottom
    }

    override fun setLeft(left: IStaticConstraintDetail?) {
        this.left = left
    }

    override fun setRight(right: IStaticConstraintDetail?) {
        this.right = right
    }

    override fun setTop(top: IStaticConstraintDetail?) {
        this.top = top
    }

    override fun setBottom(bottom: IStaticConstraintDetail?) {
        this.bottom = bottom
    }

    override fun toString(): String {
        return "StaticConstraint(left=" + getLeft() +
                ", right=" + getRight() +
                ", top=" + getTop() +
                ", bottom=" + getBottom() +
                ')'
    }

    /**
     * Writes left, right, top and bottom in that order, and createFromParcel reads them back by
     * position, so reordering either side would give a detail to the wrong edge. A null side is
     * written as null and comes back null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(left, flags)
        parcel.writeParcelable(right, flags)
        parcel.writeParcelable(top, flags)
        parcel.writeParcelable(bottom, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which the Parcelable
     * machinery looks up by reflection.
     */
    companion object CREATOR : Parcelable.Creator<StaticConstraint> {
        override fun createFromParcel(parcel: Parcel): StaticConstraint {
            // This class's class loader resolves whatever concrete detail class was written, for
            // example StaticConstraintDetail in the same package.
            return StaticConstraint(
                    parcel.readParcelable<IStaticConstraintDetail>(StaticConstraint::class.java.classLoader),
                    parcel.readParcelable<IStaticConstraintDetail>(StaticConstraint::class.java.classLoader),
                    parcel.readParcelable<IStaticConstraintDetail>(StaticConstraint::class.java.classLoader),
                    parcel.readParcelable<IStaticConstraintDetail>(StaticConstraint::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<StaticConstraint?> {
            return arrayOfNulls(size)
        }
    }
}
