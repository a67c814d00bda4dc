/*
 * Source-only int constants, NORMAL as 0 and REPEAT as 1, for tagging how audio is handled.
 */
package com.cydelor.component.videoeditor.param;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AudioType {
    int NORMAL = 0;
    int REPEAT = 1;
}
