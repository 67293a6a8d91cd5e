/*
 * Lifecycle events passed from the host activity to each ad provider's SDK.
 */
package com.galnelix.common;

public enum ProviderUpdateAction {
    RESUME, PAUSE, DESTROY
}
