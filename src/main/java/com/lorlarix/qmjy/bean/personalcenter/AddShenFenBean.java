/*
 * Empty Serializable class with no fields, methods or declared serialVersionUID.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import java.io.Serializable;

public class AddShenFenBean implements Serializable{

}
