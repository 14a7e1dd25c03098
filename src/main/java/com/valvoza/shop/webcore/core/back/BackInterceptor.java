/*
 * Lets a caller claim a back press; returning true stops further back handling.
 */
package com.valvoza.shop.webcore.core.back;

public interface BackInterceptor {

    boolean interceptBack();
}
