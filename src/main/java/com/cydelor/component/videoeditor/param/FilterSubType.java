/*
 * Source-only int codes for filter subtypes. With SOURCE retention the annotation is gone at
 * runtime, and only these int values remain.
 */
package com.cydelor.component.videoeditor.param;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FilterSubType {
    int AE = 1073;
    int STICKER = 1102;
    int SEGMENT = 1082;
    int FRAME_STICKER = 1240;
    int SUIT = 1081;
}
