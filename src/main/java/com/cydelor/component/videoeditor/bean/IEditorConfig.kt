/*
 * Marks editor config types, such as ExportConfig, as Parcelable.
 */
package com.cydelor.component.videoeditor.bean

import android.os.Parcelable

interface IEditorConfig : Parcelable
