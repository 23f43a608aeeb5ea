/*
 * Class with no fields or methods, so its instances hold no data.
 */
package com.zz.zl.com.event;

public class EmptyHolder {
}
