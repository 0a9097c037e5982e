/*
 * Empty Serializable type with no fields or methods of its own.
 */
package com.lorlarix.qmjy.bean.find_equipment;

import java.io.Serializable;

public class Detail implements Serializable {
}
