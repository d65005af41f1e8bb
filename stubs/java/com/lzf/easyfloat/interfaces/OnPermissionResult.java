/*
 * Stands in for EasyFloat's OnPermissionResult (com.lzf.easyfloat.interfaces, not served by the Maven
 * registry): the answer of the app's own overlay permission request.
 */
package com.lzf.easyfloat.interfaces;

public interface OnPermissionResult {

    void permissionResult(boolean isOpen);
}
