/*
 * Uninstantiable holder class; its only member is a private constructor.
 */
package com.galbemex.modlens;

public final class Config {
    private Config() {}
}
