/*
 * Empty marker interface that declares no members and adds no behavior.
 */
package com.vallenix.tutor.common.interfaces;

public interface UnProguard {
}
