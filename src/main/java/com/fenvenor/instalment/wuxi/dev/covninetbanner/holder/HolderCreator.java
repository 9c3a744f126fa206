/*
 * Untyped holder factory: createHolder returns Object, so any Holder type can be produced through
 * it.
 */
package com.fenvenor.instalment.wuxi.dev.covninetbanner.holder;

/**
 * Makes one page holder; the object returned must be a Holder of the banner's data type.
 */
public interface HolderCreator {
    Object createHolder();
}
